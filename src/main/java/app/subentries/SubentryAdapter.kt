/*
 * Shows a list of ContentItem rows and merges each row view model's loading, error and intent
 * streams into adapter-wide streams. Intents are launched through the ActivityStarter with a
 * request code that carries the row position, and onActivityResult decodes it to route the result
 * back to that item. Subscriptions are made in onBindViewHolder and disposed in onViewRecycled.
 */
package app.subentries

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTextBaseBinding
import com.sysalio.driversguidecore.model.data.ContentItem
import com.mini.driversguide.usa.R
import io.reactivex.disposables.Disposable
import logging.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class SubentryAdapter(private var mSubentries: List<ContentItem>, private val mActivityStarter: ActivityStarter) :
    RecyclerView.Adapter<SubentryViewHolder>() {

    /**
     * Starts at false, so a subscriber to loadingStream first sees false; after that it carries
     * whether any bound row is loading.
     */
    private val mResolvingIntent: Subject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * A behavior subject, so a new subscriber to errorStream first gets the most recent error a
     * row reported, then later ones.
     */
    private val errorSubject: Subject<Throwable> = BehaviorSubject.create()

    /**
     * Subscriptions and states are keyed by holder so that onViewRecycled can dispose exactly what
     * onBindViewHolder created for that row.
     */
    private val loadingSubscriptions: MutableMap<SubentryViewHolder, Disposable> =
        HashMap()
    private val loadingStates: MutableMap<SubentryViewHolder, Boolean> = HashMap()
    private val errorSubscriptions: MutableMap<SubentryViewHolder, Disposable> =
        HashMap()

    private val intentSubscriptions: MutableMap<SubentryViewHolder, Disposable> =
        HashMap()

    val errorStream: Observable<Throwable>
        get() = errorSubject
    val loadingStream: Observable<Boolean>
        get() = mResolvingIntent.distinctUntilChanged()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request codes carrying the position marker belong to this adapter
        when (requestCode shr 15) {
            // A shift result of 1 means the code lies between 0x8000 and 0xFFFF, as markPosition
            // produces; for example 32771 shr 15 is 1.
            1 -> {
                // The masked position indexes the list held now, not the list held when the intent
                // was launched.
                getSubentryAt(requestCode).onPlayerResult(resultCode, data)
            }
            else -> {}
        }
    }

    override fun onBindViewHolder(holder: SubentryViewHolder, position: Int) {
        holder.bind(mSubentries[position])

        // Loading is combined across rows: with row A true and row B false the adapter emits true,
        // and when A turns false, containsValue finds no true and it emits false.
        val loadingSubscription = holder.viewModel.loadingState.subscribe(
            { loadingStates[holder] = it; mResolvingIntent.onNext(loadingStates.containsValue(true)) },
            LoadingErrorLogger::logError
        )
        val errorSubscription = holder.viewModel.errors.subscribe(
            { error -> errorSubject.onNext(error) },
            ResolveErrorLogger::logError
        )
        // The position is captured at bind time and encoded into the request code so that the
        // result can find this row.
        val intentSubscription = holder.viewModel.intents.subscribe(
            { intent -> mActivityStarter.startForResult(intent, markPosition(position)) },
            StartErrorLogger::logError
        )
        loadingSubscriptions[holder] = loadingSubscription
        errorSubscriptions[holder] = errorSubscription
        intentSubscriptions[holder] = intentSubscription
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubentryViewHolder {
        val binding = DataBindingUtil.inflate<ItemTextBaseBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_subentry, parent, false
        )
        return SubentryViewHolder(binding)
    }

    override fun onViewRecycled(holder: SubentryViewHolder) {
        loadingSubscriptions[holder]?.dispose()
        loadingSubscriptions.remove(holder)
        // The combined state is recomputed only if this holder had reported a state, so a recycled
        // row that was loading does not hold the stream at true.
        if (loadingStates.remove(holder) != null) mResolvingIntent.onNext(loadingStates.containsValue(true))
        errorSubscriptions[holder]?.dispose()
        errorSubscriptions.remove(holder)
        intentSubscriptions[holder]?.dispose()
        intentSubscriptions.remove(holder)
    }

    /**
     * Sets the current subentries
     * Notifies the adapter of the new data
     *
     * @param subentries The subentries
     */
    fun setSubentries(subentries: List<ContentItem>) {
        mSubentries = subentries
        notifyDataSetChanged()
    }

    /**
     * Returns the number of subentries displayed by the adapter.
     *
     * @return The number of subentries displayed by the adapter.
     */
    override fun getItemCount(): Int {
        return mSubentries.size
    }

    /**
     * Gets the encoded subentry in the specified position.
     *
     * @param requestCode The requestCode value to extract the position information from.
     *
     * @return The corresponding subentry to the request code.
     */
    private fun getSubentryAt(requestCode: Int): ContentItem {
        // Clears the marker bit, so 32771 and 0x7FFF gives 3; positions 0 through 32767 round-trip
        // through markPosition.
        return mSubentries[requestCode and 0x7FFF]
    }

    // Encodes the position into a request code by setting bit 15 as a marker
    private fun markPosition(position: Int): Int {
        return position or 0x8000
    }

    /**
     * Handles onError for one of the three row streams; it logs the failure and does not forward
     * it to errorStream.
     */
    private object LoadingErrorLogger {
        fun logError(error: Throwable) {
            Logger.instance.e(error, "Failed to update intent loading state")
        }
    }

    private object ResolveErrorLogger {
        fun logError(error: Throwable) {
            Logger.instance.e(error, "Failed to retrieve intent resolution error")
        }
    }

    private object StartErrorLogger {
        fun logError(error: Throwable) {
            Logger.instance.e(error, "Failed to start intent")
        }
    }
}
