/*
 * Writes injected dependencies straight into a GarageFragment's fields. GarageFragment lives in
 * another package, so every field set here has to be public. Each setter is independent of the
 * others, so the call order does not matter, and a later call replaces the earlier value.
 */
package app.garage;

import account.BookmarkRepository;
import account.ManualRepository;
import app.account.CustomerAccountManager;
import app.account.PrivacyRepository;
import app.network.MetadataRepository;
import app.userdata.AccountRepository;
import com.sysalio.driversguide.ui.garage.GarageFragment;
import download.DownloadManager;

/**
 * Member injection of GarageFragment: one setter per injected member, called by AppComponents.
 */
public final class GarageInjector {
  /**
   * Private, so the class serves only as a holder of static setters.
   */
  private GarageInjector() {
  }

  public static void setManualRepository(GarageFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setAccountRepository(GarageFragment instance, AccountRepository value) {
    instance.mCustomerStore = value;
  }

  public static void setBookmarkRepository(GarageFragment instance, BookmarkRepository value) {
    instance.mBookmarkStore = value;
  }

  public static void setMetadataRepository(GarageFragment instance, MetadataRepository value) {
    instance.mMetadataDownloader = value;
  }

  public static void setDownloadManager(GarageFragment instance, DownloadManager value) {
    instance.mDownloadManager = value;
  }

  public static void setCustomerAccountManager(GarageFragment instance, CustomerAccountManager value) {
    instance.accountManager = value;
  }

  /**
   * Whether the garage lists every vehicle (read once per injection).
   */
  public static void setLoggedIn(GarageFragment instance, boolean value) {
    // The flag is copied into showAllVehicles, and a later call with a different value overwrites
    // it.
    instance.showAllVehicles = value;
  }

  public static void setPrivacyRepository(GarageFragment instance, PrivacyRepository value) {
    instance.privacyManager = value;
  }
}
