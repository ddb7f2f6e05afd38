package app.brand

import android.content.Intent

/**
 * An "open" deep link (minidriversguide://open?vin=...) asks the app to open at a vehicle.
 */
fun Intent.isOpenAction(): Boolean = data?.host == "open"

/** The vin parameter of the intent's deep link; null without one. */
fun Intent.getVin(): String? = data?.getQueryParameter("vin")
