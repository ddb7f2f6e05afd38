/*
 * Supplies a text row's title, body and optional intents. getText prefers an override string, then
 * fills the body resource's format arguments according to the source kind. When no kind is set, it
 * falls back to the plain resource. createContactIntent builds a mail chooser addressed to the
 * locale's support address, with a subject and HTML body built from brand and device data.
 * createLinkIntent opens a target activity or a URL resource.
 */
package app.imprint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import app.brand.getBrandName
import app.brand.getImprintAddress
import app.brand.getImprintEmail
import app.brand.getImprintWebsite
import app.brand.getLegalEntityName
import app.brand2.getCarAppName
import app.brand2.getImprintContentId
import app.brand2.getLiabilityBrandTitle
import app.brand2.getSupportEmailForLocale
import app.brand2.DeviceInfo
import com.mini.driversguide.usa.R
import app.brand.getAppName

open class TextEntry(
    private val titleResId: Int,
    private val bodyResId: Int,
    private val sourceKind: TextSourceKind?
) : ImprintEntryBase() {

    /**
     * Title-only form: body id 0 and no kind, so getText returns null unless an override is set.
     */
    constructor(titleResId: Int) : this(titleResId, 0, null)

    private var targetActivity: Class<out Activity>? = null

    private var overrideText: String? = null

    private var mLinkUrlResId = 0

    override val type: ImprintViewType
        get() = ImprintViewType.CONTENT_TYPE

    private fun buildMailBody(context: Context): String {
        val appName = getBrandName(context) + " " + getAppName(context)
        val info = DeviceInfo
        // Format arguments in order: app label, Android version, the fixed version 2.6.15, locale
        // tag and device name.
        return context.getString(
            R.string.contact_support_email_body_html_android,
            appName,
            info.androidVersionName,
            "2.6.15",
            info.localeTag,
            info.deviceName
        )
    }

    private fun buildMailSubject(context: Context): String {
        val brandName = getBrandName(context)
        val appName = getAppName(context)
        return context.getString(R.string.contact_support_email_subject, brandName, appName, ANDROID_PLATFORM_LABEL)
    }

    fun getText(context: Context): String? {
        if (overrideText != null) {
            return overrideText
        }
        // Zero means there is no body resource. This check runs after the override, so an override
        // still shows.
        if (bodyResId == 0) {
            return null
        }

        return sourceKind?.let { kind ->
            when (kind) {
                TextSourceKind.PRODUCT -> {
                    val brandName = getBrandName(context)
                    val appName = getAppName(context)
                    val product = getCarAppName(context)
                    context.getString(bodyResId, brandName, appName, product)
                }
                TextSourceKind.LIABILITY_BRAND_TITLE -> {
                    val liabilityName = getLiabilityBrandTitle(context)
                    context.getString(bodyResId, liabilityName)
                }
                TextSourceKind.LEGAL_ENTITY -> {
                    val legalEntity = getLegalEntityName(context)
                    context.getString(bodyResId, legalEntity)
                }
                TextSourceKind.IMPRINT_CONTACT_INFO -> {
                    // Only the row-style imprint content takes address, email and website
                    // arguments; any other content id is formatted without arguments.
                    if (getImprintContentId() == R.string.main_info_disclaimer_imprint_content_row) {
                        val address = context.getImprintAddress()
                        val email = getImprintEmail(context)
                        val website = context.getImprintWebsite()
                        context.getString(bodyResId, address, email, website)
                    } else {
                        context.getString(bodyResId)
                    }
                }
            }
        } ?: context.resources.getString(bodyResId)
    }

    fun createContactIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getSupportEmailForLocale()))
            putExtra(Intent.EXTRA_SUBJECT, buildMailSubject(context))
            // The body is HTML, so Html.fromHtml turns it into styled text before it goes into
            // EXTRA_TEXT.
            putExtra(Intent.EXTRA_TEXT, Html.fromHtml(buildMailBody(context)))
        }
        // The chooser lets the user pick the mail app and is titled with the contact-support
        // caption.
        return Intent.createChooser(intent, context.getString(R.string.main_info_contact_support_link_caption))
    }

    fun getTitle(context: Context): String? {
        return if (titleResId == 0) null else context.resources.getString(titleResId)
    }

    fun createLinkIntent(context: Context): Intent? {
        val activity = targetActivity
        // An activity target wins over a URL; with neither set, the result is null.
        return when {
            activity != null -> Intent(context, activity)
            mLinkUrlResId != 0 -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(context.resources.getString(mLinkUrlResId)))
            }
            else -> null
        }
    }

    companion object {
        private const val ANDROID_PLATFORM_LABEL = "Android"
    }
}
