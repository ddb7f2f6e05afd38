/*
 * Deep-link entry points, each with the string that DeeplinkEvent logs.
 */
package app.analytics

enum class SearchEntryPoint(val value: String) {
  SearchWithoutVin("searchWithoutVin"),
  SearchWithVin("searchWithVin"),
  OpenAppToVin("openAppToVin"),
  OpenApp("openApp")
}
