package app.service;

import account.ManualRepository;
import com.sysalio.driversguide.service.AnimationDownloadService;
import download.DownloadManager;

/**
 * Member injection of AnimationDownloadService: one setter per injected member, called by AppComponents.
 */
public final class AnimationDownloadInjector {
  private AnimationDownloadInjector() {
  }

  public static void setDownloadManager(AnimationDownloadService instance, DownloadManager value) {
    instance.mDownloadManager = value;
  }

  public static void setManualRepository(AnimationDownloadService instance, ManualRepository value) {
    instance.mManualStore = value;
  }
}
