/*
 * Assigns the injected customer account manager, preferences store and long-click listener
 * straight to a ButtonBarViewModel's fields; the setters share no state and depend on nothing but
 * the instance they are given.
 */
package app.buttonbar;

import android.view.View;

import app.account.CustomerAccountManager;
import app.storage.PreferencesStore;
import buttonbar.ButtonBarViewModel;

/**
 * Member injection of ButtonBarViewModel: one setter per injected member, called by AppComponents.
 */
public final class ButtonBarInjector {
  /**
   * Private: the class is only a holder for static setters.
   */
  private ButtonBarInjector() {
  }

  public static void setCustomerAccountManager(ButtonBarViewModel instance, CustomerAccountManager value) {
    instance.customerAccountManager = value;
  }

  public static void setPreferencesStore(ButtonBarViewModel instance, PreferencesStore value) {
    instance.preferencesStore = value;
  }

  public static void setLongClickListener(ButtonBarViewModel instance, View.OnLongClickListener value) {
    instance.longClickListener = value;
  }
}
