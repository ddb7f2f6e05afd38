package app.manuals;

import account.ManualRepository;
import account.PdfMetadataCache;

/**
 * Member injection of ManualViewModel: one setter per injected member, called by AppComponents.
 */
public final class ManualViewModelInjector {
  private ManualViewModelInjector() {
  }

  public static void setManualRepository(ManualViewModel instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setPdfMetadataCache(ManualViewModel instance, PdfMetadataCache value) {
    instance.mPdfStore = value;
  }
}
