package app.toc;

import account.ManualRepository;
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualFragment;
import okhttp3.OkHttpClient;

/**
 * Member injection of OwnersManualFragment: one setter per injected member, called by AppComponents.
 */
public final class OwnersManualInjector {
  private OwnersManualInjector() {
  }

  public static void setManualRepository(OwnersManualFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setApiService(OwnersManualFragment instance, OkHttpClient value) {
    instance.manualViewModel = value;
  }
}
