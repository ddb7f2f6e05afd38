package app.ui.screens;

import download.DownloadManager;

/**
 * Member injection of DownloadStatusFragment: one setter per injected member, called by AppComponents.
 */
public final class DownloadStatusInjector {
  private DownloadStatusInjector() {
  }

  public static void setDownloadManager(DownloadStatusFragment instance, DownloadManager value) {
    instance.mDownloadManager = value;
  }
}
