/*
 * Chooses and shows the first screen the app presents on launch, and sends the user on to the next
 * step of startup. onCreate injects dependencies, checks for demo VIN directories, runs the
 * one-time manual migration when its flag is unset, and preloads manual images. onCreateView
 * inflates several detached bindings, and showScreen swaps them into splashRoot one state at a
 * time. On resume, an intent whose data has a code query parameter starts a login through the
 * account manager. Without one, the overlay is shown and proceedToNextScreen runs after one
 * second; a successful login status also leads there. The disclaimer and animation flags live in
 * the companion object, so every instance in the process shares them, and they are also written to
 * saved state.
 */
package com.sysalio.driversguide.ui.splash

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.browser.customtabs.CustomTabsIntent

import account.ManualRepository

import app.account.AccessTokenStore
import app.account.CustomerAccountManager
import app.account.PrivacyRepository
import app.analytics.EventBus
import app.analytics.GeneralEvent
import app.analytics2.Analytics
import app.brand.ManualImageLoader
import app.brand.TitleCaseHelper
import app.brand.VehicleFiles
import app.brand.getDemoVinIds
import app.brand.getStringWithBrandAndAppName
import app.brand2.AppEnvironment
import app.brand2.AuthHeaders
import app.brand2.ClientVariantBuilder
import app.brand2.DeviceInfo
import app.brand2.ManualFilters
import app.databinding.ButtonBarBindingBase
import app.databinding.ConfirmationCardBinding
import app.databinding.FrameItemBinding
import app.databinding.LoadingProgressBinding
import app.databinding.SplashOverlayBinding
import app.databinding.VinDialogBindingBase
import app.imprint.ui.ImprintCardFragment
import app.manuals.links.UniqueNamedStore
import app.manuals.links.validNames
import app.network.ApiResult
import app.network.DataResult
import app.network.MetadataRepository
import app.storage.PreferencesStore
import app.ui.base.BackPressFragment
import app.ui.base.BrandConfig
import app.ui.base.FragmentNavigator
import app.ui.base.NavigatingFragmentActivity
import app.ui.screens.DisclaimerViewModel
import app.userdata.AccountRepository
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity
import com.sysalio.driversguide.ui.home.HomeFragment
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import com.mini.driversguide.usa.R
import app.confirm.ConfirmViewModel
import countly.CountlyAnalytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import buttonbar.ButtonBarViewModel
import manual.image.ManualMigration
import privacy.PrivacyPolicy
import vehicleselection.VehicleSelectionFragment
import vin.entry.ContextListener

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

/**
 * Screens come from SplashState, and navigation decisions are made in proceedToNextScreen; the
 * injected stores are read synchronously with blockingGet on the main thread.
 */
class SplashFragment : BackPressFragment() {
    private lateinit var mBinding: FrameItemBinding
    private var loadingBinding: LoadingProgressBinding? = null
    private var splashBinding: SplashOverlayBinding? = null
    /**
     * The lateinit bindings are assigned in onCreateView and must not be touched before it runs,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mOwnersManualBinding: VinDialogBindingBase
    private lateinit var mLegalDisclaimerBinding: ConfirmationCardBinding
    private var mLoginViewBinding: ButtonBarBindingBase? = null
    private var loginViewModel: ButtonBarViewModel? = null
    /**
     * Replaced in every onStart and disposed in onDestroyView; it is null whenever loginViewModel
     * was null at subscription time.
     */
    private var loginStatusSubscription: Disposable? = null
    /**
     * Holds the navigation timers; cleared in onDestroy, and also when a login succeeds, so any
     * pending splash timer is cancelled.
     */
    private val disposables = CompositeDisposable()
    private var policySubscription: Disposable? = null
    private var legalDisclaimerSubscription: Disposable? = null
    /**
     * Collects the disclaimer and owners-manual bindings created in onCreateView and is emptied
     * again in onDestroyView.
     */
    private val bindings = ArrayList<ViewDataBinding>()
    /**
     * Set in onCreate; when true, proceedToNextScreen opens manual setup instead of the account or
     * home flow.
     */
    private var demoVinMatched: Boolean = false

    @Inject lateinit var mManualStore: ManualRepository
    @Inject lateinit var mMetadataDownloader: MetadataRepository
    @Inject lateinit var mPreferencesManager: PreferencesStore
    @Inject lateinit var mIdlingResourceCounter: UniqueNamedStore
    @Inject lateinit var mCustomerStore: AccountRepository
    @Inject lateinit var mAccessTokenStore: AccessTokenStore
    @Inject lateinit var mAccountManager: CustomerAccountManager
    @Inject lateinit var settingsStore: ContextListener
    @Inject lateinit var policyManager: PrivacyRepository

    /**
     * Opened by onLoginClick in a Custom Tab and by onRegisterClick through an ACTION_VIEW intent.
     */
    @Inject @Named("loginUrl") lateinit var gcdmLoginUrl: String
    @Inject @Named("registerUrl") lateinit var gcdmRegisterUrl: String
    /**
     * Set by create; if it is still null, onStart falls back to the hosting activity.
     */
    private var navigator: FragmentNavigator? = null

    companion object {
        /**
         * Being companion fields, these are static, so they outlive a single fragment instance and
         * are shared by all of them until the process ends.
         */
        private var legalDisclaimerAnimated: Boolean = false
        private var legalDisclaimerAccepted: Boolean = false
        private var newOwnersManualAnimated: Boolean = false

        /**
         * Stores the navigator directly on the new instance; after the system recreates the
         * fragment it is null again until onStart fills it from the activity.
         */
        fun create(navigator: FragmentNavigator): SplashFragment {
            val fragment = SplashFragment()
            fragment.navigator = navigator
             return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        mIdlingResourceCounter.stop()

        // check whether a demo vin directory is present
        val demoVinIds = getDemoVinIds()
        // With no demo ids the loop does nothing, and demoVinMatched keeps its default of false.
        for (demoVinId in demoVinIds) {
            val demoVin = getString(demoVinId)
            demoVinMatched = VehicleFiles.hasOtherVinDirectory(context, demoVin)
        }
        // blockingGet waits on the calling thread, here the main thread, until the store emits;
        // the same list feeds both the migration and the image preload.
        val manuals = mManualStore.getManualsSingle().blockingGet()
        // Migration runs whenever this private preference holds false or is absent; this fragment
        // only reads the flag.
        val prefs = requireContext().getSharedPreferences("COSY MIGRATION PREFS", Context.MODE_PRIVATE)
        val migrationComplete = prefs.getBoolean("COSY MIGRATION COMPLETE", false)
        if (!migrationComplete) {
            val applicationContext = context.applicationContext
            ManualMigration.migrate(
                applicationContext,
                manuals,
                mMetadataDownloader,
                mManualStore,
                mAccountManager
            )
        }

        // Both paddings are resource integers that are handed unchanged to ManualImageLoader.
        val horizontalPadding =
            context.resources.getInteger(R.integer.cosy_image_horizontal_padding)
        val verticalPadding =
            context.resources.getInteger(R.integer.cosy_image_vertical_padding)

        ManualImageLoader.loadManuals(manuals, context, horizontalPadding, verticalPadding)

        // The policy is loaded early only for the account-enabled client variant; loadPolicies
        // later triggers another load with a consent check.
        if (ClientVariantBuilder.isAccountEnabled()) {
            policyManager.loadPolicy()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // All bindings are inflated with attachToRoot false, so only mBinding's root enters the
        // hierarchy here; showScreen adds the others to splashRoot later.
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        mLegalDisclaimerBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.view_legal_disclaimer,
            container,
            false
        )
        mOwnersManualBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.view_new_owners_manual,
            container,
            false
        )
        loadingBinding = LoadingProgressBinding.inflate(inflater, container, false)
        splashBinding = SplashOverlayBinding.inflate(inflater, container, false)
        mLoginViewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.view_login,
            container,
            false
        )
        val context = requireContext()
        bindings.add(mLegalDisclaimerBinding)
        bindings.add(mOwnersManualBinding)

        // Dots are stripped from the branded title, so a title such as "Guide." is shown as
        // "Guide".
        val appName =
            context.getStringWithBrandAndAppName(R.string.start_brand_title).replace(".", "")
        splashBinding?.subtitleText?.text = appName

        val splashClaimText = splashBinding?.titleText
        // The HTML claim string is applied only when assets is non-null, and it is parsed in
        // legacy mode so its markup becomes styled text.
        context.assets?.let {
            val htmlString = getString(R.string.brand_claim_bmw_android)
            splashClaimText?.text = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        // The flags are restored only from a saved state; on a fresh view they keep whatever value
        // the shared companion fields already hold.
        if (savedInstanceState != null) {
            legalDisclaimerAccepted =
                savedInstanceState.getBoolean("LegalDisclaimerAccepted", false)
            legalDisclaimerAnimated =
                savedInstanceState.getBoolean("LegalDisclaimerAnimated", false)
            newOwnersManualAnimated =
                savedInstanceState.getBoolean("NewOwnersManualAnimated", false)
        }

        // A new view model is created for each view; onStart subscribes to its loginStatus, so it
        // must exist before onStart runs.
        loginViewModel = ButtonBarViewModel(requireContext())
        mBinding.item = loginViewModel

        // Only in the China environment does the reject button become visible; tapping it finishes
        // the activity.
        if (AppEnvironment.isChina()) {
            val button: View = mLegalDisclaimerBinding.chinaOnlyRejectButton
            button.visibility = View.VISIBLE
            button.setOnClickListener { view: View ->
                onChinaOnlyRejectClick(
                    view
                )
            }
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, the null-safe chain in the next onStart yields a null subscription until
        // onCreateView creates a view model again.
        loginViewModel = null
        loginStatusSubscription?.dispose()
        bindings.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending timers but leaves the CompositeDisposable usable for later
        // additions.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Listeners and models are rebuilt before any deep link is handled, so the disclaimer and
        // login buttons work on whichever screen the result shows.
        setupLegalDisclaimer()
        updateAcceptButtonLabel()
        setupLoginButtons()

        // Only a DeepLinkException, raised for missing data or a missing code, leads to the
        // overlay and timer; when a code is present, the login flow drives the screen instead.
        if (requireActivity().intent != null) {
            try {
                handleDeepLink(requireActivity().intent)
            } catch (e: DeepLinkException) {
                // no deep link in the intent, show the overlay and continue after a delay
                showScreen(SplashState.OVERLAY)

                // The 1000 ms timer fires on a new thread and is observed on the main thread; it
                // sits in disposables, so onDestroy or a successful login cancels it.
                disposables.add(
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { proceedToNextScreen() },
                            { error -> Logger.warn("Error navigating to next view after splash timer fired: $error") })
                )
            }
        }
    }

    /**
     * For data such as a URI ending in ?code=abc, this calls login("abc"). The loading LiveData is
     * observed with the view lifecycle, so each true value switches to the loading screen while
     * the view exists.
     */
    private fun handleDeepLink(intent: Intent) {
        val data = intent.data ?: throw DeepLinkException("No data in intent")

        val authCode = data.getQueryParameter("code")
            ?: throw DeepLinkException("No code in data from intent!")
        // Clearing the data means a later onResume with the same activity intent throws
        // DeepLinkException and takes the overlay path, instead of logging in again.
        requireActivity().intent.data = null

        mAccountManager.loading.observe(
            viewLifecycleOwner,
            { loading ->
                if (loading == true) {
                    showLoading()
                }
            }
        )
        mAccountManager.login(authCode)
    }

    /**
     * Writes under the same keys that onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Logger.debug("onSaveInstanceState")
        outState.putBoolean("LegalDisclaimerAccepted", legalDisclaimerAccepted)
        outState.putBoolean("LegalDisclaimerAnimated", legalDisclaimerAnimated)
        outState.putBoolean("NewOwnersManualAnimated", newOwnersManualAnimated)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        configureStatusBar()
        if (navigator == null) {
            // The cast throws ClassCastException if the hosting activity is not a
            // NavigatingFragmentActivity.
            navigator = requireActivity() as NavigatingFragmentActivity
        }

        // recreate subscription
        if (loginStatusSubscription != null && !loginStatusSubscription!!.isDisposed) {
            loginStatusSubscription!!.dispose()
        }
        // Work is subscribed on io and handled on the main thread. Success schedules
        // proceedToNextScreen after 800 ms; a result with an error, or a stream error, shows the
        // login screen; any other result changes nothing.
        loginStatusSubscription = loginViewModel?.loginStatus()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { result: ApiResult ->
                    Logger.info("Login-status-change handler fired")
                    if (result.isSuccess()) {
                        // Clearing first cancels the pending 1000 ms splash timer, so
                        // proceedToNextScreen is not run twice.
                        if (disposables.size() > 0) {
                            disposables.clear()
                        }

                        disposables.add(
                            Observable.timer(800, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        Logger.info("Login-status-change timer fired, moving to next view...")
                                        proceedToNextScreen()
                                    },
                                    { error -> Logger.warn("Error navigating to next view after login-status timer fired: $error") })
                        )
                    } else if (result.hasError()) {
                        showScreen(SplashState.LOGIN)
                    }
                },
                { error ->
                    Logger.error(error)
                    showScreen(SplashState.LOGIN)
                }
            )
    }

    override fun onStop() {
        super.onStop()

        // The disclaimer subscription is recreated by setupLegalDisclaimer in the next onResume;
        // the policy subscription is recreated only by loadPolicies.
        if (policySubscription != null) {
            policySubscription!!.dispose()
        }

        if (legalDisclaimerSubscription != null) {
            legalDisclaimerSubscription!!.dispose()
        }
    }

    /**
     * Turning off the analytics prompt makes proceedToNextScreen skip its analytics branch when
     * the chain runs again.
     */
    fun retryAfterReset() {
        mPreferencesManager.disableAnalyticsPrompt()
        proceedToNextScreen()
    }

    private fun configureStatusBar() {
        // Brands other than MINI get the status bar reset and the splash drawable as the window
        // background; MINI gets a black status bar instead.
        if (BrandConfig.brand != Brand.MINI) {
            DeviceInfo.resetStatusBarColor(requireActivity())
            val backgroundDrawable = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.background_splash
            )
            activity?.window?.setBackgroundDrawable(backgroundDrawable)
        } else {
            activity?.window?.statusBarColor =
                resources.getColor(R.color.black, null)
        }
    }

    /**
     * The when is an expression over the enum, so adding a SplashState fails to compile until it
     * gets a branch here; showScreen calls this only for MINI.
     */
    private fun createBackground(screen: SplashState): Drawable {
        return when (screen) {
            SplashState.LOADING, SplashState.LEGAL_DISCLAIMER, SplashState.ANALYTICS_PROMPT -> ColorDrawable(
                resources.getColor(
                    R.color.bgDis2,
                    null
                )
            )

            SplashState.OVERLAY, SplashState.LOGIN, SplashState.NEW_OWNERS_MANUAL -> ColorDrawable(
                resources.getColor(
                    R.color.white,
                    null
                )
            )

        }
    }

    private fun setupLegalDisclaimer() {
        // Fresh models are bound on every resume; the old subscription is disposed before the new
        // one, so each confirmation calls onLegalDisclaimerAccepted once.
        val stepModel = ConfirmViewModel(mPreferencesManager)
        val disclaimerModel = DisclaimerViewModel(requireContext())
        mLegalDisclaimerBinding.setStepModel(disclaimerModel)
        mLegalDisclaimerBinding.setConfirmModel(stepModel)
        legalDisclaimerSubscription?.dispose()
        legalDisclaimerSubscription = stepModel.confirmations().subscribe(
            { onLegalDisclaimerAccepted() },
        ) { error: Throwable -> Logger.error(error, "Error accepting legal disclaimer") }
    }

    private fun onLegalDisclaimerAccepted() {
        // Because the flag is static, the disclaimer branch of proceedToNextScreen stays skipped
        // for the rest of the process.
        legalDisclaimerAccepted = true

        proceedToNextScreen()
    }

    private fun updateAcceptButtonLabel() {
        // The label is built from the button's current text on each resume: MINI normalizes the
        // brand name, and every other brand uses title case.
        val button = mLegalDisclaimerBinding.acceptButton
        val label =
            if (BrandConfig.brand == Brand.MINI) TitleCaseHelper.normalizeBrandName(
                button.getText().toString()
            ) else TitleCaseHelper.toTitleCase(button.getText().toString())
        button.text = label
    }

    private fun onChinaOnlyRejectClick(view: View) {
        requireActivity().finish()
    }

    private fun setupLoginButtons() {
        // When the login binding is null, no listeners are set and a warning is logged instead;
        // the long-click handler returns true, so it consumes the event.
        mLoginViewBinding?.let {
            val loginButton = it.primaryButton
            loginButton.setOnClickListener { view: View?-> onLoginClick(view) }
            loginButton.setOnLongClickListener { view: View? -> onLoginLongClick(loginButton, view) }
            val policyButton = it.secondaryButton
            policyButton.setOnClickListener { view: View? -> onLoginLegalNoticeClick(view) }
            val registerButton = it.tertiaryButton
            registerButton.setOnClickListener { view: View? -> onRegisterClick(view) }
        } ?: Logger.warn("setupLogin(): unable to setup button listeners, mLoginViewBinding is null")
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLoginLegalNoticeClick(view: View?) {
        // With no navigator, no fragment is pushed, but the legal-info event is still dispatched.
        val imprintFragment = navigator?.let { ImprintCardFragment.newInstance(it, true) }
        if (imprintFragment != null) {
            navigator?.pushFragment(imprintFragment)
        }
        EventBus.dispatch(GeneralEvent.LegalInfoEvent())
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLoginClick(view: View?) {
        val loginUri = gcdmLoginUrl

        // A default Custom Tab opens the injected login URL.
        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(requireContext(), Uri.parse(loginUri))

        EventBus.dispatch(GeneralEvent.LoginEvent())
    }

    private fun onLoginLongClick(view: View, ignored: View?): Boolean {
        loginViewModel?.showTooltip(view)
        return true
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRegisterClick(view: View?) {
        val registerUri = gcdmRegisterUrl
        // startActivity throws ActivityNotFoundException if no app can handle the ACTION_VIEW
        // intent.
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.setData(Uri.parse(registerUri))

        startActivity(browserIntent)

        EventBus.dispatch(GeneralEvent.RegisterEvent())
    }

    private fun showScreen(screen: SplashState) {
        val splashRoot = mBinding.splashRoot
        // Removing the children first keeps each detached binding root under a single parent;
        // adding a view that already has a parent throws IllegalStateException.
        splashRoot.removeAllViews()
        val brand = BrandConfig.brand
        if (brand == Brand.MINI) {
            splashRoot.background = createBackground(screen)
        }

        when (screen) {
            SplashState.LOADING -> splashRoot.addView(loadingBinding?.root)
            SplashState.LEGAL_DISCLAIMER -> splashRoot.addView(mLegalDisclaimerBinding.root)
            SplashState.OVERLAY -> splashRoot.addView(splashBinding?.root)
            // LOGIN stacks the login buttons on top of the overlay, hides the claim text, and
            // hides the logo on MINI phones only; these visibility changes stay on the shared
            // overlay views.
            SplashState.LOGIN -> {
                EventBus.dispatch(GeneralEvent.LoginViewShownEvent())
                splashBinding?.titleText?.visibility = View.INVISIBLE
                // on MINI the logo is only kept on tablets
                if (brand == Brand.MINI && !DeviceInfo.isTablet(requireContext())) {
                    splashBinding?.logoImage?.visibility = View.INVISIBLE
                }
                splashRoot.addView(splashBinding?.root)
                splashRoot.addView(mLoginViewBinding?.root)
            }
            SplashState.NEW_OWNERS_MANUAL -> splashRoot.addView(mOwnersManualBinding.root)
            // The root stays empty here (MINI still gets its background) because the prompt is
            // shown as a separate activity.
            SplashState.ANALYTICS_PROMPT -> {
            }
        }
    }

    private fun showAnalyticsPrompt() {
        showScreen(SplashState.ANALYTICS_PROMPT)
        val analyticsPromptIntent = UsageAnalyticsActivity.createIntent(requireContext())
        // The request is started on the activity, so a result with request code 1 goes to the
        // activity and not to this fragment.
        requireActivity().startActivityForResult(analyticsPromptIntent, 1 /* REQUEST_CODE */)
        requireActivity().overridePendingTransition(R.anim.slide_up_enter, R.anim.slide_up_exit)
    }

    private fun showLegalDisclaimer() {
        showScreen(SplashState.LEGAL_DISCLAIMER)
    }

    private fun showLoading() {
        showScreen(SplashState.LOADING)
    }

    private fun showLogin() {
        showScreen(SplashState.LOGIN)
    }

    private fun showLoginOrHome() {
        // The login screen appears only for the login variant when there is no access token and
        // needsRefresh is false; every other case goes home.
        if (ClientVariantBuilder.isAccountEnabled() && !mAccessTokenStore.hasValidAccessToken() && !mAccessTokenStore.needsRefresh()) {
            showLogin()
        } else {
            setHomeContent()
        }
    }

    private fun setHomeContent() {
        // validNames reduces the stored manuals; a non-empty result opens home with those manuals,
        // and an empty one opens plain home. A non-navigating activity ends the call silently.
        val manuals = mManualStore.getManualsSingle().blockingGet()
        val ownManuals = validNames(manuals)
        val activity = this.activity as? NavigatingFragmentActivity ?: return

        activity.setRootFragment(
            if (ownManuals.isNotEmpty()) {
                HomeFragment.newInstanceWithVins(
                    ownManuals,
                    activity
                )
            } else {
                HomeFragment.newInstance(activity)
            }
        )
    }

    private fun showPolicyAcceptance() {
        val intent: Intent = PolicyAcceptanceActivity.createIntent(requireContext())
        startActivity(intent)
    }

    private fun openManualSetup() {
        startActivity(ManualSetupActivity.createMigrationIntent(requireContext()))
    }

    /**
     * The branches are tried in order: disclaimer, analytics prompt, demo VIN setup, authorized
     * customer, account login, then login or home. The loading screen shown first is replaced by
     * any branch that shows another screen.
     */
    private fun proceedToNextScreen() {
        if (mAccountManager.loading.value == true) {
            showLoading()
        }
        // The disclaimer is shown when the preferences report its last showing was before today
        // and it has not been accepted in this process.
        if (mPreferencesManager.wasLastShownBeforeToday() && !legalDisclaimerAccepted) {
            showLegalDisclaimer()
        } else if (mPreferencesManager.isAnalyticsPromptEnabled()) {
            showAnalyticsPrompt()
        } else if (demoVinMatched) {
            // A demo VIN opens manual setup after 1000 ms; if the timer fails, the whole chain
            // runs again.
            disposables.add(
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { openManualSetup() },
                        { error ->
                            Logger.error(error)
                            proceedToNextScreen()
                        })
            )
        } else if (AuthHeaders.isCustomerAuthorized(mCustomerStore, mAccessTokenStore)) {
            val context = requireContext()
            Analytics.recordManualView(
                context,
                mManualStore.activeManual.blockingGet(),
                CountlyAnalytics.getSegmentKeys()
            )
            val manuals = mManualStore.getManualsSingle().blockingGet()
            val vehicles = mAccountManager.getVehicles()
            var filteredManuals: List<Manual> = if (manuals.isNotEmpty()) {
                ManualFilters.filterUnownedManuals(manuals, vehicles)
            } else {
                // With no stored manuals, the policy check and account load start before routing
                // to login or home.
                loadPolicies()
                mAccountManager.loadAccount()
                showLoginOrHome()
                return
            }

            // Manuals for every demo VIN are removed; if only demo manuals were left, the list
            // becomes empty and the user goes to login or home instead of vehicle selection.
            val demoVinIds = getDemoVinIds()
            val vins = demoVinIds.map { getString(it) }
            for (vin in vins) {
                filteredManuals = ManualFilters.excludeManualsByVin(filteredManuals, vin)
            }
            if (filteredManuals.isNotEmpty()) {
                // Without a navigator, the method returns and nothing is shown.
                val nav = navigator ?: return
                val vehicleSelectionFragment = VehicleSelectionFragment.Factory.newInstance(filteredManuals, nav)
                nav.pushFragment(vehicleSelectionFragment)
            } else {
                showLoginOrHome()
            }
        } else if (ClientVariantBuilder.isAccountEnabled()) {
            showLogin()
        } else {
            showLoginOrHome()
        }
    }

    private fun loadPolicies() {
        // The consents are read before subscribing, and each successful policy emission is
        // compared against these values. Subscribing before loadPolicy lets the result of that
        // load reach the handler; results that are not successful are ignored.
        val consents = policyManager.consents
        policySubscription?.dispose()
        policySubscription = policyManager.policySubject.subscribe(
            { policyData: DataResult<PrivacyPolicy?> ->
                if (policyData.isSuccess()) {
                    val policy: PrivacyPolicy? = policyData.value
                    if (PrivacyRepository.needsConsentUpdate(consents, policy)) {
                        showPolicyAcceptance()
                    }
                }
            },
            { error -> Logger.error(error) })
        policyManager.loadPolicy()
    }

    /**
     * Used only as control flow between handleDeepLink and onResume.
     */
    private class DeepLinkException(message: String?) : Exception(message)

    /**
     * Each value maps to one layout in showScreen and one background colour in createBackground.
     */
    private enum class SplashState {
        OVERLAY,
        LOGIN,
        LOADING,
        LEGAL_DISCLAIMER,
        NEW_OWNERS_MANUAL,
        ANALYTICS_PROMPT
    }
}
