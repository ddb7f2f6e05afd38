/*
 * Turns ApiResult events into bindable loading state. The message starts as the loading text and
 * switches to the completion text on success. loading starts true and any success or error sets it
 * false, and the two visibility fields derive opposite values from that flag.
 */
package app.ui.screens

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.network.ApiResult
import io.reactivex.subjects.Subject
import timber.log.Timber

class LoadingViewModel(loadingMessage: Int, private val completeMessage: Int, loadingSubject: Subject<ApiResult>) : BaseObservable() {

    @Bindable
    val loadingMessage: ObservableInt = ObservableInt(loadingMessage)

    private val isLoadingFlag: ObservableBoolean = ObservableBoolean(true)

    init {
        // A result that is not a success changes nothing, so the loading message and indicator
        // stay as they are.
        loadingSubject.subscribe(
            { result ->
                if (result.isSuccess()) {
                    this.loadingMessage.set(completeMessage)
                    loading.set(false)
                }
            },
            { t ->
                Timber.d(t)
                loading.set(false)
            }
        )
    }

    val loading: ObservableBoolean
        get() = isLoadingFlag

    @Bindable
    val loadingVisibility: ObservableInt = object : ObservableInt(isLoadingFlag) {
        override fun get(): Int {
            return if (loading.get()) View.VISIBLE else View.GONE
        }
    }

    @Bindable
    val completeVisibility: ObservableInt = object : ObservableInt(isLoadingFlag) {
        override fun get(): Int {
            return if (loading.get()) View.GONE else View.VISIBLE
        }
    }
}
