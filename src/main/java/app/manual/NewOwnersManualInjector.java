/*
 * Has the same four setters as NewOwnersManualFragmentInjector, but targets the imported
 * NewOwnersManualFragment from the ui package. That class's fields carry the m prefix and must be
 * public, since it sits outside app.manual. Each call replaces whatever the field held before.
 */
package app.manual;

import account.ManualRepository;
import app.account.CustomerAccountManager;
import app.network.MetadataRepository;
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment;
import vin.entry.ContextListener;

/**
 * Member injection of NewOwnersManualFragment: one setter per injected member, called by AppComponents.
 */
public final class NewOwnersManualInjector {
  private NewOwnersManualInjector() {
  }

  public static void setMetadataRepository(NewOwnersManualFragment instance, MetadataRepository value) {
    instance.mMetadataDownloader = value;
  }

  public static void setManualRepository(NewOwnersManualFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setCustomerAccountManager(NewOwnersManualFragment instance, CustomerAccountManager value) {
    instance.mAccountManager = value;
  }

  public static void setComponent(NewOwnersManualFragment instance, ContextListener value) {
    instance.mCounter = value;
  }
}
