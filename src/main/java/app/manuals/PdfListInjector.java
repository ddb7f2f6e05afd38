package app.manuals;

import account.ManualRepository;
import com.sysalio.driversguide.ui.home.pdf.PdfListFragment;

/**
 * Member injection of PdfListFragment: one setter per injected member, called by AppComponents.
 */
public final class PdfListInjector {
  private PdfListInjector() {
  }

  public static void setManualRepository(PdfListFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }
}
