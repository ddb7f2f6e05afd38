package buttonbar

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import app.account.CustomerAccountManager
import app.network.ApiResult
import app.storage.PreferencesStore
import com.sysalio.driversguide.DriversGuideApplication
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The login buttons' model on the splash screen: it reports the sign-in results and hands a long
 * click on a button to the injected long-click listener.
 */
class ButtonBarViewModel(context: Context) : BaseObservable() {

    @Inject lateinit var customerAccountManager: CustomerAccountManager
    @Inject lateinit var preferencesStore: PreferencesStore
    @Inject lateinit var longClickListener: View.OnLongClickListener

    init {
        DriversGuideApplication.getApplicationComponent(context).inject(this)
    }

    /** Each finished sign-in (a code exchanged for tokens and the account loaded) or its error. */
    fun loginStatus(): Observable<ApiResult> = customerAccountManager.getLoginState()

    fun showTooltip(view: View) {
        longClickListener.onLongClick(view)
    }
}
