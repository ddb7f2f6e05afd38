package app.brand

import com.sysalio.driversguidecore.model.data.Brand

/**
 * A country, brand and language put together as the language that manuals, privacy policies and
 * client variants are chosen by: the given language where the country offers it, else the
 * country's own language.
 */
class LocalizedUrlBuilder(val country: Country2?, val brand: Brand, val language: String?) {
    fun build(): String {
        val country = country ?: return language ?: "en"
        return if (language != null && language in country.languagesOf()) language else country.languageOf()
    }
}
