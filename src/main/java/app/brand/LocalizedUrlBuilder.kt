package app.brand

import com.sysalio.driversguidecore.model.data.Brand

/**
 * A country, brand and language put together as the locale tag ("de-AT") that manuals, privacy
 * policies and client variants are chosen by.
 */
class LocalizedUrlBuilder(val country: Country2?, val brand: Brand, val language: String?) {
    fun build(): String = listOfNotNull(language, country?.code).joinToString("-")
}
