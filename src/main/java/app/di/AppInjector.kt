package app.di

import buttonbar.ButtonBarViewModel
import app.imprint.ui.ImprintCardFragment
import com.sysalio.driversguide.BaseFeedbackActivity
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.service.AnimationDownloadService
import com.sysalio.driversguide.service.ManualSetupService
import com.sysalio.driversguide.service.PdfDownloadService
import com.sysalio.driversguide.ui.account.manage.AccountManageFragment
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment
import com.sysalio.driversguide.ui.common.subentry.SubentryFragment
import com.sysalio.driversguide.ui.garage.GarageFragment
import com.sysalio.driversguide.ui.home.HomeFragment
import com.sysalio.driversguide.ui.home.article.ArticleFragment
import com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment
import com.sysalio.driversguide.ui.home.illustration.IllustrationFragment
import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360Fragment
import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaFragment
import com.sysalio.driversguide.ui.home.illustration.smartview.SmartView360Fragment
import com.sysalio.driversguide.ui.home.imprint.ImprintFragment
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment
import com.sysalio.driversguide.ui.home.imprint.faq.FAQDetailFragment
import com.sysalio.driversguide.ui.home.imprint.faq.FAQFragment
import com.sysalio.driversguide.ui.home.pdf.PdfListFragment
import com.sysalio.driversguide.ui.home.search.SearchFragment
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualFragment
import com.sysalio.driversguide.ui.manualsetup.ManualSetupFragment
import com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateFragment
import com.sysalio.driversguide.ui.splash.SplashFragment
import countly.CountlyAnalytics
import app.imprint.DebugInfoViewHolder
import manual.NewOwnersManualFragment
import app.manuals.ManualViewModel
import app.pdfs.PdfViewModel
import app.policy.PolicyViewModel
import app.ui.screens.DownloadStatusFragment
import vehicleselection.VehicleSelectionViewModel
import survey.NpsSurvey
import vehicle.VehicleDetailScreen
import vehicle.VehicleScreen

/**
 * Member injection: each target type has its own method, and the parameter type decides what gets
 * injected. Several names do not match their targets. The "Activity" methods take fragments,
 * injectFaqListFragment takes FAQDetailFragment, and the SmartView methods take the panorama, 360
 * and exterior fragments. Go by the parameter, not the name.
 */
interface AppInjector {
  fun injectApplication(target: DriversGuideApplication)
  /**
   * Takes SplashFragment, not an activity.
   */
  fun injectSplashActivity(target: SplashFragment)
  fun injectMainActivity(target: BaseFeedbackActivity)
  fun injectHomeFragment(target: HomeFragment)
  fun injectGarageFragment(target: GarageFragment)
  fun injectPolicyFragment(target: PolicyAcceptanceFragment)
  fun injectManualSetupFragment(target: ManualSetupFragment)
  /**
   * Takes RequiredUpdateFragment, not an activity.
   */
  fun injectRequiredUpdateActivity(target: RequiredUpdateFragment)
  fun injectManualSetupService(target: ManualSetupService)
  fun injectImprintCardFragment(target: ImprintCardFragment)
  /**
   * This is manual.NewOwnersManualFragment. The class of the same simple name is injected by
   * injectNewOwnersManual below.
   */
  fun injectNewOwnersManualFragment(target: NewOwnersManualFragment)
  /**
   * Fully qualified because the simple name is already taken by the manual package import.
   */
  fun injectNewOwnersManual(target: com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment)
  fun injectAnimationDownload(target: AnimationDownloadService)
  fun injectPdfDownload(target: PdfDownloadService)
  fun injectArticleFragment(target: ArticleFragment)
  fun injectAboutFragment(target: AboutHandbookFragment)
  /**
   * Takes the FAQ detail fragment, not the list.
   */
  fun injectFaqListFragment(target: FAQDetailFragment)
  fun injectBookmarkFragment(target: BookmarkFragment)
  fun injectFaqFragment(target: FAQFragment)
  fun injectImprintFragment(target: ImprintFragment)
  fun injectManageAccountFragment(target: AccountManageFragment)
  fun injectOwnersManualFragment(target: OwnersManualFragment)
  fun injectPdfFragment(target: PdfListFragment)
  fun injectIllustrationFragment(target: IllustrationFragment)
  fun injectSearchFragment(target: SearchFragment)
  fun injectSubEntryFragment(target: SubentryFragment)
  fun injectCountlyAnalytics(target: CountlyAnalytics)
  fun injectDebugInfoViewHolder(target: DebugInfoViewHolder)
  fun injectNpsSurvey(target: NpsSurvey)
  fun injectVehicleScreen(target: VehicleScreen)
  fun injectVehicleDetailScreen(target: VehicleDetailScreen)
  fun injectButtonBarViewModel(target: ButtonBarViewModel)
  /**
   * The three SmartView methods take InteriorPanoramaFragment, Exterior360Fragment and
   * SmartView360Fragment, as their parameters show.
   */
  fun injectSmartViewItem(target: InteriorPanoramaFragment)
  fun injectSmartViewAdapter(target: Exterior360Fragment)
  fun injectDownloadStatusFragment(target: DownloadStatusFragment)
  fun injectManualViewModel(target: ManualViewModel)
  fun injectPolicyViewModel(target: PolicyViewModel)
  fun injectVehicleSelectionViewModel(target: VehicleSelectionViewModel)
  fun injectPdfViewModel(target: PdfViewModel)
  fun injectSmartViewHolder(target: SmartView360Fragment)
}
