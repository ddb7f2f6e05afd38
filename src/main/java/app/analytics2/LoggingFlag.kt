/*
 * Names the remote-config switches for each logging category. Countly.isConfigEnabled looks up
 * each key string and falls back to isEnabledByDefault when no Boolean value is available.
 */
package app.analytics2

enum class LoggingFlag(val key: String) {
    AnimationLogging("animationLogging"),
    BookmarkLogging("bookmarkLogging"),
    ContentNavigationLogging("contentNavigationLogging"),
    ContentSearchLogging("contentSearchLogging"),
    GcdmLogging("gcdmLogging"),
    GeneralLogging("generalLogging"),
    ManualLogging("manualLogging"),
    MetadataParsingLogging("metadataParsingLogging"),
    SharedPreferenceLogging("sharedPreferenceLogging"),
    UnidentifiedErrorLogging("unidentifiedErrorLogging"),
    BackendErrorLogging("backendErrorLogging"),
    SurveyLogging("surveyLogging"),
    CatchwordLogging("catchwordLogging");

    val isEnabledByDefault: Boolean
        get() = when (this) {
            AnimationLogging -> true
            BookmarkLogging -> true
            ContentNavigationLogging -> true
            ContentSearchLogging -> true
            GcdmLogging -> false
            GeneralLogging -> true
            ManualLogging -> true
            MetadataParsingLogging -> false
            SharedPreferenceLogging -> false
            UnidentifiedErrorLogging -> false
            BackendErrorLogging -> true
            SurveyLogging -> true
            CatchwordLogging -> true
        }
}
