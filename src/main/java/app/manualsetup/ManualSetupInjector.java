/*
 * Writes four dependencies straight into public fields of a ManualSetupFragment from another
 * package. Each setter is a single assignment, so the calls may come in any order and a repeated
 * call replaces the earlier value. A UniqueNamedStore is stored in mIdlingResourceCounter as
 * given.
 */
package app.manualsetup;

import account.ManualRepository;
import app.account.CustomerAccountManager;
import app.manuals.links.UniqueNamedStore;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupFragment;
import download.DownloadManager;

/**
 * Member injection of ManualSetupFragment: one setter per injected member, called by AppComponents.
 */
public final class ManualSetupInjector {
  private ManualSetupInjector() {
  }

  public static void setCustomerAccountManager(ManualSetupFragment instance, CustomerAccountManager value) {
    instance.accountManager = value;
  }

  public static void setDownloadManager(ManualSetupFragment instance, DownloadManager value) {
    instance.mDownloadManager = value;
  }

  public static void setManualRepository(ManualSetupFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setUniqueNamedStore(ManualSetupFragment instance, UniqueNamedStore value) {
    instance.mIdlingResourceCounter = value;
  }
}
