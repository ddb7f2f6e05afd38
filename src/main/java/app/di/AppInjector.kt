/*
 * Lists what the dependency graph can hand out: one direct provision of the customer account
 * manager, and member-injection entry points for fragments, services, view models, the application
 * class, analytics and survey objects. A caller passes itself to the matching inject overload,
 * which fills its injectable members from the graph. The overload is picked at compile time by the
 * static type of the argument, so a subclass passed under its own type needs an overload of its
 * own.
 */
package app.di

import com.sysalio.driversguide.BaseFeedbackActivity
import com.sysalio.driversguide.DriversGuideApplication
import countly.CountlyAnalytics

/**
 * Member injection: one inject overload per target type, and the parameter type decides what gets
 * injected. A target that nothing writes stands in a needs block that the build leaves out
 * (build/prepare.sh) under its full name.
 */
interface AppInjector {
  /**
   * Unlike the inject methods, this returns the graph's CustomerAccountManager to callers that
   * look it up directly instead of having it injected.
   */
  fun customerAccountManager(): app.account.CustomerAccountManager
  fun inject(target: DriversGuideApplication)
  fun inject(target: com.sysalio.driversguide.ui.splash.SplashFragment)
  fun inject(target: BaseFeedbackActivity)
  fun inject(target: com.sysalio.driversguide.ui.home.HomeFragment)
  fun inject(target: com.sysalio.driversguide.ui.garage.GarageFragment)
  fun inject(target: com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment)
  fun inject(target: com.sysalio.driversguide.ui.manualsetup.ManualSetupFragment)
  fun inject(target: com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateFragment)
  fun inject(target: com.sysalio.driversguide.service.ManualSetupService)
  fun inject(target: app.imprint.ui.ImprintCardFragment)
  /**
   * Two fragments share the simple name NewOwnersManualFragment. The fully qualified types in this
   * overload and the next keep them as separate overloads.
   */
  fun inject(target: app.manual.NewOwnersManualFragment)
  fun inject(target: com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment)
  fun inject(target: com.sysalio.driversguide.service.AnimationDownloadService)
  fun inject(target: com.sysalio.driversguide.service.PdfDownloadService)
  fun inject(target: com.sysalio.driversguide.ui.home.article.ArticleFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.faq.FAQDetailFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.faq.FAQFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.ImprintFragment)
  fun inject(target: com.sysalio.driversguide.ui.account.manage.AccountManageFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.pdf.PdfListFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.IllustrationSearchFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.search.SearchByTextFragment)
  fun inject(target: com.sysalio.driversguide.ui.common.subentry.SubentryFragment)
  /**
   * Injection targets are not only screens: analytics, a view holder and a survey also receive
   * members through this interface.
   */
  fun inject(target: CountlyAnalytics)
  fun inject(target: app.imprint.DebugInfoViewHolder)
  fun inject(target: survey.NpsSurvey)
  // needs: vehicle/VehicleScreen.kt
  fun inject(target: vehicle.VehicleScreen)
  // end needs
  // needs: vehicle/VehicleDetailScreen.kt
  fun inject(target: vehicle.VehicleDetailScreen)
  // end needs
  fun inject(target: buttonbar.ButtonBarViewModel)
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaFragment)
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360Fragment)
  fun inject(target: app.ui.screens.DownloadStatusFragment)
  /**
   * View models are listed as member-injection targets too, alongside the fragments and services
   * above.
   */
  fun inject(target: app.manuals.ManualViewModel)
  fun inject(target: app.policy.PolicyViewModel)
  fun inject(target: vehicleselection.VehicleSelectionViewModel)
  fun inject(target: app.pdfs.PdfViewModel)
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.smartview.SmartView360Fragment)
}
