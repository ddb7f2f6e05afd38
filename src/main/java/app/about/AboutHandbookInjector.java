package app.about;

import app.storage.PreferencesStore;
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment;

/**
 * Member injection of AboutHandbookFragment: one setter per injected member, called by AppComponents.
 */
public final class AboutHandbookInjector {
  private AboutHandbookInjector() {
  }

  public static void setPreferencesStore(AboutHandbookFragment instance, PreferencesStore value) {
    instance.mPreferencesManager = value;
  }
}
