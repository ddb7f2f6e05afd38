/*
 * Defines three singleton regions, each with a short code and the countries it covers. Because the
 * class is sealed, a when over Region can be exhaustive without an else branch.
 */
package app.brand

sealed class Region(
  val code: String,
  val countries:List<Country2>)
{
  /**
   * Covers every Country2 entry except CANADA and UNITED_STATES, listed in order of code. Together
   * with UsRegion, this puts each country in exactly one region.
   */
  object RowRegion : Region(
    "ROW", listOf(
    Country2.AUSTRIA,
    Country2.AUSTRALIA,
    Country2.BELGIUM,
    Country2.BULGARIA,
    Country2.BRUNEI,
    Country2.BRAZIL,
    Country2.SWITZERLAND,
    Country2.CYPRUS,
    Country2.CZECH_REPUBLIC,
    Country2.GERMANY,
    Country2.DENMARK,
    Country2.ESTONIA,
    Country2.SPAIN,
    Country2.FINLAND,
    Country2.FRANCE,
    Country2.UNITED_KINGDOM,
    Country2.GREECE,
    Country2.CROATIA,
    Country2.HUNGARY,
    Country2.INDONESIA,
    Country2.IRELAND,
    Country2.ITALY,
    Country2.JAPAN,
    Country2.KOREA,
    Country2.SRI_LANKA,
    Country2.LITHUANIA,
    Country2.LUXEMBOURG,
    Country2.LATVIA,
    Country2.MONACO,
    Country2.MALTA,
    Country2.MEXICO,
    Country2.MAYLASIA,
    Country2.NETHERLANDS,
    Country2.NORWAY,
    Country2.NEW_ZEALAND,
    Country2.PHILIPPINES,
    Country2.POLAND,
    Country2.PORTUGAL,
    Country2.ROMANIA,
    Country2.RUSSIA,
    Country2.SWEDEN,
    Country2.SINGAPORE,
    Country2.SLOVENIA,
    Country2.SLOVAKIA,
    Country2.TAIWAN,
    Country2.UKRAINE,
    Country2.SOUTH_AFRICA))

  object UsRegion : Region(
    "US", listOf(
    Country2.CANADA,
    Country2.UNITED_STATES))

  /**
   * Has no countries, so containsCountry is false for any input.
   */
  object ChinaRegion : Region(
    "CN", emptyList())
}
