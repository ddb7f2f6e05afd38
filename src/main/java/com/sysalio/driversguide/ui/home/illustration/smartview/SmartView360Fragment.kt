/*
 * Hosts an exterior 360 child fragment and a lazily created interior panorama child fragment in
 * one container, and switches between them with show/hide when the IllustrationViewModel reports a
 * mode change. On a configuration change, onCreate removes the old children and restores the view
 * model's mode, index and rotation. createContent then rebuilds the children, giving the interior
 * fragment the saved camera rotation and zoom level. Orientation drives toolbar, search bar and
 * hint state on phones, while tablets always keep the portrait state. The toolbar title switches
 * to the title argument when the parent target refers to an illustration.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import account.ManualRepository
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseToolbarFragment
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.illustration.HotspotTarget
import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView
import com.mini.driversguide.usa.R
import app.databinding.OnBoardBinding
import app.brand2.DeviceInfo
import geometry.Rotation
import logging.Logger
import app.storage.PreferencesStore
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import java.util.Locale
import javax.inject.Inject

class SmartView360Fragment : BaseToolbarFragment() {

    @Inject
    lateinit var preferencesManager: PreferencesStore

    @Inject
    lateinit var manualStore: ManualRepository

    private var interiorFragment: InteriorPanoramaFragment? = null

    /**
     * Null until the interior fragment is first created, and again briefly after a restore.
     */
    val interiorController: Smartview360Activity.TouchHandler?
        get() = interiorFragment

    private lateinit var viewModel: IllustrationViewModel
    private var exteriorFragment: Exterior360Fragment? = null
    private lateinit var fragmentManager: FragmentManager
    private lateinit var searchFabViewModel: SearchBarViewModel
    private lateinit var onBoardingView: OnBoardAnimationView
    private var subtitle: String? = null

    override fun createViewModel(): ToolbarViewModel {

        var title: String? = getString(R.string.view_360_label)
        val parentTarget = arguments?.getString(KEY_PARENT_TARGET)
        if (parentTarget != null && parentTarget.isNotEmpty()) {
            // Splits the parent target on "/" after dropping trailing empty parts; if the second
            // token ends with the ILLUSTRATION key, the title argument, possibly null, replaces
            // the default label.
            val tokens = parentTarget.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val targetType = tokens[1]
            if (targetType.endsWith(HotspotTarget.ILLUSTRATION.key)) {
                title = arguments?.getString(KEY_TITLE)
            }
        }

        return ToolbarViewModel(requireContext(), title, subtitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        fragmentManager = childFragmentManager

        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)

        // Uppercased with the device's default locale before it reaches the toolbar view model.
        subtitle = arguments?.getString(KEY_SUBTITLE)?.toUpperCase(Locale.getDefault())
        viewModel = IllustrationViewModel(requireContext(), preferencesManager)
        searchFabViewModel = createSearchFabViewModel()

        if (savedInstanceState != null) {

            // Remove all child fragments after a configuration change so that they are
            // re-created with the restored state.
            for (fragment in fragmentManager.getFragments()) {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
            exteriorFragment = null
            interiorFragment = null

            // Saved as 1 when in exterior mode, so reading 1 restores true; the -1 defaults cover
            // the case where no exterior state was saved.
            viewModel.isExteriorMode = savedInstanceState.getInt(STATE_IS_INTERIOR) == 1
            viewModel.setCurrentIndex(
                savedInstanceState.getInt(
                    STATE_EXTERIOR_CURRENT_ANGLE,
                    -1
                )
            )
            viewModel.setRotation(savedInstanceState.getInt(STATE_EXTERIOR_CURRENT_POSITION, -1))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        outState.putInt(STATE_IS_INTERIOR, if (viewModel.isExteriorMode) 1 else 0)
        outState.putInt(STATE_EXTERIOR_CURRENT_ANGLE, viewModel.getCurrentIndex())
        outState.putInt(STATE_EXTERIOR_CURRENT_POSITION, viewModel.getRotation())

        // Interior state is saved only once that fragment exists; otherwise createContent reads
        // zoom -1 and zero angles from the missing keys.
        val fragment = interiorFragment
        if (fragment != null) {
            val rotation = fragment.getPosition()
            outState.putInt(STATE_INTERIOR_ZOOM_LEVEL, fragment.getCurrentIndex())
            outState.putFloat(STATE_INTERIOR_YAW, rotation.yaw)
            outState.putFloat(STATE_INTERIOR_Z_PITCH, rotation.pitch)
            outState.putFloat(STATE_INTERIOR_ROLL, rotation.roll)
        }
    }

    override fun navigateBack() {

        // The search bar view model gets the back press first; the fragment navigates back only if
        // it did not handle it.
        if (!searchFabViewModel.handleBackPress()) {
            super.navigateBack()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        updateSearchFab(orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = DataBindingUtil.inflate<OnBoardBinding>(inflater, R.layout.fragment_smartview_360, container, false)
        onBoardingView = binding.onBoardAnimationView

        viewModel.setExitListener(object : IllustrationViewModel.ExitListener {
            override fun onExit() {
                // Posted to the view's message queue instead of run straight from the view model
                // callback.
                onBoardingView.post { onBoardingView.playAnimation() }
            }
        })

        binding.illustration = viewModel
        binding.animationState = searchFabViewModel

        // Added once per fragment instance; after a restore, onCreate nulled it, so a fresh one is
        // created here.
        if (exteriorFragment == null) {
            exteriorFragment = Exterior360Fragment.newInstance(viewModel)
            val transaction = fragmentManager.beginTransaction()
            val fragment = exteriorFragment
            if (fragment != null) {
                transaction
                    .add(R.id.container_view, fragment, Exterior360Fragment::class.java.simpleName)
                    .commit()
            } else {
                Logger.warn("onCreateContentView: mExteriorFragment is null")
            }
        }

        observeViewModel()

        // Portrait counts as show.
        updateSearchFab(resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)

        // Creates the interior fragment with the saved rotation and zoom before switching, so
        // switchFragments finds it and does not create a second one with no position.
        if (savedInstanceState != null) {
            val rotation = Rotation()
            val zoomLevel = savedInstanceState.getInt(STATE_INTERIOR_ZOOM_LEVEL, -1)

            rotation.setValues(
                savedInstanceState.getFloat(STATE_INTERIOR_Z_PITCH),
                savedInstanceState.getFloat(STATE_INTERIOR_YAW),
                savedInstanceState.getFloat(STATE_INTERIOR_ROLL)
            )

            initializeInteriorFragment(rotation, zoomLevel)
            switchFragments(viewModel.isExteriorMode)
        }

        return binding.root
    }

    private fun createSearchFabViewModel(): SearchBarViewModel {
        val searchBarViewModel = SearchBarViewModel(requireContext(), manualStore)
        searchBarViewModel.setFocused(false)
        return searchBarViewModel
    }

    private fun observeViewModel() {

        viewModel.setModeListener(object : IllustrationViewModel.ModeListener {
            override fun onModeChanged(interior: Boolean) {
                handleModeChange(interior)
            }
        })
    }

    private fun handleModeChange(interior: Boolean) {
        switchFragments(interior)
    }

    private fun updateSearchFab(show: Boolean) {

        val context = requireContext()

        // Tablets act as portrait in every orientation; only a phone in landscape gets idle false,
        // hints-hidden false and a hidden toolbar.
        searchFabViewModel.setIdle(show || DeviceInfo.isTablet(context))
        viewModel.setHintsHidden(show || DeviceInfo.isTablet(context))

        if (show || DeviceInfo.isTablet(context)) {
            // Restore visibility for phone and tablet
            getToolbar().visibility = View.VISIBLE
        } else {
            // Hide the toolbar on phone in landscape mode
            getToolbar().visibility = View.GONE
        }
    }

    /**
     * Ensures the interior fragment exists, or re-attaches the view model as its listener, before
     * toggling; show and hide go in one transaction, and onboarding is hidden only when switching
     * to interior.
     */
    private fun switchFragments(showInterior: Boolean) {

        initializeInteriorFragment(null, -1)
        interiorFragment?.startInteraction(showInterior)

        val transaction = fragmentManager.beginTransaction()
        val interior = interiorFragment
        val exterior = exteriorFragment
        if (interior != null && exterior != null) {
            transaction
                .show(if (showInterior) interior else exterior)
                .hide(if (showInterior) exterior else interior)
                .commit()

            if (showInterior) {
                hideOnboarding()
            }
        }
    }

    private fun hideOnboarding() {

        if (onBoardingView.visibility == View.VISIBLE) {
            onBoardingView.visibility = View.GONE
        }
    }

    /**
     * A new fragment becomes the view model's gyroscope listener; later calls only reset its
     * listener and ignore the rotation and zoom arguments.
     */
    private fun initializeInteriorFragment(lookAtRotation: Rotation?, initialZoom: Int) {

        if (interiorFragment == null) {
            interiorFragment = InteriorPanoramaFragment.createWithPosition(viewModel, lookAtRotation, initialZoom)
            viewModel.setGyroscopeListener(interiorFragment)
            val transaction = fragmentManager.beginTransaction()
            val fragment = interiorFragment
            if (fragment != null) {
                transaction
                    .add(R.id.container_view, fragment, InteriorPanoramaFragment::class.java.simpleName).commit()
            } else {
                Logger.warn("initializeInteriorFragment(): mInteriorFragment is null")
            }
        } else {
            interiorFragment?.setListener(viewModel)
        }
    }

    override fun handlesToolbarVisibility(): Boolean {
        return true
    }

    companion object {

        private const val KEY_PARENT_TARGET = "parent_target"
        private const val KEY_PICTURE_SEARCH_ENTRY_TARGET = "picture_search_entry_target"
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"

        private const val STATE_INTERIOR_ZOOM_LEVEL = "interior_zoom_level"
        private const val STATE_INTERIOR_YAW = "interior_yaw"
        private const val STATE_INTERIOR_Z_PITCH = "interior_zpitch"
        private const val STATE_INTERIOR_ROLL = "interior_roll"

        private const val STATE_EXTERIOR_CURRENT_ANGLE = "exterior_current_angle"
        private const val STATE_EXTERIOR_CURRENT_POSITION = "exterior_current_position"

        private const val STATE_IS_INTERIOR = "is_interior"

        /**
         * Null targets are stored as empty strings, so the emptiness check in createViewModel
         * skips them; title and subtitle are stored as given, nulls included.
         */
        fun newInstance(
            parentTarget: String?,
            pictureEntryTarget: String?,
            title: String?,
            subtitle: String?
        ): SmartView360Fragment {
            val fragment = SmartView360Fragment()
            val bundle = Bundle()
            var value = parentTarget ?: ""
            bundle.putString(KEY_PARENT_TARGET, value)
            value = pictureEntryTarget ?: ""
            bundle.putString(KEY_PICTURE_SEARCH_ENTRY_TARGET, value)
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_SUBTITLE, subtitle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
