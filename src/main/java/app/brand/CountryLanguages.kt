/*
 * Extension functions give each Country2 a single UI language and the full list of languages it
 * offers. Both functions use exhaustive when expressions with no else branch. Adding a Country2
 * entry therefore stops compilation here until the new entry is mapped in both.
 */
package app.brand

/**
 * Every country currently maps to English as its UI language.
 */
fun Country2.languageOf(): String {
  // Each entry is listed instead of using else, so the when stays exhaustive and a new country
  // must be given a value on purpose.
  return when (this) {
    Country2.AUSTRIA,
    Country2.AUSTRALIA,
    Country2.BELGIUM,
    Country2.BRAZIL,
    Country2.BRUNEI,
    Country2.BULGARIA,
    Country2.CANADA,
    Country2.CROATIA,
    Country2.CYPRUS,
    Country2.CZECH_REPUBLIC,
    Country2.DENMARK,
    Country2.ESTONIA,
    Country2.FINLAND,
    Country2.FRANCE,
    Country2.GERMANY,
    Country2.GREECE,
    Country2.HUNGARY,
    Country2.INDONESIA,
    Country2.IRELAND,
    Country2.ITALY,
    Country2.JAPAN,
    Country2.KOREA,
    Country2.LATVIA,
    Country2.LITHUANIA,
    Country2.LUXEMBOURG,
    Country2.MAYLASIA,
    Country2.MALTA,
    Country2.MEXICO,
    Country2.MONACO,
    Country2.NETHERLANDS,
    Country2.NEW_ZEALAND,
    Country2.NORWAY,
    Country2.PHILIPPINES,
    Country2.POLAND,
    Country2.PORTUGAL,
    Country2.ROMANIA,
    Country2.RUSSIA,
    Country2.SINGAPORE,
    Country2.SLOVAKIA,
    Country2.SLOVENIA,
    Country2.SOUTH_AFRICA,
    Country2.SPAIN,
    Country2.SRI_LANKA,
    Country2.SWEDEN,
    Country2.SWITZERLAND,
    Country2.TAIWAN,
    Country2.UKRAINE,
    Country2.UNITED_KINGDOM,
    Country2.UNITED_STATES -> "en"
  }  
}

/**
 * Returns lowercase ISO 639 language codes, and every array includes "en"; for example, BELGIUM
 * yields de, en, fr and nl. A new array is built on each call, so a caller can change it without
 * affecting later calls. The order is not fixed: AUSTRIA gives de before en, while GERMANY gives
 * en before de. Callers should test whether a code is present rather than read it by position.
 */
fun Country2.languagesOf(): Array<String> {
  return when (this) {
    Country2.AUSTRIA -> arrayOf("de", "en")
    Country2.AUSTRALIA -> arrayOf("en")
    Country2.BELGIUM ->arrayOf("de", "en", "fr", "nl")
    Country2.BRAZIL -> arrayOf("en", "pt")
    Country2.BRUNEI -> arrayOf("en")
    Country2.BULGARIA -> arrayOf("bg", "en")
    Country2.CANADA -> arrayOf("en", "fr")
    Country2.CROATIA -> arrayOf("en")
    Country2.CYPRUS -> arrayOf("el", "en")
    Country2.CZECH_REPUBLIC -> arrayOf("cs", "en")
    Country2.DENMARK -> arrayOf("da", "en")
    Country2.ESTONIA -> arrayOf("en")
    Country2.FINLAND -> arrayOf("en", "fi")
    Country2.FRANCE -> arrayOf("en", "fr")
    Country2.GERMANY -> arrayOf("en", "de")
    Country2.GREECE -> arrayOf("el", "en")
    Country2.HUNGARY -> arrayOf("en", "hu")
    Country2.INDONESIA -> arrayOf("en", "id")
    Country2.IRELAND -> arrayOf("en")
    Country2.ITALY -> arrayOf("en", "it")
    Country2.JAPAN -> arrayOf("en", "ja")
    Country2.KOREA -> arrayOf("en", "ko")
    Country2.LATVIA -> arrayOf("en")
    Country2.LITHUANIA -> arrayOf("en")
    Country2.LUXEMBOURG -> arrayOf("en", "fr")
    Country2.MAYLASIA -> arrayOf("en")
    Country2.MALTA -> arrayOf("en")
    Country2.MEXICO -> arrayOf("en", "es")
    Country2.MONACO -> arrayOf("en", "fr")
    Country2.NETHERLANDS -> arrayOf("en", "nl")
    Country2.NEW_ZEALAND -> arrayOf("en")
    Country2.NORWAY -> arrayOf("en", "no")
    Country2.PHILIPPINES -> arrayOf("en")
    Country2.POLAND -> arrayOf("en", "pl")
    Country2.PORTUGAL -> arrayOf("en", "pt")
    Country2.ROMANIA -> arrayOf("en", "ro")
    Country2.RUSSIA -> arrayOf("en", "ru")
    Country2.SINGAPORE -> arrayOf("en")
    Country2.SLOVAKIA -> arrayOf("en", "sk")
    Country2.SLOVENIA -> arrayOf("en", "sl")
    Country2.SOUTH_AFRICA -> arrayOf("en")
    Country2.SPAIN -> arrayOf("en", "es")
    Country2.SRI_LANKA -> arrayOf("en")
    Country2.SWEDEN -> arrayOf("en", "sv")
    // SWITZERLAND is one of two entries with four languages; BELGIUM is the other.
    Country2.SWITZERLAND -> arrayOf("de", "en", "fr", "it")
    Country2.TAIWAN -> arrayOf("en", "zh")
    Country2.UKRAINE -> arrayOf("en", "ru")
    Country2.UNITED_KINGDOM -> arrayOf("en")
    Country2.UNITED_STATES -> arrayOf("en")
  }  
}
