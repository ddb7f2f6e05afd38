/*
 * Fills the header row of the imprint list. The secondary text gets the headline, and the primary
 * text gets a version line. In China builds, three label-value lines follow the version line, and
 * the brand check picks their values.
 */
package app.imprint

import android.annotation.SuppressLint
import android.content.Context
import app.brand2.AppEnvironment
import app.databinding.TextPairBinding
import app.imprint.ui.ItemViewHolder
import com.mini.driversguide.usa.R

class AboutAppViewHolder(private val binding: TextPairBinding, private val context: Context) : ItemViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(entry: ImprintEntry?) {
        binding.secondaryText.text = context.getString(R.string.main_info_headline)
        // The version name and build code are fixed literals in this string.
        var appVersionInfo = "" + context.getString(R.string.main_info_version) + " 2.6.15 (20000486)"

        if (AppEnvironment.isChina()) {
            val appName = if (AppEnvironment.isBmwBrand()) {
                R.string.cn_icp_app_name_value_bmw
            } else {
                R.string.cn_icp_app_name_value_mini
            }
            val filingId = if (AppEnvironment.isBmwBrand()) {
                R.string.cn_icp_filing_id_value_bmw
            } else {
                R.string.cn_icp_filing_id_value_mini
            }
            appVersionInfo += "\n"
            // trimIndent strips the shared indentation, so each label-value pair starts its own
            // line after the added newline. The brand checks above pick the bmw or mini resource
            // ids for the app name and filing id.
            appVersionInfo += """
                ${context.getString(R.string.cn_icp_app_name_label)} ${context.getString(appName)}
                ${context.getString(R.string.cn_icp_filing_id_label)} ${context.getString(filingId)}
                ${context.getString(R.string.cn_icp_url_label)} ${context.getString(R.string.cn_icp_url_value)} 
            """.trimIndent()
        }
        binding.primaryText.text = appVersionInfo
    }
}
