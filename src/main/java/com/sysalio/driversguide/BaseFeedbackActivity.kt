/*
 * Serves as the base for the app's activities: it fixes orientation by device type, wraps the
 * context for ViewPump, turns back presses into subject events, forwards start and stop to
 * Countly, and can switch to the required-update screen. Its main job is timing an NPS survey:
 * onResume calls fetchNpsWidget, which looks up and caches the NPS widget once, then
 * startFeedbackTimer subscribes to the scheduler's prompt stream and resumes it; an emission runs
 * showNpsSurvey, which loads the widget data and adds the survey fragment. onPause pauses the
 * scheduler and drops the subscription, and isActivityResumed stops late asynchronous callbacks
 * from restarting it while paused.
 */
package com.sysalio.driversguide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.base.BackPressSubjectHolder
import com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ly.count.android.sdk.Countly
import ly.count.android.sdk.ModuleFeedback
import javax.inject.Inject
import logging.Logger
import org.json.JSONObject
import app.storage.PreferencesStore
import survey.NpsSurvey
import app.analytics2.Analytics
import app.userdata.FeedbackPromptScheduler
import app.brand2.DeviceInfo

abstract class BaseFeedbackActivity : AppCompatActivity(), BackPressSubjectHolder {

    @Inject
    lateinit var preferencesManager: PreferencesStore

    @Inject
    lateinit var mFeedbackTimer: FeedbackPromptScheduler

    private val eventSubject: Subject<Any> = PublishSubject.create()
    private var feedbackSubscription: Disposable? = null
    private var isActivityResumed = false
    /**
     * Cached NPS widget for this activity instance; once set, later resumes skip the widget lookup
     * and go straight to the timer. An error or a missing NPS widget leaves it null, so the next
     * resume tries again.
     */
    private var npsWidget: ModuleFeedback.CountlyFeedbackWidget? = null

    @SuppressLint("SourceLockedOrientationActivity")
    protected open fun applyOrientation() {
        // Tablets are locked to landscape and other devices to portrait; the SENSOR variants still
        // let the sensor flip between the two sides of that orientation.
        requestedOrientation = if (DeviceInfo.isTablet(this)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override val backPressSubject: Subject<Any>
        get() = eventSubject

    /**
     * Super is not called, so the activity does not go back on its own here; subscribers of
     * backPressSubject decide what a back press does.
     */
    override fun onBackPressed() {
        eventSubject.onNext(Any())
    }

    /**
     * Allows activities to opt out of the NPS survey.
     */
    protected open fun allowNpsSurvey(): Boolean {
        return true
    }

    /**
     * Allows activities to opt out of observing required updates.
     */
    protected open fun shouldObserveUpdates(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOrientation()
        // Injection must happen here, before onResume and onPause read the injected scheduler.
        DriversGuideApplication.getApplicationComponent(this)
            .inject(this)
        if (shouldObserveUpdates()) {
            observeUpdateRequired()
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityResumed = false
        // Stops the countdown and drops the subscription, so no survey can be shown while paused;
        // startFeedbackTimer makes a new subscription on the next resume.
        mFeedbackTimer.pauseTimer()
        feedbackSubscription?.dispose()
        feedbackSubscription = null
    }

    override fun onResume() {
        super.onResume()
        isActivityResumed = true
        if (!Countly.sharedInstance().isInitialized) {
            return
        }
        when {
            // Opt-out only logs and takes precedence, so the survey branch is not reached.
            Analytics.getOptedOut(applicationContext) -> {
                Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca  User has opted-out of analytics, will not proceed with NPS survey.")
            }
            // A survey fragment already present, for example one restored by the fragment manager,
            // stops a second one from being scheduled.
            allowNpsSurvey() && !hasFeedbackFragment() -> {
                fetchNpsWidget()
            }
        }
    }

    private fun hasFeedbackFragment(): Boolean {
        // The tag must match the one showNpsSurvey uses when it adds the fragment.
        return supportFragmentManager.findFragmentByTag("feedback") != null
    }

    private fun observeUpdateRequired() {
        // Observed with this activity as lifecycle owner; if the application is of another class
        // the chain yields null and nothing is observed.
        driversGuideApplication?.updateController?.updateRequired?.observe(this) { updateRequired ->
            if (updateRequired) {
                val intent = RequiredUpdateActivity.createIntent(applicationContext)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().onStart(this)
        }
    }

    override fun onStop() {
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().onStop()
        }
        super.onStop()
    }

    private fun fetchNpsWidget() {
        // The scheduler decides eligibility; when not eligible, neither the lookup nor the timer
        // runs.
        if (!mFeedbackTimer.isEligible()) {
            return
        }
        if (npsWidget == null) {
            // The callback can arrive after onPause; startFeedbackTimer then returns early because
            // isActivityResumed is false, and the widget stays cached for the next resume.
            Countly.sharedInstance().feedback().getAvailableFeedbackWidgets { widgets, error ->
                if (error != null) {
                    Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca Error fetching Feedback Widgets, will abort this attempt and try again later.")
                    return@getAvailableFeedbackWidgets
                }
                if (widgets.isNullOrEmpty()) {
                    Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca No Feedback Widgets available for this user, will not proceed with NPS survey.")
                    return@getAvailableFeedbackWidgets
                }
                Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca Retrieved Widgets: %s", widgets)

                // Takes the first widget of NPS type; the !! throws if the list holds a null
                // element. The local name shadows the field, hence this.npsWidget below.
                val npsWidget = widgets
                    .find { it!!.type == ModuleFeedback.FeedbackWidgetType.nps }

                if (npsWidget == null) {
                    Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca Feedback Widgets were found, but not of the NPS type, will not proceed with NPS survey.")
                } else {
                    Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca NPS Feedback Widget found, will proceed with NPS survey: %s", npsWidget)
                    this.npsWidget = npsWidget
                    startFeedbackTimer()
                }
            }
        } else {
            startFeedbackTimer()
        }
    }

    private fun showNpsSurvey() {
        // Checked again because the user may have opted out while the timer was running.
        if (Analytics.getOptedOut(applicationContext)) {
            Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca  User has opted-out of analytics, will not proceed with NPS survey.")
            return
        }
        val widget = npsWidget
        if (widget == null) {
            Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca Attempting to show an NPS survey with no available feedback widget, will not proceed.")
            return
        }
        Countly.sharedInstance().feedback().getFeedbackWidgetData(widget) { retrievedWidgetData: JSONObject, error: String? ->
            if (error != null) {
                Logger.info(
                    "\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca Encountered error when fetching feedback widget details, will not proceed with NPS survey: %s",
                    error
                )
                return@getFeedbackWidgetData
            }

            Logger.info("\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca\ud83d\udcca Retrieved NPS widget data: %s", retrievedWidgetData.toString())
            val feedbackFragment = NpsSurvey.newInstance(widget, retrievedWidgetData)
            // Committing after the state has been saved would throw IllegalStateException, so in
            // that case the survey is simply not shown this time.
            if (!supportFragmentManager.isStateSaved) {
                supportFragmentManager.beginTransaction()
                    .add(feedbackFragment, "feedback")
                    .commit()
            }
        }
    }

    private fun startFeedbackTimer() {
        if (!isActivityResumed) {
            return
        }
        // Disposes any earlier subscription so two starts never leave two subscribers, each of
        // which would show a survey.
        feedbackSubscription?.dispose()
        val feedback = mFeedbackTimer.promptStream

        // Subscribes first and resumes the scheduler afterward, so the subscriber is already in
        // place when the countdown continues; errors are only logged.
        this.feedbackSubscription = feedback.subscribe(
            { showNpsSurvey() },
            { error -> Logger.error(error, "Failed to start feedback timer") }
        )
        mFeedbackTimer.resumeTimer()
    }

    companion object {
    }


    val driversGuideApplication: DriversGuideApplication?
        get() = application as? DriversGuideApplication



}
