package app.di

import com.sysalio.driversguide.BaseFeedbackActivity
import com.sysalio.driversguide.DriversGuideApplication
import countly.CountlyAnalytics

/**
 * Member injection: one inject overload per target type, and the parameter type decides what gets
 * injected. A target that is not built yet stands in a needs block (build/prepare.sh) under its
 * full name.
 */
interface AppInjector {
  fun customerAccountManager(): app.account.CustomerAccountManager
  fun inject(target: DriversGuideApplication)
  // needs: com/sysalio/driversguide/ui/splash/SplashFragment.kt app/splash/SplashFragmentInjector.java
  fun inject(target: com.sysalio.driversguide.ui.splash.SplashFragment)
  // end needs
  fun inject(target: BaseFeedbackActivity)
  // needs: com/sysalio/driversguide/ui/home/HomeFragment.kt app/home/HomeInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.HomeFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/garage/GarageFragment.kt app/garage/GarageInjector.java
  fun inject(target: com.sysalio.driversguide.ui.garage.GarageFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/account/policy/PolicyAcceptanceFragment.kt app/policy/PolicyAcceptanceInjector.java
  fun inject(target: com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/manualsetup/ManualSetupFragment.kt app/manualsetup/ManualSetupInjector.java
  fun inject(target: com.sysalio.driversguide.ui.manualsetup.ManualSetupFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/requiredupdate/RequiredUpdateFragment.kt app/requiredupdate/RequiredUpdateInjector.java
  fun inject(target: com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateFragment)
  // end needs
  // needs: com/sysalio/driversguide/service/ManualSetupService.kt app/service/ManualSetupServiceInjector.java
  fun inject(target: com.sysalio.driversguide.service.ManualSetupService)
  // end needs
  // needs: app/imprint/ui/ImprintCardFragment.kt app/imprint/ui/ImprintCardInjector.java
  fun inject(target: app.imprint.ui.ImprintCardFragment)
  // end needs
  // needs: app/manual/NewOwnersManualFragment.kt app/manual/NewOwnersManualFragmentInjector.java
  fun inject(target: app.manual.NewOwnersManualFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/newownersmanual/NewOwnersManualFragment.kt app/manual/NewOwnersManualInjector.java
  fun inject(target: com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment)
  // end needs
  // needs: com/sysalio/driversguide/service/AnimationDownloadService.kt app/service/AnimationDownloadInjector.java
  fun inject(target: com.sysalio.driversguide.service.AnimationDownloadService)
  // end needs
  // needs: com/sysalio/driversguide/service/PdfDownloadService.kt app/service/PdfDownloadInjector.java
  fun inject(target: com.sysalio.driversguide.service.PdfDownloadService)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/article/ArticleFragment.kt app/context/ArticleInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.article.ArticleFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/imprint/about/AboutHandbookFragment.kt app/about/AboutHandbookInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/imprint/faq/FAQDetailFragment.kt
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.faq.FAQDetailFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/bookmark/BookmarkFragment.kt app/bookmark/BookmarkInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/imprint/faq/FAQFragment.kt
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.faq.FAQFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/imprint/ImprintFragment.kt app/imprint/ui/ImprintInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.imprint.ImprintFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/account/manage/AccountManageFragment.kt
  fun inject(target: com.sysalio.driversguide.ui.account.manage.AccountManageFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/toc/ownersmanual/OwnersManualFragment.kt app/toc/OwnersManualInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/pdf/PdfListFragment.kt app/manuals/PdfListInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.pdf.PdfListFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/illustration/IllustrationSearchFragment.kt com/sysalio/driversguide/ui/home/illustration/IllustrationInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.IllustrationSearchFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/search/SearchByTextFragment.kt app/search/SearchInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.search.SearchByTextFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/common/subentry/SubentryFragment.kt app/subentry/SubentryMembersInjector.java
  fun inject(target: com.sysalio.driversguide.ui.common.subentry.SubentryFragment)
  // end needs
  fun inject(target: CountlyAnalytics)
  // needs: app/imprint/DebugInfoViewHolder.kt app/imprint/DebugInfoInjector.java
  fun inject(target: app.imprint.DebugInfoViewHolder)
  // end needs
  // needs: survey/NpsSurvey.kt app/survey/NpsSurveyInjector.java
  fun inject(target: survey.NpsSurvey)
  // end needs
  // needs: vehicle/VehicleScreen.kt
  fun inject(target: vehicle.VehicleScreen)
  // end needs
  // needs: vehicle/VehicleDetailScreen.kt
  fun inject(target: vehicle.VehicleDetailScreen)
  // end needs
  // needs: buttonbar/ButtonBarViewModel.kt app/buttonbar/ButtonBarInjector.java
  fun inject(target: buttonbar.ButtonBarViewModel)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/illustration/smartview/InteriorPanoramaFragment.kt com/sysalio/driversguide/ui/home/illustration/smartview/InteriorPanoramaInjector.java
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaFragment)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/illustration/smartview/Exterior360Fragment.kt com/sysalio/driversguide/ui/home/illustration/smartview/Exterior360Injector.java
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360Fragment)
  // end needs
  // needs: app/ui/screens/DownloadStatusFragment.kt app/ui/screens/DownloadStatusInjector.java
  fun inject(target: app.ui.screens.DownloadStatusFragment)
  // end needs
  // needs: app/manuals/ManualViewModel.kt app/manuals/ManualViewModelInjector.java
  fun inject(target: app.manuals.ManualViewModel)
  // end needs
  // needs: app/policy/PolicyViewModel.kt app/policy/PolicyViewModelInjector.java
  fun inject(target: app.policy.PolicyViewModel)
  // end needs
  // needs: vehicleselection/VehicleSelectionViewModel.kt vehicleselection/VehicleSelectionInjector.java
  fun inject(target: vehicleselection.VehicleSelectionViewModel)
  // end needs
  // needs: app/pdfs/PdfViewModel.kt app/pdfs/PdfViewModelInjector.java
  fun inject(target: app.pdfs.PdfViewModel)
  // end needs
  // needs: com/sysalio/driversguide/ui/home/illustration/smartview/SmartView360Fragment.kt com/sysalio/driversguide/ui/home/illustration/smartview/SmartView360Injector.java
  fun inject(target: com.sysalio.driversguide.ui.home.illustration.smartview.SmartView360Fragment)
  // end needs
}
