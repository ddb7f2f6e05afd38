/*
 * Supplies the data-bound values for the start disclaimer screen: two visibilities of its own, two
 * more for the FTC notice and its link, two headline texts and two click actions. Each bindable
 * getter recomputes its value from resources and AppEnvironment on every read, so nothing is
 * cached between reads. In the China environment the China info block shows and the headline
 * becomes the terms-of-use label. Otherwise both headlines get brand-dependent casing.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.brand.TitleCaseHelper
import app.brand.getStringWithBrandAndAppName
import app.brand2.AppEnvironment
import app.brand2.getFtcLinkText
import app.ui.base.BrandConfig
import com.sysalio.driversguide.ui.home.pdf.PdfViewerActivity
import com.sysalio.driversguidecore.model.data.Brand
import com.mini.driversguide.usa.R

class DisclaimerViewModel(private val mContext: Context) : BaseObservable() {

    @get:Bindable
    val chinaInfoVisibility: Int
        get() = if (AppEnvironment.isChina()) View.VISIBLE else View.GONE

    @get:Bindable
    val disclaimerText: String
        get() {
            // In the China environment this returns early, so the label is used as-is and skips
            // the casing below.
            if (AppEnvironment.isChina()) {
                return mContext.getString(R.string.china_info_label_terms_of_use_and_privacy_policy)
            }
            var text = mContext.getStringWithBrandAndAppName(R.string.start_disclaimer_headline)
            if (BrandConfig.brand == Brand.MINI) {
                text = TitleCaseHelper.normalizeBrandName(text)
            } else {
                // toTitleCase may return null; the fallback keeps the bindable non-null by giving
                // an empty headline.
                text = TitleCaseHelper.toTitleCase(text) ?: ""
            }
            return text
        }

    @get:Bindable
    val ftcVisibility: Int
        get() {
            val text = mContext.getString(R.string.start_disclaimer_FTC_content)
            // A translation containing the text IRRELEVANT hides the FTC block; any other text
            // shows it.
            return if (text.contains("IRRELEVANT")) View.GONE else View.VISIBLE
        }

    @get:Bindable
    val urlVisibility: Int
        get() {
            val url = getFtcLinkText(mContext)
            return if (url.isEmpty()) View.GONE else View.VISIBLE
        }

    fun openPrivacyPolicy() {
        val title = mContext.getString(R.string.privacy_policy)
        // Opens the bundled raw PDF in PdfViewerActivity. The start is skipped when no activity
        // resolves the intent, since startActivity would otherwise throw
        // ActivityNotFoundException.
        val privacyPolicy = PdfViewerActivity.createIntentForResId(mContext, R.raw.cn_privacy_policy, title)

        if (privacyPolicy.resolveActivity(mContext.packageManager) != null) {
            mContext.startActivity(privacyPolicy)
        }
    }

    fun openUrl() {
        // Reads the same link text that urlVisibility checks, so the link opened is the one whose
        // presence decided visibility.
        val uri = Uri.parse(getFtcLinkText(mContext))
        val urlIntent = Intent(Intent.ACTION_VIEW, uri)
        if (urlIntent.resolveActivity(mContext.packageManager) != null) {
            mContext.startActivity(urlIntent)
        }
    }

    @get:Bindable
    val supportedCarText: String
        get() {
            // Uses the same brand-dependent casing as disclaimerText, but this headline has no
            // China branch.
            var text = mContext.getStringWithBrandAndAppName(R.string.start_disclaimer_supported_car_headline)
            if (BrandConfig.brand == Brand.MINI) {
                text = TitleCaseHelper.normalizeBrandName(text)
            } else {
                text = TitleCaseHelper.toTitleCase(text) ?: ""
            }
            return text
        }

}
