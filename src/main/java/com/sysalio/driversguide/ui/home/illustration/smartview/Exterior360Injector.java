package com.sysalio.driversguide.ui.home.illustration.smartview;

import account.ManualRepository;

/**
 * Member injection of Exterior360Fragment: one setter per injected member, called by AppComponents.
 */
public final class Exterior360Injector {
  private Exterior360Injector() {
  }

  public static void setManualRepository(Exterior360Fragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }
}
