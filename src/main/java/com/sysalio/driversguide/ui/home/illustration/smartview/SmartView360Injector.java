package com.sysalio.driversguide.ui.home.illustration.smartview;

import account.ManualRepository;
import app.storage.PreferencesStore;

/**
 * Member injection of SmartView360Fragment: one setter per injected member, called by AppComponents.
 */
public final class SmartView360Injector {
  private SmartView360Injector() {
  }

  public static void setManualRepository(SmartView360Fragment instance, ManualRepository value) {
    instance.manualStore = value;
  }

  public static void setPreferencesStore(SmartView360Fragment instance, PreferencesStore value) {
    instance.preferencesManager = value;
  }
}
