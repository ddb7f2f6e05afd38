/*
 * Lists the rows of the imprint screen. Each row pairs a sort position with the content object
 * that decides its view type and text. getEntries orders the rows by position, then drops the ones
 * that do not apply to the device locale, the region and the settings. Each content object is
 * created once per enum constant, so every call to getEntries returns rows that share the same
 * objects.
 */
package app.imprint

import app.brand.Country
import app.brand2.AppEnvironment
import app.brand2.getImprintContentId
import app.settings.SettingsStore
import com.mini.driversguide.usa.R
import java.util.Locale

/**
 * position is used only for ordering in getEntries; here it matches the declaration order.
 */
enum class ImprintEntry(private val position: Int, val content: ImprintEntryBase) {

    HEADER(0, AboutAppEntry()),
    DEBUG_INFO(1, DebugInfoEntry()),

    SUPPORT(
        2,
        ListEntry(
            R.string.main_info_support_headline,
            arrayListOf(
                R.string.main_info_faq_link_caption,
                R.string.main_info_contact_support_link_caption
            )
        )
    ),

    ABOUT(
        3,
        ListEntry(
            R.string.main_info_disclaimer_ba_headline,
            arrayListOf(
                R.string.main_info_disclaimer_link,
                R.string.privacy_policy
            )
        )
    ),

    /**
     * The body id comes from getImprintContentId when the enum is initialised, so that choice
     * stays fixed for the life of the process.
     */
    IMPRINT(
        4,
        TextEntry(
            R.string.imprint_headline_default,
            getImprintContentId(),
            TextSourceKind.IMPRINT_CONTACT_INFO
        )
    ),

    DATA(
        5,
        TextEntry(
            R.string.main_info_disclaimer_data_headline,
            R.string.main_info_disclaimer_data_content,
            TextSourceKind.PRODUCT
        )
    ),

    USAGE(
        6,
        TextEntry(
            R.string.main_info_disclaimer_usage_headline,
            R.string.main_info_disclaimer_usage_content,
            TextSourceKind.PRODUCT
        )
    ),

    USAGE_SWITCH(
        7,
        SwitchEntry(
            R.string.main_info_disclaimer_usage_button,
            SwitchFunctions.switchGetter,
            SwitchFunctions.switchSetter
        )
    ),

    CREATOR(
        8,
        TextEntry(
            R.string.main_info_disclaimer_creator_headline,
            R.string.main_info_disclaimer_creator_content,
            TextSourceKind.LIABILITY_BRAND_TITLE
        )
    ),

    LIABILITY(
        9,
        TextEntry(
            R.string.main_info_disclaimer_haftung_headline,
            R.string.main_info_disclaimer_haftung_content,
            TextSourceKind.LIABILITY_BRAND_TITLE
        )
    ),

    LICENSE(
        10,
        TextEntry(
            R.string.main_info_disclaimer_license_headline,
            R.string.main_info_disclaimer_license_content,
            TextSourceKind.LEGAL_ENTITY
        )
    ),
    ;

    companion object {

        /**
         * Returns the rows in display order. For example, take a China build with null settings
         * and a locale whose country is not Turkey: DATA, USAGE, USAGE_SWITCH and DEBUG_INFO are
         * removed, leaving seven of the eleven rows.
         */
        fun getEntries(settings: SettingsStore?): Array<ImprintEntry> {
            val entries = values().sortedBy { it.position }.toMutableList()
            val locale = Locale.getDefault()
            if (Country.fromLocale(locale) != Country.TURKEY) {
                entries.remove(DATA)
            }
            if (AppEnvironment.isChina()) {
                entries.remove(USAGE)
                entries.remove(USAGE_SWITCH)
            }
            if (settings == null) {
                entries.remove(DEBUG_INFO)
            }
            return entries.toTypedArray()
        }
    }
}
