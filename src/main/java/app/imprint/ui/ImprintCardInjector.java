package app.imprint.ui;

import app.settings.SettingsStore;
import app.storage.PreferencesStore;

/**
 * Member injection of ImprintCardFragment: one setter per injected member, called by AppComponents.
 */
public final class ImprintCardInjector {
  private ImprintCardInjector() {
  }

  public static void setPreferencesStore(ImprintCardFragment instance, PreferencesStore value) {
    instance.preferencesManager = value;
  }

  public static void setSettingsStore(ImprintCardFragment instance, SettingsStore value) {
    instance.setManualList(value);
  }
}
