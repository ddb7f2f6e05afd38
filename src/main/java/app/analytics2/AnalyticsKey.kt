/*
 * Names the Countly user-data property keys, and each constant's key is the string that is sent.
 */
package app.analytics2

enum class AnalyticsKey(val key: String) {
    Brand("brand"),
    ActiveModel("activeModel"),
    SevenDigitVINCount("sevenDigitVINCount"),
    HasMigratedCosy360ImageMetadata("hasMigratedCosy360ImageMetadata"),
    AppVariant("appVariant"),
    GCDMHub("gcdmHub")
}
