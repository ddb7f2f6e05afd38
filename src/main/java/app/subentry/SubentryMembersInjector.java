package app.subentry;

import account.ManualRepository;
import com.sysalio.driversguide.ui.common.subentry.SubentryFragment;
import download.DownloadManager;

/**
 * Member injection of SubentryFragment: one setter per injected member, called by AppComponents.
 */
public final class SubentryMembersInjector {
  private SubentryMembersInjector() {
  }

  public static void setManualRepository(SubentryFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setDownloadManager(SubentryFragment instance, DownloadManager value) {
    instance.downloadManager = value;
  }
}
