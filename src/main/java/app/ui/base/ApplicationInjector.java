package app.ui.base;

import account.ManualRepository;
import app.account.AccessTokenStore;
import app.settings.SettingsStore;
import app.storage.PreferencesStore;
import app.userdata.AccountRepository;
import app.userdata.FeedbackPromptScheduler;

import com.sysalio.driversguide.DriversGuideApplication;

/**
 * Member injection of DriversGuideApplication: one setter per injected field, called by
 * AppComponents in field order.
 */
public final class ApplicationInjector {
  private ApplicationInjector() {
  }

  public static void setPreferencesStore(DriversGuideApplication instance, PreferencesStore value) {
    instance.mPreferencesManager = value;
  }

  public static void setFeedbackPromptScheduler(DriversGuideApplication instance,
      FeedbackPromptScheduler value) {
    instance.mFeedbackTimer = value;
  }

  public static void setAccountRepository(DriversGuideApplication instance, AccountRepository value) {
    instance.mCustomerStore = value;
  }

  public static void setAccessTokenStore(DriversGuideApplication instance, AccessTokenStore value) {
    instance.mAccessTokenStore = value;
  }

  public static void setManualRepository(DriversGuideApplication instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  /**
   * A null value (no auth config, as in the mock environment) is stored as it is.
   */
  public static void setSettingsStore(DriversGuideApplication instance, SettingsStore value) {
    instance.setSettingsStore(value);
  }
}
