/*
 * Maps a fixed set of countries to uppercase two-letter codes and resolves a code, a locale or the
 * default locale back to an entry. Each lookup scans values() in declaration order and returns the
 * first entry whose code matches. An unmatched code is logged and gives null instead of an
 * exception, so callers must handle null.
 */
package app.brand

import logging.Logger
import java.util.Locale
import java.util.NoSuchElementException

/**
 * code is the uppercase value both lookups compare against; no two entries share a code, so
 * first() can match at most one entry.
 */
enum class Country2(val code: String)
{
  AUSTRIA("AT"),
  AUSTRALIA("AU"),
  BELGIUM("BE"),
  BRAZIL("BR"),
  BRUNEI("BN"),
  BULGARIA("BG"),
  CANADA("CA"),
  CROATIA("HR"),
  CYPRUS("CY"),
  CZECH_REPUBLIC("CZ"),
  DENMARK("DK"),
  ESTONIA("EE"),
  FINLAND("FI"),
  FRANCE("FR"),
  GERMANY("DE"),
  GREECE("GR"),
  HUNGARY("HU"),
  INDONESIA("ID"),
  IRELAND("IE"),
  ITALY("IT"),
  JAPAN("JP"),
  KOREA("KR"),
  LATVIA("LV"),
  LITHUANIA("LT"),
  LUXEMBOURG("LU"),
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
  UKRAINE("UA"),
  UNITED_KINGDOM("GB"),
  UNITED_STATES("US");

  companion object LOOKUP
  {
    fun findByLocale(locale: Locale): Country2?
    {
      var country: Country2? = null

      try
      {
        val localeCountry = locale.getCountry()

        // The country is uppercased under the locale's own rules. A locale with no country gives
        // an empty string, which matches nothing and returns null through the catch.
        country = values().first { it.code == localeCountry.uppercase(locale) }
      }
      catch (ex: NoSuchElementException)
      {
        country = null
        Logger.e("getGCDMCountry() exception: ${ex}")
      }
      return country
    }

    fun currentCountry(): Country2?
    {
      // The default locale is read on every call, so changing it between calls changes the result;
      // for example, a default of en_CA gives "CA" and then CANADA.
      val countryCode = Locale.getDefault().getCountry().uppercase(Locale.getDefault())
      val country = findByCode(countryCode)

      return country
    }

    fun findByCode(countryCode: String): Country2?
    {
      var country: Country2? = null

      try
      {
        // The match ignores input case, using locale-neutral rules. No match logs the error
        // and returns null.
        country = values().first { it.code == countryCode.uppercase(Locale.ROOT) }
      }
      catch (ex: NoSuchElementException)
      {
        country = null
        Logger.e("getGCDMCountry() exception: ${ex}")
      }
      return country
    }
  }

}
