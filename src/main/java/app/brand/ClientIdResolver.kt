/*
 * Picks the client id string from the country of a locale, which defaults to the device locale at
 * call time.
 */
package app.brand

import java.util.Locale

object ClientIdResolver {

    fun clientIdFor(locale: Locale = Locale.getDefault()): String = when (Country.fromLocale(locale)) {
        Country.UNITED_STATES, Country.CANADA -> {
            "CLIENT_ID_US_CA"
        }
        else -> {
            "CLIENT_ID_DEFAULT"
        }
    }
}
