package com.sysalio.driversguide.ui.home.illustration;

import account.ManualRepository;

/**
 * Member injection of IllustrationSearchFragment: one setter per injected member, called by AppComponents.
 */
public final class IllustrationInjector {
  private IllustrationInjector() {
  }

  public static void setManualRepository(IllustrationSearchFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }
}
