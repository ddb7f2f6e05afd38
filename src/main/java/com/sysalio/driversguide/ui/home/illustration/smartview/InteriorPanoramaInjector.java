package com.sysalio.driversguide.ui.home.illustration.smartview;

import account.ManualRepository;

/**
 * Member injection of InteriorPanoramaFragment: one setter per injected member, called by AppComponents.
 */
public final class InteriorPanoramaInjector {
  private InteriorPanoramaInjector() {
  }

  public static void setManualRepository(InteriorPanoramaFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }
}
