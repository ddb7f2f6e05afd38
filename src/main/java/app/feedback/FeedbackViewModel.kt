package app.feedback

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.mini.driversguide.usa.R

/**
 * State of the NPS survey: the 0 to 10 rating on the seek bar, the counter that follows the thumb,
 * and the thank-you block that covers the rating once the answer is sent.
 */
class FeedbackViewModel(private val context: Context) : BaseObservable() {

    @get:Bindable
    val max: Int = MAX_RATING

    @get:Bindable
    var progress: Int = MAX_RATING / 2
        private set

    @get:Bindable
    val counterText: String
        get() = progress.toString()

    /**
     * Fraction of the free width left of the counter, so the counter sits above the thumb.
     */
    @get:Bindable
    val counterLeftMargin: Float
        get() = progress.toFloat() / max

    val minText: String
        get() = context.getString(R.string.feedback_rating_min, 0)

    val maxText: String
        get() = context.getString(R.string.feedback_rating_max, max)

    @get:Bindable
    var feedbackConfirmationMessage: String = ""
        private set

    @get:Bindable
    val feedbackConfirmationVisibility: Int
        get() = if (submitted) View.VISIBLE else View.GONE

    var submitted = false
        private set

    fun onProgressChanged(progress: Int) {
        if (progress == this.progress) {
            return
        }
        this.progress = progress
        // Generated data binding property ids: progress, counterText, counterLeftMargin
        notifyPropertyChanged(110)
        notifyPropertyChanged(111)
        notifyPropertyChanged(121)
    }

    /**
     * Shows the thank-you block once the answer is sent.
     */
    fun onSubmitted() {
        submitted = true
        feedbackConfirmationMessage = context.getString(R.string.feedback_confirmation)
        // Generated data binding property ids: feedbackConfirmationMessage, feedbackConfirmationVisibility
        notifyPropertyChanged(54)
        notifyPropertyChanged(55)
    }

    companion object {
        /** The NPS scale runs from 0 to 10. */
        const val MAX_RATING = 10
    }
}
