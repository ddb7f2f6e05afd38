/*
 * Fills the download manager, manual repository and PDF metadata cache fields of a
 * PdfDownloadService. Each setter is one unchecked assignment. They must run before the service
 * reads these fields.
 */
package app.service;

import account.ManualRepository;
import account.PdfMetadataCache;
import com.sysalio.driversguide.service.PdfDownloadService;
import download.DownloadManager;

/**
 * Member injection of PdfDownloadService: one setter per injected member, called by AppComponents.
 */
public final class PdfDownloadInjector {
  private PdfDownloadInjector() {
  }

  public static void setDownloadManager(PdfDownloadService instance, DownloadManager value) {
    instance.mDownloadManager = value;
  }

  public static void setManualRepository(PdfDownloadService instance, ManualRepository value) {
    // The repository is stored in the field named manualStore.
    instance.manualStore = value;
  }

  public static void setPdfMetadataCache(PdfDownloadService instance, PdfMetadataCache value) {
    instance.mPdfStore = value;
  }
}
