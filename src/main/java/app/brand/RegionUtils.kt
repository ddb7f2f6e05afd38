/*
 * Extension functions map each Region to a display name, a default locale and a country-code
 * membership test.
 */
package app.brand

import java.util.Locale

fun Region.regionName(): String {
  val region = this

  val result = when (region) {
    Region.ChinaRegion -> "CN"
    Region.RowRegion -> "EMEA"
    Region.UsRegion -> "NA"
  }

  return result
}

fun Region.localeOf(): Locale
{
  val locale = when (this)
  {
    Region.RowRegion -> Locale("en", "GB")
    Region.UsRegion -> Locale("en", "US")
    Region.ChinaRegion -> Locale("en", "GB")
  }
  return locale
}

fun Region.containsCountry(countryCode: String): Boolean
{
  // Both sides are lowercased, so "gb" and "GB" both match UNITED_KINGDOM in RowRegion.
  return countries.map { it.code.lowercase() }.contains(countryCode.lowercase())
}
