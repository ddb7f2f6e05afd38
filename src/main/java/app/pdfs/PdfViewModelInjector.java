package app.pdfs;

import account.ManualRepository;
import download.DownloadManager;

/**
 * Member injection of PdfViewModel: one setter per injected member, called by AppComponents.
 */
public final class PdfViewModelInjector {
  private PdfViewModelInjector() {
  }

  public static void setDownloadManager(PdfViewModel instance, DownloadManager value) {
    instance.mDownloadManager = value;
  }

  public static void setManualRepository(PdfViewModel instance, ManualRepository value) {
    instance.analyticsTracker = value;
  }
}
