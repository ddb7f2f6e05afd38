package app.search;

import account.ManualRepository;
import com.sysalio.driversguide.ui.home.search.SearchByTextFragment;

/**
 * Member injection of SearchByTextFragment: one setter per injected member, called by AppComponents.
 */
public final class SearchInjector {
  private SearchInjector() {
  }

  public static void setManualRepository(SearchByTextFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }
}
