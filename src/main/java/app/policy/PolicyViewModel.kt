package app.policy

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.account.CustomerAccountManager
import app.account.PrivacyRepository
import app.network.ApiResult
import com.sysalio.driversguide.DriversGuideApplication
import javax.inject.Inject
import privacy.PrivacyPolicy
import reactive.ValueStream

class PolicyViewModel(context: Context) : BaseObservable() {

    init {
        // Fills the @Inject fields. Any of them read before this point would throw, because
        // lateinit.
        DriversGuideApplication.component(context).inject(this)
    }

    fun refresh() {
        accountManager.logout()
    }

    @Inject
    lateinit var accountManager: CustomerAccountManager

    @Inject
    lateinit var policyManager: PrivacyRepository

    val policy: ObservableField<PrivacyPolicy?> = ObservableField()

    @Bindable
    val expanded = ObservableBoolean(false)

    // Recomputed whenever the policy changes
    @Bindable
    val policyText: ObservableField<Spanned> = object : ObservableField<Spanned>(policy) {
        override fun get(): Spanned {
            // With no policy set, this parses an empty string and gives an empty Spanned.
            val s = policy.get()?.textPrimary ?: ""
            return HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    @Bindable
    val expandedView: ObservableBoolean = object : ObservableBoolean(expanded) {
        override fun get(): Boolean {
            return expanded.get()
        }
    }

    fun setPolicy(policy: PrivacyPolicy) {
        this.policy.set(policy)
    }

    fun submitPolicy() {
        // Passes the current policy as is, so it is null until setPolicy() has been called.
        val consents = policyManager.buildConsents(policy.get())
        accountManager.updateConsents(consents)
    }

    /**
     * Deferred so consentsState is read only on first access, not while the view model is being
     * built.
     */
    private val lazyRepository: Lazy<ValueStream<ApiResult>> =
        lazy { accountManager.getConsentsState() }
}
