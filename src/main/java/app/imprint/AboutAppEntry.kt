/*
 * Marks the header row so the list renders it with the about-the-app layout.
 */
package app.imprint

class AboutAppEntry: ImprintEntryBase() {
    override val type: ImprintViewType
        get() = ImprintViewType.ABOUT_THE_APP_TYPE
}
