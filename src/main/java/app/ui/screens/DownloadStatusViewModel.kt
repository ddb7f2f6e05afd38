/*
 * Holds the title and progress bound into the download status dialog, plus a completion flag
 * exposed as an Observable. The completion subject starts at false and replays its latest value to
 * each new subscriber; markComplete pushes true.
 */
package app.ui.screens

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableInt
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class DownloadStatusViewModel(
        @get:Bindable val title: String?
) : BaseObservable() {

    @get:Bindable
    val progress = ObservableInt()

    private val completionObservable: Subject<Boolean> = BehaviorSubject.createDefault(false)

    fun markComplete() {
        completionObservable.onNext(true)
    }

    fun isComplete(): Observable<Boolean> = completionObservable

    fun setProgress(newProgress: Int) {
        progress.set(newProgress)
    }

}
