/*
 * Sets up process-wide state when the app starts: brand, region and platform settings plus survey
 * texts, fonts through ViewPump, libraries, the dependency component, logging, the version
 * checker, remote-config listening and crash reporting. onCreate then refreshes each stored
 * manual's HTML resources from a bundled asset, records a launch with the feedback scheduler,
 * publishes the login status and migrates legacy manuals. The order in onCreate matters: the
 * injected fields are only usable after initDependencies, and updateController must exist before
 * the Countly vendor can call back into handleRemoteConfigUpdate. Activities reach the component
 * through getApplicationComponent.
 */
package com.sysalio.driversguide

import android.app.Application
import android.content.Context
import app.account.AccessTokenStore
import app.analytics.EventBus
import app.analytics.GeneralEvent
import app.ui.base.BrandConfig
import com.sysalio.driversguide.service.ManualSetupService
import com.sysalio.driversguidecore.model.data.Manual
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.mini.driversguide.usa.R
import config.AppConfig
import config.AppPlatform
import com.sysalio.driversguidecore.model.data.Brand
import config.BuildChannel
import config.ManualSettings
import app.brand.Region
import config.SurveyStrings
import countly.CountlyAnalytics
import app.di.AppComponent
import app.di.AppComponentProvider
import app.brand.VehicleFiles
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.io.File
import java.io.IOException
import javax.inject.Inject
import logging.Logger
import account.ManualRepository
import app.settings.SettingsStore
import ly.count.android.sdk.Countly
import startup.LibraryInitializer
import app.storage.PreferencesStore
import app.userdata.AccountRepository
import app.userdata.FeedbackPromptScheduler
import app.brand2.AppEnvironment
import app.brand2.AppVersionChecker
import app.brand2.AuthHeaders
import app.brand2.StoreStatus

open class DriversGuideApplication : Application() {

    @Inject
    lateinit var mPreferencesManager: PreferencesStore

    @Inject
    lateinit var mFeedbackTimer: FeedbackPromptScheduler

    @Inject
    lateinit var mCustomerStore: AccountRepository

    @Inject
    lateinit var mAccessTokenStore: AccessTokenStore

    @Inject
    lateinit var mManualStore: ManualRepository

    var settingsStore: SettingsStore? = null

    lateinit var applicationComponent: AppComponent
    lateinit var updateController: AppVersionChecker

    companion object {
        /**
         * Goes through applicationContext, so any context of this process works; a null context or
         * an Application of another class makes the cast throw.
         */
        fun getApplicationComponent(context: Context?): AppComponent {
            return (context?.applicationContext as DriversGuideApplication).applicationComponent
        }
    }

    private fun handleRemoteConfigUpdate() {
        // Hands every current remote-config value to the version checker; registerUpdateListener
        // passes this method as the vendor's callback.
        updateController.checkVersion(Countly.sharedInstance().remoteConfig().allValues)
    }

    private fun configureFlavor() {
        AppConfig.setBuildChannel(if (AppEnvironment.isProdBuild()) BuildChannel.Release else BuildChannel.PreRelease)
        if (AppEnvironment.isBmwBrand()) {
            AppConfig.setBrand(Brand.BMW)
        } else if (AppEnvironment.isMiniBrand()) {
            AppConfig.setBrand(Brand.MINI)
        }
        when {
            // The first matching region wins; an unmatched flavor is logged and treated as
            // RowRegion.
            AppEnvironment.isEmeaRegion() -> AppConfig.setRegion(Region.RowRegion)
            AppEnvironment.isNorthAmerica() -> AppConfig.setRegion(Region.UsRegion)
            AppEnvironment.isChina() -> AppConfig.setRegion(Region.ChinaRegion)
            else -> {
                Logger.warn("Unknown region flavor, falling back to ROW.")
                AppConfig.setRegion(Region.RowRegion)
            }
        }
        AppConfig.setBrand(BrandConfig.CURRENT_BRAND)
        AppConfig.setPlatform(AppPlatform.Mobile)
        SurveyStrings.setYes(getString(R.string.yes))
        SurveyStrings.setNo(getString(R.string.no))
        SurveyStrings.setHelpfulQuestion(getString(R.string.article_survey_question_helpful))
        SurveyStrings.setConfirmation(getString(R.string.article_survey_confirmation))
    }

    private fun registerUpdateListener() {
        // No Countly vendor is added in China, so remote-config updates never reach the version
        // checker there.
        if (AppEnvironment.isChina()) {
            return
        }
        EventBus.addVendor(CountlyAnalytics(this, ::handleRemoteConfigUpdate))
    }

    private fun initCrashReporting() {
        val storeStatus = StoreStatus.resolve()
        // App Center crash reporting starts only when the resolved status is not Disabled, using
        // that status's guid.
        if (storeStatus != StoreStatus.Disabled) {
            AppCenter.start(this, storeStatus.guid, Crashes::class.java)
        }
    }

    private fun initUpdateController() {
        updateController = AppVersionChecker(settingsStore)
    }

    private fun initFonts() {
        // Sets the default font and the attribute for per-view fonts; ViewPump.init must run
        // before any activity wraps its context in attachBaseContext.
        val config = CalligraphyConfig.Builder()
            .setDefaultFontPath(getString(R.string.font_regular))
            .setFontAttrId(R.attr.fontPath)
            .build()
        val interceptor = CalligraphyInterceptor(config)
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(interceptor)
                .build()
        )
    }

    private fun initDependencies() {
        this.initApplicationComponent()
        applicationComponent.inject(this)
    }

    private fun initLogging() {
        // Prefixes every tag: tag "Main" becomes "[DG] Main", and a null tag becomes "[DG] null"
        // through string templating.
        Logger.plant(object : Logger.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                super.log(priority, "[DG] $tag", message, t)
            }
        })
    }

    private fun updateManualResources() {
        // Blocks the calling thread, here the main thread during onCreate, until the manual list
        // is loaded.
        val manuals: List<Manual> = mManualStore.getManualsSingle().blockingGet()

        try {
            // Opens and closes the asset only to test that it can be opened; if it cannot, no
            // manual is touched.
            VehicleFiles.openAsset(this@DriversGuideApplication, ManualSettings.resourcesAsset()).close()
        } catch (e: IOException) {
            return
        }

        for (manual in manuals) {
            val vehicleDir = VehicleFiles.getVehicleDir(this@DriversGuideApplication, manual.vin)
            val htmlDir = VehicleFiles.getHtmlDir(vehicleDir)
            val resourceDir = File(vehicleDir, "resources")
            Logger.info("Updating HTML resources for vin: %s", manual.vin)

            try {
                if (resourceDir.exists()) {
                    VehicleFiles.deleteRecursively(resourceDir)
                }

                // Each manual unzips a stream of its own: one read to its end has no entries left.
                ManualSetupService.unzipToFolder(
                    VehicleFiles.openAsset(this@DriversGuideApplication, ManualSettings.resourcesAsset()), htmlDir, null
                )

                Logger.info("Finished updating HTML resources for vin: %s", manual.vin)

            } catch (e: IOException) {
                Logger.error("Error updating HTML resources for vin: %s, %s", manual.vin, e.toString())
                // Returning stops the loop: with three manuals and a failure on the second, the
                // third keeps its old resources.
                return
            }
        }
    }

    open fun initApplicationComponent() {
        // Open so a subclass can build a different component; initDependencies then injects from
        // whatever this sets.
        applicationComponent = AppComponentProvider.buildAppComponent(this)
    }

    override fun onCreate() {
        super.onCreate()
        configureFlavor()
        initFonts()
        LibraryInitializer.init(this)
        // Must come before anything that reads the injected fields, such as updateManualResources
        // and recordLaunch below.
        initDependencies()
        initLogging()
        // Created before registerUpdateListener, since the vendor's callback calls
        // updateController.
        initUpdateController()
        registerUpdateListener()
        initCrashReporting()
        updateManualResources()
        mFeedbackTimer.recordLaunch()
        val isLoggedIn = AuthHeaders.isCustomerAuthorized(mCustomerStore, mAccessTokenStore)
        // Dispatched after registerUpdateListener, so outside China the analytics vendor is
        // already registered for this event.
        EventBus.dispatch(GeneralEvent.UserLoginStatusEvent(isLoggedIn))
        mManualStore.migrateLegacyManuals(mPreferencesManager)
    }
}
