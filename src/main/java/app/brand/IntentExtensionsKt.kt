package app.brand

import android.content.Intent

/**
 * VIN query parameter of the intent's data URI.
 */
val Intent.vin get() = data?.getQueryParameter("vin")

/**
 * Check if the intent's data URI has the host "open".
 */
val Intent.isOpenAction get() = data?.host == "open"
