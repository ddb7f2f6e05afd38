/*
 * Shows a diagnostic text block: system locale, server environment and host, account locale, hub
 * region, analytics host and crash-reporting status. The account manager is injected from the
 * application component when the holder is constructed. Settings must be handed in through
 * setEntry before bind, because bind draws nothing while no settings are held.
 */
package app.imprint

import android.content.Context
import app.account.CustomerAccountManager
import app.brand.regionName
import app.brand2.ClientVariantBuilder
import app.brand2.StoreStatus
import app.databinding.TextPairBinding
import app.imprint.ui.ItemViewHolder
import app.settings.SettingsStore
import app.ui.base.ManualUrls
import app.ui.base.displayName
import com.sysalio.driversguide.DriversGuideApplication
import countly.CountlyConfigFactory
import java.util.Locale
import javax.inject.Inject

class DebugInfoViewHolder(private val binding: TextPairBinding, context: Context) : ItemViewHolder(binding.root) {

    private var entry: SettingsStore? = null

    @Inject
    lateinit var accountManager: CustomerAccountManager

    init {
        DriversGuideApplication.getApplicationComponent(context).inject(this)
    }

    override fun bind(item: ImprintEntry?) {
        // Returns early, leaving the previous text in place, until setEntry has stored settings.
        // The ImprintEntry argument is not read.
        val settings: SettingsStore = entry ?: return

        val locale = Locale.getDefault()
        // For example, an English United States locale gives en-US.
        val systemLocale = "${locale.language}-${locale.country}"

        binding.secondaryText.text = "Additional App Info"

        binding.primaryText.text =
            """
                System Locale: $systemLocale
                BAO Server: ${ManualUrls.resolveEnvironment(settings).displayName()}
                BAO Host: ${ManualUrls.resolveHost(settings)}
                GCDM: ${accountManager.getLocale()}
                GCDM Hub: ${ClientVariantBuilder.getHub(settings).regionName()}
                Analytics: ${CountlyConfigFactory.getHostLabel(CountlyConfigFactory.resolveHost(settings))}
                Crashes: ${StoreStatus.resolve().label}
            """.trimIndent()
    }

    fun setEntry(settings: SettingsStore?) {
        entry = settings
    }
}
