package app.confirm

import android.widget.CompoundButton
import androidx.databinding.BaseObservable
import app.storage.PreferencesStore
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The legal disclaimer's accept step: the check box must be ticked; accepting stores today as the
 * day the disclaimer was last shown and tells the subscribers.
 */
class ConfirmViewModel(private val preferencesStore: PreferencesStore) : BaseObservable() {

    private val confirmed: PublishSubject<Unit> = PublishSubject.create()
    private var checked = false

    fun setChecked(button: CompoundButton, isChecked: Boolean) {
        checked = isChecked
    }

    fun confirm() {
        if (!checked) return
        preferencesStore.setLastDateShown(false)
        confirmed.onNext(Unit)
    }

    fun confirmations(): Observable<Unit> = confirmed
}
