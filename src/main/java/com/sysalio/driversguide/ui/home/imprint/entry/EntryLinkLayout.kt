/*
 * Renders one imprint entry as TextViews inside this LinearLayout. It first removes any views from
 * an earlier call. A list entry gets one TextView per string resource. Known captions become a
 * whole-line span that starts an activity for contact, FAQ, disclaimer or privacy policy. Every
 * other line, and a plain text entry, is linkified for web, email, phone and map patterns. The
 * privacy policy target depends on the environment: in China it is a bundled PDF, and elsewhere it
 * is the stored policy's secondary text shown in PolicyDetailsActivity.
 */
package com.sysalio.driversguide.ui.home.imprint.entry

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.brand2.AppEnvironment
import app.brand2.RegionCheck
import app.imprint.ImprintEntry
import app.imprint.TextEntry as ImprintTextItem
import app.imprint.ListEntry
import app.imprint.MailLinkSpan
import com.google.gson.Gson
import app.userdata.PrivacyPolicyStore
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookActivity
import com.sysalio.driversguide.ui.home.imprint.faq.FAQActivity
import com.sysalio.driversguide.ui.home.imprint.privacypolicy.PolicyDetailsActivity
import com.sysalio.driversguide.ui.home.pdf.PrivacyPolicyPdfViewerActivity
import com.mini.driversguide.usa.R
import io.github.inflationx.calligraphy3.CalligraphyUtils

class EntryLinkLayout(context: Context?, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    fun setBody(entry: ImprintEntry) {
        val context = context
        // Clears earlier children so that calling setBody again replaces the rows instead of
        // stacking them.
        removeAllViews()
        // The cast runs before the ListEntry check, so every entry, list entries included, must be
        // a TextEntry or this line throws.
        val text = (entry.content as ImprintTextItem).getText(context)
        if (entry.content is ListEntry) {
            for (textResId in (entry.content as ListEntry).bodyListResId) {
                val textView = TextView(context)
                CalligraphyUtils.applyFontToTextView(
                    context,
                    textView,
                    context.getString(R.string.font_regular)
                )
                val textString = context.getString(textResId)
                val intent = when (textResId) {
                    // Outside a supported region, continue skips the whole line, so no TextView is
                    // added for the contact caption.
                    R.string.main_info_contact_support_link_caption ->
                        if (RegionCheck.isInSupportedRegion()) (entry.content as ImprintTextItem).createContactIntent(context)
                        else continue

                    R.string.main_info_faq_link_caption -> Intent(context, FAQActivity::class.java)

                    R.string.main_info_disclaimer_link -> Intent(context, AboutHandbookActivity::class.java)

                    R.string.privacy_policy -> {
                        when {
                            AppEnvironment.isChina() -> {
                                PrivacyPolicyPdfViewerActivity.createIntent(
                                    context, R.raw.cn_privacy_policy,
                                    context.getString(R.string.privacy_policy)
                                )
                            }
                            else -> {
                                // Reads the saved policy from the private POLICY_PREFS file. If
                                // none is stored, continue drops the privacy line just as the
                                // contact line is dropped.
                                val prefs =
                                    context.getSharedPreferences("POLICY_PREFS", Context.MODE_PRIVATE)
                                val jsonCodec = Gson()
                                val privacyPolicyStore = PrivacyPolicyStore(prefs, jsonCodec)
                                val privacyPolicy =
                                    privacyPolicyStore.privacyPolicy ?: continue
                                Intent(context, PolicyDetailsActivity::class.java).apply {
                                    putExtra(
                                        PolicyDetailsActivity.bodyKey,
                                        privacyPolicy.textSecondary
                                    )
                                }
                            }
                        }
                    }
                    else -> null
                }
                // A resolved intent gets a MailLinkSpan covering the whole string, from 0 to its
                // length. Captions that map to no activity fall back to Linkify with all patterns.
                if (intent != null) {
                    val spannableString = SpannableString(textString)
                    spannableString.setSpan(MailLinkSpan(intent), 0, spannableString.length, 0)
                    textView.text = spannableString
                } else {
                    val spannableString = SpannableString.valueOf(textString)
                    Linkify.addLinks(spannableString, Linkify.ALL)
                    textView.text = spannableString
                }
                // Without LinkMovementMethod, taps would not reach either kind of span.
                textView.movementMethod = LinkMovementMethod.getInstance()
                addView(textView)
            }
        } else if (text != null) {
            // A non-list entry yields at most one TextView, and only when getText returned
            // non-null.
            val textView = TextView(context)
            CalligraphyUtils.applyFontToTextView(
                context,
                textView,
                context.getString(R.string.font_regular)
            )
            // A link intent takes precedence over Linkify. When the text is empty and there is no
            // intent, the TextView is still added but stays blank.
            val intent = (entry.content as ImprintTextItem).createLinkIntent(context)
            if (intent != null) {
                val spannableString = SpannableString(text)
                spannableString.setSpan(MailLinkSpan(intent), 0, spannableString.length, 0)
                textView.text = spannableString
            } else if (!TextUtils.isEmpty(text)) {
                val spannableString = SpannableString.valueOf(text)
                Linkify.addLinks(spannableString, Linkify.ALL)
                textView.text = spannableString
            }
            textView.movementMethod = LinkMovementMethod.getInstance()
            addView(textView)
        }
    }
}
