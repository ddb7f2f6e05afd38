/*
 * Decides when to emit a feedback prompt: a launch count and last-shown time in shared preferences
 * make the user eligible, and a pausable two-minute timer then fires on promptStream. recordLaunch
 * and recordPromptShown update the preferences and re-check eligibility. resumeTimer and
 * pauseTimer post and withdraw the prompt on the handler while keeping the time left. The timer
 * runs only once eligible, and only if the manual repository reported at least one manual.
 */
package app.userdata

import account.ManualRepository
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import logging.Logger
import com.sysalio.driversguidecore.model.data.Manual
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Date
import java.util.concurrent.TimeUnit

class FeedbackPromptScheduler(
    private val context: Context,
    private val handler: Handler,
    manualStore: ManualRepository,
    private val clock: Clock
) {
    /**
     * scheduledTime is passed to Handler.postAtTime, which reads it in the
     * SystemClock.uptimeMillis base, so any Clock must use that base, as the default constructor's
     * clock does.
     */
    interface Clock {
        fun now(): Long
    }

    /**
     * Set to true by refreshEligibility; pauseTimer and resumeTimer do nothing while it is false.
     */
    private var eligible: Boolean = false

    // Clock time at which the scheduled prompt is due; set when the timer is resumed
    private var scheduledTime: Long = 0

    // Time left until the prompt; -1 once the prompt was emitted or when there are no manuals
    private var remainingDelay: Long = 0

    /**
     * True while showRunnable is posted to the handler and has not yet run or been removed.
     */
    private var timerScheduled = false

    /**
     * A PublishSubject delivers each prompt only to observers subscribed at that moment and
     * replays nothing.
     */
    private val promptSubject: Subject<Any> = PublishSubject.create()

    val promptStream: Observable<*>
        get() = promptSubject

    private val showRunnable = Runnable {
        emitPrompt()
    }

    constructor(context: Context, manualStore: ManualRepository) : this(
        context,
        Handler(context.mainLooper),
        manualStore,
        object : Clock {
            override fun now(): Long {
                return SystemClock.uptimeMillis()
            }
        }
    )

    init {
        // An empty manual list gives -1, which stops resumeTimer from posting; otherwise the delay
        // is 120000 ms. On failure remainingDelay keeps its initial 0.
        manualStore.getManualsSingle()
            .map { manuals: List<Manual> -> manuals.isEmpty() }
            .map { isEmpty: Boolean -> if (isEmpty) -1L else SHOW_DELAY_MS }
            .subscribe({ delay ->
                remainingDelay = delay
            }, { failure ->
                Logger.e(failure, "Failed to start timer")
            })
    }

    @Synchronized
    fun recordLaunch() {
        val defaultSharedPrefs = context.getSharedPreferences("FEEDBACK_PREFS", Context.MODE_PRIVATE)
        defaultSharedPrefs.edit().putInt("LAUNCH_COUNT_KEY", defaultSharedPrefs.getInt("LAUNCH_COUNT_KEY", 0) + 1).apply()
        refreshEligibility()
    }

    @Synchronized
    fun emitPrompt() {
        // Setting -1 stops later resumeTimer calls from posting the prompt again.
        timerScheduled = false
        remainingDelay = -1
        promptSubject.onNext(Any())
    }

    @Synchronized
    fun pauseTimer() {
        if (!eligible) {
            return
        }
        if (timerScheduled) {
            // Example: resuming at clock 1000 with 120000 ms left gives scheduledTime 121000;
            // pausing at 31000 keeps 90000 ms for the next resume.
            remainingDelay = scheduledTime - clock.now()
            handler.removeCallbacks(showRunnable)
            timerScheduled = false
        }
    }

    @Synchronized
    fun resetLaunchCount() {
        val defaultSharedPrefs = context.getSharedPreferences("FEEDBACK_PREFS", Context.MODE_PRIVATE)
        defaultSharedPrefs.edit().putInt("LAUNCH_COUNT_KEY", 0).apply()
    }

    @Synchronized
    fun resumeTimer() {
        if (!eligible) {
            return
        }
        // A negative delay means there are no manuals or the prompt was already emitted.
        // postAtTime returns false if the looper is exiting, and timerScheduled then stays false
        // so a later resume can try again.
        if (!timerScheduled && remainingDelay >= 0) {
            scheduledTime = clock.now() + remainingDelay
            val accepted = handler.postAtTime(showRunnable, scheduledTime)
            timerScheduled = accepted
        }
    }

    @Synchronized
    fun refreshEligibility() {
        val defaultSharedPrefs = context.getSharedPreferences("FEEDBACK_PREFS", Context.MODE_PRIVATE)
        val launchCount = defaultSharedPrefs.getInt("LAUNCH_COUNT_KEY", 0)
        val lastShownMillis = defaultSharedPrefs.getLong(LAST_SHOWN_KEY, 0)
        val now = Date().time
        // Needs at least three launches and a last-shown time more than 56 days back; with no
        // stored time the default 0 passes the second test, so only the launch count matters.
        if (launchCount >= 3 && lastShownMillis + ELIGIBILITY_WINDOW_MS < now) {
            eligible = true
        }
    }

    @Synchronized
    fun recordPromptShown() {
        val defaultSharedPrefs = context.getSharedPreferences("FEEDBACK_PREFS", Context.MODE_PRIVATE)
        val now = Date().time
        // Stores wall-clock milliseconds from Date, the same base refreshEligibility compares
        // against.
        defaultSharedPrefs.edit().putLong(LAST_SHOWN_KEY, now).apply()
        refreshEligibility()
    }

    fun isEligible(): Boolean {
        return eligible
    }

    companion object {
        private val SHOW_DELAY_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES)
        private const val LAST_SHOWN_KEY = "NPS_LAST_SHOWN_KEY"
        private val ELIGIBILITY_WINDOW_MS = TimeUnit.MILLISECONDS.convert(56, TimeUnit.DAYS)
    }
}
