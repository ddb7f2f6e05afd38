/*
 * Turns a LocalizedUrlBuilder's country code and language into a client variant string through
 * ClientVariantBuilder, returning null as soon as either is missing.
 */
package app.brand2

import app.brand.LocalizedUrlBuilder
import app.settings.SettingsStore

fun LocalizedUrlBuilder.toClientUrl(settings: SettingsStore?, needsValidationAgainstHub: Boolean): String?
{
    return (country ?: return null)
        .code
        .let { countryCode ->
            return@let (language ?: return null)
                .let { languageTag ->
                    ClientVariantBuilder.buildClientVariant(countryCode, languageTag, brand, settings, needsValidationAgainstHub)
                }
        }
}
