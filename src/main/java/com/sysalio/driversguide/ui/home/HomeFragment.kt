/*
 * Builds the home screen from a data-bound layout and three view models, and keeps them in step
 * with the manual repository through RxJava streams. onCreate injects dependencies and, when
 * accounts are enabled, starts watching the privacy policy. onCreateView inflates the binding and
 * creates the view models, so onViewCreated, onResume and setNavigator may only run after it.
 * onViewCreated chooses whether to push the garage or new owner's manual screen from the
 * arguments, a pending VIN and whether any manual is stored. onResume subscribes into
 * resumeDisposables, which onPause clears, while view-model subscriptions live in
 * viewModelDisposables until onDestroyView.
 */
package com.sysalio.driversguide.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.account.CustomerAccountManager
import app.account.PrivacyRepository
import app.brand2.ClientVariantBuilder
import app.brand2.DeviceInfo
import app.deeplink.DeepLinkSearch
import app.manuals.viewmodel.TableOfContentsViewModel
import app.ui.base.BackPressFragment
import app.ui.base.BrandConfig
import app.ui.base.FragmentNavigator
import app.ui.screens.SearchBarViewModel
import app.databinding.EmptyStateBinding
import app.databinding.MainContentBinding
import account.ManualRepository
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.garage.GarageFragment
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.service.SmartviewImageDownloadService
import com.mini.driversguide.usa.R
import app.directions.DirectionsViewModel
import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import manual.image.ManualMigration
import timber.log.Timber
import vin.entry.VinHolder

class HomeFragment : BackPressFragment() {

    /**
     * Field-injected in onCreate through the application component, so no injected field may be
     * read before that call.
     */
    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var mAccountManager: CustomerAccountManager

    /**
     * Binding, view models and empty-state binding are all assigned in onCreateView; setNavigator
     * reads mHomeViewModel, so it must come after the view exists.
     */
    private lateinit var mBinding: MainContentBinding
    private lateinit var mHomeViewModel: DirectionsViewModel
    private lateinit var mFabViewModel: SearchBarViewModel
    private lateinit var mTableOfContentsViewModel: TableOfContentsViewModel
    private lateinit var mEmptyStateBinding: EmptyStateBinding
    /**
     * Set by the first onViewCreated that has no pending VIN, so the empty-store redirect to the
     * garage happens at most once per fragment instance, even when the view is recreated.
     */
    private var welcomeShown = false

    /**
     * Every push uses a safe call, so with a null navigator the push is skipped, and the
     * navigator!! in its argument is never evaluated.
     */
    private var navigator: FragmentNavigator? = null

    @Inject
    lateinit var privacyManager: PrivacyRepository

    /**
     * Holds at most one policy subscription; onResume re-creates it only when it exists and has
     * been disposed, so if onCreate never subscribed it stays null.
     */
    private var policyDisposable: Disposable? = null

    /**
     * Cleared in onPause, so each resume starts with a fresh set of subscriptions.
     */
    private val resumeDisposables = CompositeDisposable()

    /**
     * Cleared in onDestroyView and at the start of subscribeToViewModels.
     */
    private val viewModelDisposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    private fun subscribeToViewModels() {
        // Clearing first makes repeated calls replace the three subscriptions instead of stacking
        // duplicates.
        viewModelDisposables.clear()
        // Null emissions are skipped, so the view model keeps the last non-null manual.
        viewModelDisposables.add(mManualStore.activeManual
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ manual ->
                manual?.let {
                    mHomeViewModel.setCurrentManual(it)
                }
            }, { e -> Timber.e(e, "Error fetching active manual") }))

        viewModelDisposables.add(mManualStore.hasStartingPictureSearchEntry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hasEntry ->
                mFabViewModel.setFocused(hasEntry)
            }, { e -> Timber.e(e, "Error checking picture search availability") }))

        viewModelDisposables.add(mManualStore.manualLinks
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ manualLinks ->
                mTableOfContentsViewModel.setItems(manualLinks)
            }, { e -> Timber.e(e, "Error loading manual links") }))
    }

    /**
     * Runs from onStart, so it is reapplied each time the fragment becomes visible: the window
     * background is set to white, tablets of the checked brands get the home status bar colour,
     * and every other case resets the system UI and uses primary_dark.
     */
    private fun configureStatusBar() {
        val context = requireContext()
        val backgroundDrawable = AppCompatResources.getDrawable(context, R.color.white)
        activity?.window?.setBackgroundDrawable(backgroundDrawable)
        val brand = BrandConfig.brand
        // Both brand values share the tablet branch and, on phones, the light status bar setting.
        val isBmwBrand = brand == Brand.BMW || brand == Brand.BMWi
        val activity = requireActivity()
        if (isBmwBrand && DeviceInfo.isTablet(activity)) {
            DeviceInfo.applyStatusBar(
                activity,
                ContextCompat.getColor(context, R.color.home_status_bar_color)
            )
        } else {
            DeviceInfo.resetSystemUi(activity)

            if (isBmwBrand) {
                DeviceInfo.setLightStatusBar(activity.window, true)
            }

            requireActivity().window.statusBarColor =
                ContextCompat.getColor(context, R.color.primary_dark)
        }
    }

    private fun setupFabViewModel() {
        val context = requireContext()
        mFabViewModel = SearchBarViewModel(context, mManualStore)
        mBinding.playerModel = mFabViewModel
    }

    /**
     * Idle only when there is a manual with a non-null downloadUrl; a null manual gives false.
     */
    private fun updateFabState(manual: Manual?) {
        mFabViewModel.setIdle(manual?.downloadUrl != null)
    }

    /**
     * Receives the navigator as it is now; a later setNavigator forwards the new one to the view
     * model.
     */
    private fun setupHomeViewModel() {
        val context = requireContext()
        mHomeViewModel = DirectionsViewModel(
            context,
            BrandConfig.brand,
            navigator
        )
        mBinding.secondModel = mHomeViewModel
    }

    private fun setupTableOfContents() {
        val context = requireContext()
        mTableOfContentsViewModel = TableOfContentsViewModel(context)
        mBinding.firstModel = mTableOfContentsViewModel
    }

    /**
     * The consents snapshot is taken before subscribing, so every emission is compared with that
     * snapshot rather than the current consents. Failed results are ignored and errors are only
     * logged at debug level.
     */
    private fun observePrivacyPolicy() {
        val consents = privacyManager.consents
        // Disposing first keeps a single live subscription when called from both onCreate and
        // onResume.
        policyDisposable?.dispose()
        policyDisposable = privacyManager.policySubject.subscribe({
            if (it.isSuccess()) {
                if (PrivacyRepository.needsConsentUpdate(consents, it.value)) {
                    mHomeViewModel.onPolicyConsented()
                }
            }
        }, { error -> Timber.d(error) })
    }

    override fun onPause() {
        super.onPause()
        policyDisposable?.dispose()
        resumeDisposables.clear()
    }

    override fun onDestroyView() {
        // Cleared before super so the view-model streams stop before the view is torn down.
        viewModelDisposables.clear()
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // True only after onPause has disposed a subscription that onCreate created.
        if (ClientVariantBuilder.isAccountEnabled() && policyDisposable?.isDisposed == true) {
            observePrivacyPolicy()
        }

        // Acts only when the store's active manual differs from the view model's: for example, if
        // the view model holds manual A and the store emits B, subscriptions are rebuilt and the
        // image download service starts for B unless a download is running; emitting A again does
        // nothing.
        resumeDisposables.add(mManualStore.activeManual
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ manual ->
                if (manual != mHomeViewModel.getCurrentManual()) {
                    subscribeToViewModels()

                    val service = SmartviewImageDownloadService
                    if (!service.isDownloading()) {
                        val context = requireContext()
                        manual?.let { manual ->
                            context.startService(service.createIntent(manual, context))
                        }
                    }
                }
            }, { e -> Timber.e(e, "Error fetching active manual") }))

        mFabViewModel.notifyStateChanged()
        resumeDisposables.add(mManualStore.activeManual
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activeManual ->
                updateFabState(activeManual)
            }, { error -> Timber.d(error) }))

        // A count of 0 hides the header, shows the empty state and marks results not ready; a
        // count of 3 does the reverse.
        resumeDisposables.add(mManualStore.numberOfManuals
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                val hasManuals = count > 0
                updateHeaderLayout(!hasManuals)
                mFabViewModel.setResultsReady(hasManuals)
            })
    }

    /**
     * The account is loaded only when accounts are enabled and the network is connected; otherwise
     * nothing is retried here.
     */
    override  fun onStart() {
        super.onStart()
        configureStatusBar()
        if (ClientVariantBuilder.isAccountEnabled()) {
            val context = requireContext()
            if (DeviceInfo.isNetworkConnected(context)) {
                mAccountManager.loadAccount()
            }
        }
    }

    /**
     * Order matters: non-empty migration VINs push the garage and return early, skipping the VIN,
     * deep-link and welcome handling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        disableOutlineClipping()
        arguments?.let { bundle ->
            bundle.getStringArrayList("video_migration_vins_to_update")?.let { vinsToUpdate ->
                if (vinsToUpdate.isNotEmpty()) {
                    navigator?.pushFragment(GarageFragment.newInstance(vinsToUpdate, navigator!!))
                    return
                }
            }
        }

        // false while a pending VIN still waits for its manual on the new owner's manual screen
        var vinHandled = true
        // A pending VIN whose manual is absent stays in the holder while the new owner's manual
        // screen is pushed; if the manual exists, it is selected and the holder cleared.
        // blockingGet waits on the calling thread.
        val vinHolder = VinHolder.shared
        val hasVin = vinHolder.isPresent
        if (hasVin) {
            val vin = vinHolder.getVin()!!
            if (!mManualStore.isManualPresent(vin).blockingGet()) {
                vinHandled = false
                navigator?.pushFragment(NewOwnersManualFragment.createFragment())
            } else {
                mManualStore.selectManualByVin(requireContext(), vin)
                vinHolder.clear()
            }
        }

        // Posting to the main looper delays the pending search until after the current view setup
        // finishes.
        if (vinHandled && DeepLinkSearch.hasPendingSearch()) {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                showFeedbackPrompt()
            }
        }

        // The flag is set even when manuals exist, so the check runs once per instance.
        if (!hasVin && !welcomeShown) {
            if (!mManualStore.hasManuals) {
                navigator?.pushFragment(GarageFragment.newInstanceWithoutVins(navigator!!))
            }

            welcomeShown = true
        }
    }

    private fun showFeedbackPrompt() {
        val context = this@HomeFragment.requireContext()
        DeepLinkSearch.openPendingSearch(context, mManualStore)
    }

    /**
     * Injection must precede observePrivacyPolicy, which reads privacyManager; the subscription is
     * registered before loadPolicy is triggered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        if (ClientVariantBuilder.isAccountEnabled()) {
            observePrivacyPolicy()
            privacyManager.loadPolicy()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)

        val context = requireContext()
        val brand = BrandConfig.brand
        // For this brand, constraint sets loaded from layout resources rearrange the header, and
        // on tablets the FAB area too.
        if (brand == Brand.MINI) {
            val headerConstraint = ConstraintSet()
            headerConstraint.load(context, R.layout.fragment_home_mini_content_constraints)
            headerConstraint.applyTo(mBinding.topLayout)
            mBinding.headerVehicleName.setTextColor(ContextCompat.getColor(context, R.color.black))
            CalligraphyUtils.applyFontToTextView(context,
                mBinding.headerVehicleName, getString(R.string.font_bold))

            if (DeviceInfo.isTablet(context)) {
                val fabConstraint = ConstraintSet()
                fabConstraint.load(context, R.layout.fragment_home_mini_fab_constraints)
                fabConstraint.applyTo(mBinding.middleLayout!!)
            }
        }

        // These assign the lateinit view models and bind them into the layout variables that later
        // lifecycle methods read.
        setupHomeViewModel()
        setupFabViewModel()
        setupTableOfContents()


        val messages = ManualMigration.messages
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        messages.observe(viewLifecycleOwner, Observer<String?> { message ->
            message?.let {
                val currentManual = mHomeViewModel.getCurrentManual()
                currentManual?.let {
                    val brandLogo = mBinding.headerBrandLogo
                    val header = mBinding.headerImageView
                    // Only a message naming the current manual's VIN (ManualMigration posts the
                    // VIN whose picture it stored) refreshes the header. Other messages are ignored.
                    if (message == mHomeViewModel.getCurrentManual()?.vin) {
                        // Both updates are posted to their views so they run after pending layout
                        // work; the brand logo branch re-reads the active manual and sets it again
                        // on the view model.
                        header.post {
                            mHomeViewModel.getHeaderTransform()?.into(header)
                        }

                        brandLogo.post {
                            mManualStore.activeManual
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ manual ->
                                    manual?.let {
                                        mHomeViewModel.setCurrentManual(it)
                                    }
                                }, { e -> Timber.e(e, "Error fetching active manual") })
                        }
                    }
                }
            }
        })

        // Inflated without attaching; updateHeaderLayout adds it to frameContainer only in the
        // empty state.
        mEmptyStateBinding = EmptyStateBinding.inflate(inflater, container, false)
        return mBinding.getRoot()
    }

    /**
     * For example, true gives GONE views and a guideline at 0.03, while false gives VISIBLE views
     * and the fraction read as a float from home_header_height_percent.
     */
    private fun updateHeaderLayout(isEmptyState: Boolean) {
        val newVisibility = if (isEmptyState) View.GONE else View.VISIBLE

        mBinding.contentLayout?.visibility = newVisibility
        mBinding.dividerView?.visibility = newVisibility
        mBinding.includedHeader?.root?.visibility = newVisibility
        mBinding.headerBrandLogo.visibility = newVisibility

        val percentValue = TypedValue()
        resources.getValue(R.dimen.home_header_height_percent, percentValue, true)
        val guidelinePercent = if (isEmptyState) 0.03f else percentValue.float
        mBinding.guideline?.setGuidelinePercent(guidelinePercent)

        // Removing all views first means the empty-state view is attached at most once, and it is
        // detached when manuals appear.
        mBinding.frameContainer.removeAllViews()
        if (isEmptyState) {
            mBinding.frameContainer.addView(mEmptyStateBinding.root)
        }
    }

    /**
     * Each FAB keeps its label view as a tag under R.id.fab_label; a missing tag makes the cast
     * throw. Turning off outline clipping lets the labels draw outside their outlines.
     */
    private fun disableOutlineClipping() {
        val fabMenu = mBinding.fragmentHomeFloatingScrollView

        val secondTextView = fabMenu.fabSecond.getTag(R.id.fab_label) as View
        val firstTextView = fabMenu.fabFirst.getTag(R.id.fab_label) as View
        val thirdTextView = fabMenu.fabThird.getTag(R.id.fab_label) as View

        secondTextView.clipToOutline = false
        firstTextView.clipToOutline = false
        thirdTextView.clipToOutline = false
    }

    override fun navigateBack() {
        // Falls back to super when playerModel is null or its handleBackPress returns false.
        if (mBinding.playerModel?.handleBackPress() != true) {
            super.navigateBack()
        }
    }

    fun setNavigator(navigator: FragmentNavigator?) {
        this.navigator = navigator
        mHomeViewModel.setNavigator(navigator)
    }

    companion object Factory {
        /**
         * A null or empty list lets onViewCreated continue normally; only a non-empty list
         * redirects to the garage.
         */
        fun newInstanceWithVins(vins: ArrayList<String>?, navigator: FragmentNavigator?): HomeFragment {
            val bundle = Bundle()
            bundle.putStringArrayList("video_migration_vins_to_update", vins)
            val fragment = HomeFragment()
            fragment.arguments = bundle
            fragment.navigator = navigator
            return fragment
        }

        fun newInstance(navigator: FragmentNavigator?): HomeFragment {
            // Leaves arguments null, so the migration branch in onViewCreated is skipped.
            return HomeFragment().apply { this.navigator = navigator }
        }
    }
}
