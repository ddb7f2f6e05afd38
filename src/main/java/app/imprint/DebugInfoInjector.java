package app.imprint;

import app.account.CustomerAccountManager;
import app.settings.SettingsStore;

/**
 * Member injection of DebugInfoViewHolder: one setter per injected member, called by AppComponents.
 */
public final class DebugInfoInjector {
  private DebugInfoInjector() {
  }

  public static void setCustomerAccountManager(DebugInfoViewHolder instance, CustomerAccountManager value) {
    instance.accountManager = value;
  }

  public static void setSettingsStore(DebugInfoViewHolder instance, SettingsStore value) {
    instance.setEntry(value);
  }
}
