/*
 * Writes three dependencies straight into public fields of a HomeFragment, which sits in another
 * package. The setters do no checks, so a null value is stored as null and a null instance fails
 * with NullPointerException.
 */
package app.home;

import account.ManualRepository;
import app.account.CustomerAccountManager;
import app.account.PrivacyRepository;
import com.sysalio.driversguide.ui.home.HomeFragment;

/**
 * Member injection of HomeFragment: one setter per injected member, called by AppComponents.
 */
public final class HomeInjector {
  private HomeInjector() {
  }

  public static void setManualRepository(HomeFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setCustomerAccountManager(HomeFragment instance, CustomerAccountManager value) {
    instance.mAccountManager = value;
  }

  public static void setPrivacyRepository(HomeFragment instance, PrivacyRepository value) {
    instance.privacyManager = value;
  }
}
