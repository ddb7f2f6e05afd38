/*
 * Holds the bindable state of a search bar: whether it is open, focused, enabled, idle and loaded.
 * Each setter changes one flag and then notifies data binding so the derived visibilities and icon
 * refresh. Opening state is also pushed to searchState for subscribers outside binding. openManual
 * and openTextSearch start the matching activity, dispatch analytics events, and then close the
 * bar.
 */
package app.ui.screens

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import account.ManualRepository
import com.sysalio.driversguide.ui.home.illustration.SearchByIllustrationActivity
import com.sysalio.driversguide.ui.home.illustration.smartview.Smartview360Activity
import com.sysalio.driversguide.ui.home.search.SearchByTextActivity
import android.content.Intent
import com.sysalio.driversguidecore.model.data.Manual
import com.mini.driversguide.usa.R
import app.analytics.ContentNavigationEvent
import app.analytics.EventBus
import app.analytics.GeneralEvent
import app.analytics.ManualSection
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class SearchBarViewModel(private val context: Context, private val manualStore: ManualRepository) : BaseObservable() {

    private var searchOpen: Boolean = false
    private var focused: Boolean = false
    private var loaded: Boolean = false
    private var idle: Boolean = true
    /**
     * A BehaviorSubject replays its latest value to new subscribers of searchState, but it was
     * created without a default, so nothing is emitted before the first setSearchOpen.
     */
    private val stateSubject: Subject<Boolean> = BehaviorSubject.create()
    private var enabled: Boolean = true

    val iconRes: Int
        @Bindable
        get() = if (searchOpen) R.drawable.ic_close else R.drawable.ic_search

    val searchState: Observable<Boolean>
        get() = stateSubject

    /**
     * resultsVisibility and idleVisibility are opposites on idle and both need loaded: with loaded
     * false both are GONE; with idle true and loaded true only the results show.
     */
    val resultsVisibility: Int
        @Bindable
        get() = if (idle && loaded) View.VISIBLE else View.GONE

    val smartviewVisibility: Int
        /**
         * smartviewVisibility and manualVisibility split the open bar by hasSmartview, so exactly
         * one is VISIBLE while open and both are GONE when closed.
         */
        @Bindable
        get() = if (searchOpen && !hasSmartview()) View.VISIBLE else View.GONE

    val idleVisibility: Int
        @Bindable
        get() = if (!idle && loaded) View.VISIBLE else View.GONE

    val isSearchOpen: Boolean
        @Bindable
        get() = searchOpen

    val manualVisibility: Int
        @Bindable
        get() = if (searchOpen && hasSmartview()) View.VISIBLE else View.GONE

    /**
     * blockingGet blocks the calling thread, here the one evaluating bindings, until the active
     * manual resolves; a null manual counts as no smartview.
     */
    private fun hasSmartview(): Boolean {
        val manual: Manual? = manualStore.activeManual.blockingGet()
        return manual?.supportsSmartview360(context) == true
    }

    val isExpanded: Boolean
        @Bindable
        get() = searchOpen

    val isFocused: Boolean
        @Bindable
        get() = focused

    val isEnabled: Boolean
        @Bindable
        get() = enabled

    fun closeSearch() {
        setSearchOpen(false)
    }

    fun openManual() {
        // The illustration search is the fallback, replaced by the 360 view only when the manual
        // supports it.
        var intent = SearchByIllustrationActivity.createIntent(context)
        val manual = manualStore.activeManual.blockingGet()
        if (manual != null) {
            val hasSmartview = manual.supportsSmartview360(context)
            if (hasSmartview) {
                intent = Smartview360Activity.createIntent(context)
                EventBus.dispatch(ContentNavigationEvent.ContentNavigatedEvent(ManualSection.SearchByPictures))
            }
            val smartviewDownloadState = manual.getCosyImageCount(context)
            // Only counts strictly between 0 and 36 dispatch the incomplete-download event: 20
            // does, while 0 and 36 do not.
            if (smartviewDownloadState > 0 && smartviewDownloadState < 36) {
                EventBus.dispatch(GeneralEvent.IncompleteCosyImageDownloadEvent(smartviewDownloadState))
            }
        }
        context.startActivity(intent)
        setSearchOpen(false)
    }

    fun openTextSearch() {
        EventBus.dispatch(ContentNavigationEvent.ContentNavigatedEvent(ManualSection.SearchByText))
        context.startActivity(SearchByTextActivity.createIntent(context))
        setSearchOpen(false)
    }

    fun setSearchOpen(searchOpen: Boolean) {
        this.searchOpen = searchOpen
        // Emits on every call, even when the value has not changed.
        stateSubject.onNext(searchOpen)
        // generated data-binding property ids
        notifyPropertyChanged(115)
        notifyPropertyChanged(49)
        notifyPropertyChanged(47)
        notifyPropertyChanged(160)
        notifyPropertyChanged(71)
    }

    fun setResultsReady(resultsReady: Boolean) {
        loaded = resultsReady
        // notifyChange refreshes every binding, since both resultsVisibility and idleVisibility
        // depend on loaded.
        notifyChange()
    }

    /**
     * Returns true when the back press closed an open bar, so the caller should not handle it
     * further.
     */
    fun handleBackPress(): Boolean {
        if (isExpanded) {
            closeSearch()
            return true
        }
        return false
    }

    fun setFocused(focused: Boolean) {
        this.focused = focused
        notifyPropertyChanged(50)
        notifyPropertyChanged(117)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyPropertyChanged(118)
    }

    fun setIdle(idle: Boolean) {
        this.idle = idle
        notifyChange()
    }

    /**
     * Refreshes these bindings without changing searchOpen or emitting on searchState.
     */
    fun notifyStateChanged() {
        notifyPropertyChanged(160)
        notifyPropertyChanged(71)
        notifyPropertyChanged(49)
        notifyPropertyChanged(115)
    }


}
