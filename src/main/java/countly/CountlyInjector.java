/*
 * Static setters, one per dependency, fill a CountlyAnalytics instance. Three write its fields
 * directly; the settings store goes through the instance's own setter.
 */
package countly;

import account.ManualRepository;
import app.account.AccessTokenStore;
import app.settings.SettingsStore;
import app.userdata.AccountRepository;

/**
 * Member injection of CountlyAnalytics: one setter per injected field.
 */
public final class CountlyInjector {
  private CountlyInjector() {
  }

  public static void setManualRepository(CountlyAnalytics instance, ManualRepository value) {
    instance.manualRepository = value;
  }

  public static void setAccountRepository(CountlyAnalytics instance, AccountRepository value) {
    instance.accountRepository = value;
  }

  public static void setAccessTokenStore(CountlyAnalytics instance, AccessTokenStore value) {
    instance.accessTokenStore = value;
  }

  public static void setSettingsStore(CountlyAnalytics instance, SettingsStore value) {
    // Unlike the three setters above, this one calls a method on the instance instead of assigning
    // a field.
    instance.setSettingsStore(value);
  }
}
