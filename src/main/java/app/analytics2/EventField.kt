/*
 * Lists the field names attached to logged analytics events. Each constant's key is the string
 * sent, which need not match the constant name.
 */
package app.analytics2

enum class EventField(val key: String) {
    Brand("brand"),
    Model("model"),
    ActiveModel("activeModel"),
    CorrId("corrId"),
    Description("description"),
    Name("name"),
    Category("category"),
    Title("title"),
    Content("content"),
    PlaybackPercentage("playbackPercentage"),
    Duration("duration"),
    LastUpdate("lastUpdate"),
    Entry("entry"),
    Reason("reason"),
    ID("id"),
    Error("error"),
    LocalizedDescription("localizedDescription"),
    UserLocale("userLocale"),
    /**
     * These dotted keys are plain flat strings that share an "error." prefix. Nothing here builds
     * a nested structure from them.
     */
    ErrorLocalizedDescription("error.localizedDescription"),
    ErrorDomain("error.domain"),
    ErrorCode("error.code"),
    BadBrand("badBrand"),
    ErrorRequestUrl("errorRequestUrl"),
    ErrorBody("errorBody"),
    ResponseHeaders("responseHeaders"),
    StackTrace("stackTrace"),
    HttpStatusCode("httpStatusCode"),
    /**
     * The key "loggedIn" differs from the constant name, so match backend data by the key string.
     */
    IsLoggedIn("loggedIn"),
    /**
     * The key is much longer than the constant name.
     */
    CosyImageCount("downloadedCosySmartviewImageCount"),
    SectionId("sectionID"),
    SectionTitle("sectionTitle"),
    ChapterTitle("chapterTitle"),
    Catchword("catchword"),
    Timestamp("timestamp"),
    DeeplinkEventType("deeplinkEventType")
}
