package app.imprint.ui;

import app.settings.SettingsStore;
import app.storage.PreferencesStore;
import com.sysalio.driversguide.ui.home.imprint.ImprintFragment;

/**
 * Member injection of ImprintFragment: one setter per injected member, called by AppComponents.
 */
public final class ImprintInjector {
  private ImprintInjector() {
  }

  public static void setPreferencesStore(ImprintFragment instance, PreferencesStore value) {
    instance.mPreferencesManager = value;
  }

  public static void setSettingsStore(ImprintFragment instance, SettingsStore value) {
    instance.setListener(value);
  }
}
