/*
 * Lists the manual's sections, each paired with the human-readable label that content navigation
 * events log for it.
 */
package app.analytics

enum class ManualSection(val label: String) {
    About("About the Owner's Manual"),
    VinSearch("VIN Search"),
    Vehicles("Vehicles"),
    Home("Home"),
    QuickLinks("Quick Links"),
    QuickReference("Quick Reference"),
    IndicatorWarningLights("Hazard Warning and Indicator Lamps"),
    Faq("FAQ"),
    NewOwnersManual("New Owner's Manual"),
    OwnersHandbook("Owner's Handbook"),
    SearchByPictures("Search - Pictures"),
    Animations("Animations"),
    SearchByText("Search - Text"),
    Bookmarks("Bookmarks"),
    Imprint("Imprint"),
    SmartScan("Search - Smart Scan"),
    Pdf("PDF"),
    LegalAndLicenses("Legal and Licenses");

    /**
     * The empty companion lets extension functions be declared on ManualSection.Companion and
     * called on the enum type itself.
     */
    companion object
}
