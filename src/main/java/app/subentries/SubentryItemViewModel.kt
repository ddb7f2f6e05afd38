package app.subentries

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.MainThread
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.subentry.createSubentryIntent
import com.sysalio.driversguidecore.model.data.ContentItem
import com.mini.driversguide.usa.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import logging.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Row state for one subentry. The displayed title is the item's subtitle, and the description is
 * the item's title.
 */
class SubentryItemViewModel(private val mContext: Context) : BaseObservable() {

    private var subentry: ContentItem? = null

    /**
     * Being a behavior subject, a new subscriber gets the current loading state at once, starting
     * with false.
     */
    val loadingState: Subject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * A publish subject does not replay, so a new subscriber, such as the adapter after the row is
     * rebound, only gets errors raised after it subscribes.
     */
    val errors: Subject<Throwable> = PublishSubject.create()
    /**
     * A publish subject does not replay, so resubscribing on rebind never starts an old intent
     * again.
     */
    private val intentSubject: Subject<Intent> = PublishSubject.create()

    val intents: Observable<Intent>
        get() = intentSubject

    /**
     * @return The subentry title
     */
    val title: String
        @Bindable
        get() = if (subentry == null) "" else subentry?.getSubtitle().toString()

    /**
     * @return The subentry title visibility
     */
    val titleVisibility: Int
        @Bindable
        get() = if (subentry?.getSubtitle() == null) View.GONE else View.VISIBLE

    /**
     * @return The subentry image
     */
    val image: RequestCreator?
        @Bindable
        get() = subentry?.getFile(mContext)?.let { Picasso.get().load(it) }

    /**
     * @return The subentry detail visibility
     */
    val detailVisibility: Int
        @Bindable
        get() = if (subentry?.hasFile() == true) View.VISIBLE else View.GONE

    /**
     * @return The subentry description
     */
    val description: String
        @Bindable
        get() = if (subentry == null) "" else subentry?.getTitle().toString()

    /**
     * @return The resource id of the text size to use
     */
    @get:DimenRes
    val textSizeRes: Int
        get() {
            // Without a subtitle, the row uses the simple-title text size.
            return if (subentry?.getSubtitle() == null) {
                R.dimen.list_item_simple_subentry_title_text_size
            } else {
                R.dimen.text_size_medium
            }
        }

    /**
     * @return The text size to use
     */
    val textSize: Float
        @Bindable
        get() = mContext.resources.getDimension(textSizeRes)

    /**
     * @param subentry The subentry to represent
     */
    fun setSubentry(subentry: ContentItem?) {
        // notifyChange refreshes every bindable property, because all of them derive from this one
        // field.
        this.subentry = subentry
        notifyChange()
    }

    /**
     * Drills down to the specified subentry and shows it.
     */
    @MainThread
    fun drillDown() {
        subentry?.let { selectedSubentry ->
            val subentryIntentSingle = createSubentryIntent(mContext, selectedSubentry)
            // If no intent can be built, nothing happens and the loading state does not change.
            if (subentryIntentSingle != null) {
                // Loading is raised only for unavailable items, before subscribing, so it is
                // already set if the result arrives synchronously.
                loadingState.onNext(selectedSubentry.isUnavailable())
                subentryIntentSingle.subscribe(
                    { drillDownIntent -> emitIntent(drillDownIntent) },
                    { throwable ->
                        Logger.instance.e(throwable, "Failed to get subentry intent")
                        errors.onNext(throwable)
                        loadingState.onNext(false)
                    }
                )
                // Runs right after subscribing, whether the intent resolves or not.
                selectedSubentry.play()
            }
        } ?: Logger.instance.log("drillDown(): mSubentry is null")
    }

    private fun emitIntent(intent: Intent) {
        // Clears loading before the intent is emitted, so the indicator is off by the time the
        // activity starts.
        loadingState.onNext(false)
        intentSubject.onNext(intent)
    }
}
