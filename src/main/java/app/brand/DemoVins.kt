package app.brand

import androidx.annotation.StringRes
import com.mini.driversguide.usa.R

/**
 * The string resources holding the demo vehicles' VINs. Callers read each with getString, and the
 * first is the demo vehicle the VIN screen's button downloads.
 */
@StringRes
fun getDemoVinIds(): List<Int> = listOf(R.string.demo_vin)
