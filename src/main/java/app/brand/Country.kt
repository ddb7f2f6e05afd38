/*
 * Maps two-letter country codes to the enum constants listed here and falls back to REST_OF_WORLD
 * when no constant matches. Both lookups scan the constants in declaration order and take the
 * first one whose code equals the uppercased input. fromCountryCode uppercases with Locale.ROOT,
 * while fromLocale reads the country of a Locale and uppercases it with that same locale.
 */
package app.brand

import logging.Logger
import java.util.Locale
import java.util.NoSuchElementException

@Suppress("MagicNumber", "UndocumentedPublicClass")
enum class Country(val countryCode: String) {
    AUSTRIA("AT"),
    AUSTRALIA("AU"),
    BELGIUM("BE"),
    BRAZIL("BR"),
    BRUNEI("BN"),
    BULGARIA("BG"),
    CANADA("CA"),
    CHINA("CN"),
    CROATIA("HR"),
    CYPRUS("CY"),
    CZECH_REPUBLIC("CZ"),
    DENMARK("DK"),
    ESTONIA("EE"),
    FINLAND("FI"),
    FRANCE("FR"),
    GERMANY("DE"),
    GREECE("GR"),
    HONG_KONG("HK"),
    HUNGARY("HU"),
    INDONESIA("ID"),
    IRELAND("IE"),
    ITALY("IT"),
    JAPAN("JP"),
    KOREA("KR"),
    LATVIA("LV"),
    LITHUANIA("LT"),
    LUXEMBOURG("LU"),
    MACAO("MO"),
    MAYLASIA("MY"),
    MALTA("MT"),
    MEXICO("MX"),
    MONACO("MC"),
    NETHERLANDS("NL"),
    NEW_ZEALAND("NZ"),
    NORWAY("NO"),
    PHILIPPINES("PH"),
    POLAND("PL"),
    PORTUGAL("PT"),
    ROMANIA("RO"),
    RUSSIA("RU"),
    SINGAPORE("SG"),
    SLOVAKIA("SK"),
    SLOVENIA("SI"),
    SOUTH_AFRICA("ZA"),
    SPAIN("ES"),
    SRI_LANKA("LK"),
    SWEDEN("SE"),
    SWITZERLAND("CH"),
    TAIWAN("TW"),
    TURKEY("TR"),
    UKRAINE("UA"),
    UNITED_KINGDOM("GB"),
    UNITED_STATES("US"),
    /**
     * REST_OF_WORLD is the value both lookups return when no other code matches.
     */
    REST_OF_WORLD(""),
    ;

    companion object {

        @Suppress("TooGenericExceptionCaught")
        fun fromCountryCode(countryCode: String): Country {
            return try {
                // first throws NoSuchElementException when nothing matches, which the catch turns
                // into REST_OF_WORLD; input "de" becomes "DE" and yields GERMANY.
                values().first { it.countryCode == countryCode.uppercase(Locale.ROOT) }
            } catch (noSuchElement: NoSuchElementException) {
                Logger.logMessage("getCountry(): $noSuchElement")
                REST_OF_WORLD
            }
        }

        @Suppress("TooGenericExceptionCaught")
        fun fromLocale(locale: Locale): Country {
            return try {
                val countryCode = locale.country
                // Unlike fromCountryCode, the casing here uses the given locale rather than
                // Locale.ROOT; for example, Locale("de", "DE") has country "DE" and yields
                // GERMANY.
                Country.values().first { it.countryCode == countryCode.uppercase(locale) }
            } catch (noSuchElement: NoSuchElementException) {
                Logger.logMessage("getCountry(): $noSuchElement")
                Country.REST_OF_WORLD
            }
        }
    }

}
