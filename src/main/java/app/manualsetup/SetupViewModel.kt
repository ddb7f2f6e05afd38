/*
 * Drives the manual setup screen while a manual downloads. Download progress goes to a status view
 * model and to two image strips, which reveal images as progress grows. Setup ends in
 * completeSetup, either when the download status reports completion or when the hosting
 * ManualSetupActivity signals a back press. Both paths cancel the download for the current manual
 * id, optionally dispatch a tracking event and finish the activity. A null manual id skips the
 * cancel and tracking, so setManualId must be called first for them to run.
 */
package app.manualsetup

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventBus
import app.analytics.ManualDownloadEvent
import app.ui.base.ManualUrls
import app.ui.screens.DownloadStatusViewModel
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity
import com.sysalio.driversguide.ui.manualsetup.SlowScrollingLayoutManager
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.mini.driversguide.usa.R
import download.DownloadManager
import logging.Logger
import java.util.UUID

class SetupViewModel(private val mDownloadManager: DownloadManager, private var manualId: UUID?,
                     private val mHostingActivity: Activity, private val mDividerDrawable: Drawable,
                     private val manualMetadata: ManualMetadata, private val skipTracking: Boolean) : BaseObservable() {
  private val loadingImages = ManualUrls.loadingFrames
  private var progress = 0
  /**
   * Counts the images already revealed in each strip; it only grows, by at most one per
   * updateSteps call.
   */
  private var stepsShown = 0

  @get:Bindable
  val firstAdapter = LoadingImagesAdapter(loadingImages)

  @get:Bindable
  val secondAdapter = LoadingImagesAdapter(loadingImages)

  val downloadStatus: DownloadStatusViewModel

  init {
    downloadStatus = DownloadStatusViewModel(mHostingActivity.resources?.getString(R.string.downloading_manual))
    // Completion from the download status closes the screen through the same path as a back press.
    downloadStatus.isComplete().subscribe({ complete -> if (complete) completeSetup() },
      { exception -> Logger.e(exception, "Error retrieving download status") })

    // perform setup related to host activity
    if (mHostingActivity is ManualSetupActivity) {
      val feedback = mHostingActivity.backPressSubject
      feedback.subscribe({ completeSetup() }, {
        exception -> Logger.e(exception, "Error when pressing the back button") })

    } else {
      Logger.w("SetupViewModel likely should be hosted by ManualSetupActivity. Something may be wrong here.")
    }

  }

  /**
   * Marks loading images as done based on current progress.
   */
  private fun updateSteps(progress: Float) {
    val pctComplete = progress * loadingImages.size
    // Adds up to ten buffer steps when there are fewer than ten frames, so images are revealed
    // before much progress is made: with 6 frames and progress 0.5, 3 + 4 gives 7 steps.
    val bufferedIndex = Math.max(0, 10 - loadingImages.size)
    val stepsComplete = (pctComplete + bufferedIndex).toInt()
    // Reveals at most one image per call, so a jump in progress is caught up over later
    // setProgress calls; both strips advance together.
    if (stepsShown < stepsComplete) {
      secondAdapter.removeRandomImage()
      firstAdapter.removeRandomImage()
      stepsShown = stepsShown + 1;
    }
  }

  @get:Bindable
  val firstDecoration: DividerItemDecoration

    get() {
      // Each read builds a new decoration instance, and the second decoration getter does the
      // same.
      val decoration = DividerItemDecoration(mHostingActivity, DividerItemDecoration.HORIZONTAL)
      decoration.setDrawable(mDividerDrawable)
      return decoration
    }

  /**
  * Gets a layout manager that will scroll the images very slowly.
  */
  @get:Bindable
  val firstLayoutManager: RecyclerView.LayoutManager
    get() {
      return SlowScrollingLayoutManager(mHostingActivity, 21000f);
    }

  @get:Bindable
  val secondLayoutManager: RecyclerView.LayoutManager
    get() {
      return SlowScrollingLayoutManager(mHostingActivity, 7000f);
    }


  @get:Bindable
  val secondDecoration: DividerItemDecoration
    get() {
      val decoration = DividerItemDecoration(mHostingActivity, DividerItemDecoration.HORIZONTAL)
      decoration.setDrawable(mDividerDrawable)
      return decoration
    }

  /**
   * Sets manual download information, which will be used to update the progress indicator
   * @param progress integer from 0 to 1000 that represents percent complete
   */
  fun setProgress(progress: Int) {
    this.progress = progress
    downloadStatus.setProgress(this.progress)
    // Converts the 0 to 1000 scale to a fraction: 250 becomes 0.25.
    updateSteps(this.progress.toFloat() / 1000)
  }

  /**
   * Should be called whenever the manual ID changes.
   */
  fun setManualId(manualId: UUID?) {
    this.manualId = manualId
  }

  /**
   * Should be called whenever the progress indicator should be complete.
   */
  fun completeSetup() {
    // Without a manual id the cancel and tracking are skipped, but the activity still finishes.
    manualId?.let {
      manualId ->
      mDownloadManager.cancel(manualId)

      if (!skipTracking) {
        val earlyCancelTime = mDownloadManager.startTime(manualId)
        // Elapsed seconds from download start to cancellation.
        EventBus.dispatch(ManualDownloadEvent.DownloadCancelled((System.currentTimeMillis() - earlyCancelTime) / 1000.0))
      }
    }
    mHostingActivity.finish()
  }

}
