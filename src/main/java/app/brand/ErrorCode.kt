/*
 * Each constant carries a private number that is only exposed through withErrorCode, which appends
 * it to a user-facing message.
 */
package app.brand

/**
 *  Numbered error codes that can be appended to a message.
 */
enum class ErrorCode(private val code: Int) {
    SubentriesSetDrillDownIntent(1001),
    ArticleViewerPlayAnimation(1002),
    DownloadProgressObserveProgress(1003),
    AccountManagementUpdateUsername(1004),
    AccountManagementUpdateUsernameException(1005),
    PdfListPdfDownload(1006),
    ManualSetupObserveProgress(1007),
    NewManualDownloadIfNotPresent(1008),
    NewManualVMDownloadErrorComposite(1009),
    NewManualVMDownloadErrorOriginal(1010),
    NewManualVMDownloadErrorFinal(1011),
    VehicleVMDownloadErrorComposite(1012),
    VehicleVMDownloadErrorOriginal(1013),
    VehicleVMDownloadErrorFinal(1014),
    MetadataParserParseManuals(1015),
    NewManualDownloadUnknownHost(1016),
    NewManualDownloadHttpNetworkUp(1017),
    NewManualDownloadHttpNetworkDown(1018),
    NewManualDownloadIoNetworkUp(1019),
    NewManualDownloadIoNetworkDown(1020),
    NewManualDownloadNullPointer(1021),
    NewManualDownloadUnknown(1022),
    VehicleVMMDownloadUnknownHost(1023),
    VehicleVMDownloadHttpNetworkUp(1024),
    VehicleVMDownloadHttpNetworkDown(1025),
    VehicleVMDownloadIoNetworkUp(1026),
    VehicleVMDownloadIoNetworkDown(1027),
    VehicleVMDownloadUnknown(1028),
    VehicleViewModelDownloadMetadataDownloadFailed(1029),
    AccountDeletionSaveButton(1030),
    PDFContentOnly(1031);

    /**
     * A null message yields only "Error code: 1001" (for SubentriesSetDrillDownIntent); "Failed"
     * yields "Failed", a blank line, then the code line.
     */
    fun withErrorCode(message: String?): String {
        var withCode = message?.plus("\n\n") ?: ""

        return withCode + "Error code: $code"
    }
}
