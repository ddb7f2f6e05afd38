package app.requiredupdate;

import android.view.View;
import com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateFragment;

/**
 * Member injection of RequiredUpdateFragment: one setter per injected member, called by AppComponents.
 */
public final class RequiredUpdateInjector {
  private RequiredUpdateInjector() {
  }

  public static void setLongClickListener(RequiredUpdateFragment instance, View.OnLongClickListener value) {
    instance.mLongClickListener = value;
  }
}
