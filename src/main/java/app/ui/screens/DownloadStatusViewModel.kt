package app.ui.screens

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableInt
import na.a_2
import na.c_2
import r9.g_2

class DownloadStatusViewModel(
        @get:Bindable val title: String?
) : BaseObservable() {

    /**
     * Holds the manager's progress value as given; 1000 is treated as finished.
     */
    @get:Bindable
    val progress = ObservableInt()

    /**
     * Starts at false; markComplete pushes true, which the fragment forwards and treats as done.
     */
    private val completionObservable: c_2<Boolean> = a_2.z0(false)

    fun markComplete() {
        completionObservable.e(true)
    }

    fun isComplete(): g_2<Boolean> = completionObservable

    fun setProgress(newProgress: Int) {
        progress.set(newProgress)
    }

}
