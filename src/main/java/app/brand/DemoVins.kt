package app.brand

import com.mini.driversguide.usa.R

/**
 * The demo vehicles' VINs, as string resources: the vehicles the manual server offers without the
 * user's own VIN.
 */
fun getDemoVinIds(): List<Int> = listOf(R.string.demo_vin_mini)
