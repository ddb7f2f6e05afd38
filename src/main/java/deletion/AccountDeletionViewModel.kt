/*
 * Drives an account deletion screen through four states. deleteAccount moves Ready to Deleting and
 * waits for the next sync result: success logs out and posts Deleted, failure posts Ready and
 * emits the error. complete then marks the flow Completed.
 */
package deletion

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.CustomerAccountManager
import com.sysalio.driversguide.DriversGuideApplication
import io.reactivex.subjects.PublishSubject

enum class DeletionState { Ready, Deleting, Deleted, Completed }

/**
 * Deletes the customer account through CustomerAccountManager.syncAccount (DELETE .../customers);
 * on success the local account data is cleared, a failure goes back to Ready and out on errors.
 */
@SuppressLint("CheckResult")
class AccountDeletionViewModel(context: Context?) {
    private val accountManager: CustomerAccountManager =
        DriversGuideApplication.getApplicationComponent(context).customerAccountManager()

    val state = MutableLiveData(DeletionState.Ready)
    val errors: PublishSubject<Throwable> = PublishSubject.create()

    fun deleteAccount() {
        state.value = DeletionState.Deleting
        // The subscription is made before syncAccount runs, and take(1) keeps only the first
        // result it delivers.
        accountManager.getSyncState().take(1).subscribe { result ->
            val error = result.error
            if (error == null) {
                accountManager.logout()
                state.postValue(DeletionState.Deleted)
            } else {
                state.postValue(DeletionState.Ready)
                errors.onNext(error)
            }
        }
        accountManager.syncAccount()
    }

    fun complete() {
        state.value = DeletionState.Completed
    }
}
