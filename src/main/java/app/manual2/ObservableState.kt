package app.manual2

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Progress (0..1000) of a row's manual update, bound by the update status view, and the cancel
 * requests its cancel button sends.
 */
class ObservableState : BaseObservable() {
    private val cancelSubject = PublishSubject.create<Boolean>()

    @get:Bindable
    var progress: Int = 0
        private set

    fun setProgress(value: Int) {
        progress = value
        // data-binding property id
        notifyPropertyChanged(108)
    }

    fun requestCancel() {
        cancelSubject.onNext(true)
    }

    fun cancelRequests(): Observable<Boolean> = cancelSubject
}
