/*
 * Hosts the interactive interior panorama. onCreate builds a PlManager and an InteriorPanorama,
 * optionally at a given rotation and index, and links hotspot taps and hovers to the
 * IllustrationViewModel. Once the panorama container has a non-zero measured size, a one-shot
 * layout listener configures the PlManager with that container. It then loads the interior picture
 * search entry and hands the result to both the panorama and the view model. Lifecycle events,
 * touches and gyroscope toggles are forwarded to the PlManager or the panorama. The view model and
 * start position must be set through the factory methods before onCreate, which reads them from
 * plain fields rather than the arguments bundle.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import account.ManualRepository
import app.databinding.SmartViewBaseBinding as FragmentInteriorPanoramicViewBinding
import panorama.PlManager
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R
import timber.log.Timber
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import geometry.Rotation
import javax.inject.Inject

class InteriorPanoramaFragment :
    Fragment(),
    Smartview360Activity.TouchHandler,
    IllustrationViewModel.GyroscopeListener {

    companion object {

        /**
         * The arguments bundle stays empty, and the view model is kept only in a field.
         */
        fun create(viewModel: IllustrationViewModel?): InteriorPanoramaFragment {
            val fragment = InteriorPanoramaFragment()
            fragment.arguments = Bundle()
            fragment.setListener(viewModel)
            return fragment
        }

        /**
         * The rotation and index are read once in onCreate to build the panorama at that view.
         */
        fun createWithPosition(viewModel: IllustrationViewModel?, rotation: Rotation?, index: Int): InteriorPanoramaFragment {
            val fragment = create(viewModel)
            fragment.setPosition(rotation)
            fragment.setIndex(index)
            return fragment
        }
    }

    @Inject
    lateinit var mManualStore: ManualRepository

    private var position: Rotation? = null
    /**
     * Stays -1 until setIndex is called. It is passed to InteriorPanorama only when a position is
     * also set.
     */
    private var index: Int = -1
    private var panoramaManager: InteriorPanorama? = null
    private var listener: IllustrationViewModel? = null
    private lateinit var mPlManager: PlManager

    private lateinit var binding: FragmentInteriorPanoramicViewBinding
    private var controller: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        mPlManager = PlManager(requireContext())
        val gyroscopeEnabled = listener?.isGyroscopeEnabled ?: false
        // With a start rotation, the panorama is built at that rotation and index. Without one,
        // the index is ignored and the three-argument constructor is used.
        panoramaManager = position?.let {
            InteriorPanorama(
                requireContext(),
                mPlManager,
                gyroscopeEnabled,
                it,
                index
            )
        }
            ?: InteriorPanorama(
                requireContext(),
                mPlManager,
                gyroscopeEnabled
            )
        // The view model gets the panorama as its hotspot listener, and the panorama reports taps
        // and hovers back through the listener below. Taps with a null search are dropped, but
        // hovers are forwarded even when search is null.
        listener?.setHotspotListener(panoramaManager)
        panoramaManager?.setHotspotListener(object : InteriorPanorama.HotspotListener {
            override fun onHotspotTapped(search: PictureSearchHotspot?) {
                search?.let {
                    listener?.openHotspot(it)
                }
            }

            override fun onHotspotHovered(hovered: Boolean, search: PictureSearchHotspot?) {
                listener?.updateHotspotView(hovered, search)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_interior_panoramic_view,
            container,
            false
        )

        // Binds the panorama built in onCreate, which runs before onCreateView.
        binding.panorama = panoramaManager

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val container = binding.interiorPanoramaView
        val layoutListener = LayoutListener(container, this)
        // Layout setup waits for a global layout pass, since the listener only acts once the
        // container has a measured size.
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDestroy() {
        mPlManager.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the entry load if it is still running, so its result is not delivered after the
        // view is gone.
        controller?.takeIf { !it.isDisposed }?.dispose()
    }

    override fun onPause() {
        // The PlManager is paused before the fragment's own pause, and resumed after the
        // fragment's resume.
        mPlManager.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPlManager.onResume()
    }

    override fun onGyroscopeChanged(enabled: Boolean) {
        // Enabling resumes panorama rotation, and disabling pauses the panorama.
        if (enabled) {
            panoramaManager?.resumeRotation()
        } else {
            panoramaManager?.pausePanorama()
        }
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // Touches from the activity go straight to the PlManager, and its return value is passed
        // back unchanged.
        return mPlManager.onTouchEvent(event)
    }

    fun startInteraction(prioritizeComp: Boolean){
        // Only a true prioritizeComp resets the camera; false does nothing.
        if(prioritizeComp) {
            panoramaManager?.resetCamera()
        }
    }

    fun getPosition(): Rotation {
        // Before onCreate there is no panorama, so a zero rotation is returned.
        return panoramaManager?.lookAtRotation ?: Rotation(0f,0f,0f)
    }

    fun getCurrentIndex(): Int {
        // Returns the panorama's zoom level, or 1 before onCreate.
        return panoramaManager?.zoomLevel ?: 1
    }

    fun setPosition(position: Rotation?) {
        this.position = position
    }

    fun setListener(listener: IllustrationViewModel?) {
        this.listener = listener
    }

    fun setIndex(index: Int) {
        this.index = index
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun configureLayout(container: ViewGroup) {
        // Landscape selects the compact layout. The measured size is copied to the panorama before
        // the PlManager gets the container and is initialised, with auto-rotate and zoom off and
        // touch on.
        panoramaManager?.setCompactLayout(
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
        panoramaManager?.setPanoramaWidth(container.measuredWidth)
        panoramaManager?.setPanoramaHeight(container.measuredHeight)
        mPlManager.setContainer(container)
        mPlManager.initialize()
        mPlManager.setAutoRotate(false)
        mPlManager.setZoomEnabled(false)
        mPlManager.setTouchEnabled(true)
    }

    private class LayoutListener(
        private val container: ViewGroup,
        private val fragment: InteriorPanoramaFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        @SuppressLint("ClickableViewAccessibility")
        override fun onGlobalLayout() {
            // Layout passes with a zero width or height are ignored, so setup runs only once the
            // container is measured.
            if (container.measuredHeight > 0
                && container.measuredWidth > 0
            ) {
                fragment.configureLayout(container)

                // The value given to just is unused; flatMap defers the entry lookup to
                // subscription time. The subscription is kept in controller for disposal in
                // onDestroyView, and errors are only logged.
                fragment.controller = Single.just(this).flatMap {
                    fragment.mManualStore.getInteriorPictureSearchEntry()
                }.subscribe({ result ->
                    fragment.panoramaManager?.setPictureEntry(result)
                    fragment.listener?.setOverrideEntry(result)
                }, { e ->
                    Timber.e(e, "Failed to find picture search entry")
                })
                // Removing the listener after setup keeps configuration and the entry load from
                // repeating on later layout passes.
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
