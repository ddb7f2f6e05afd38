/*
 * Writes four dependencies into a NewOwnersManualFragment of this same package, so its fields may
 * be package-private rather than public. Each call is a plain field assignment with no null check,
 * and the order of the calls does not matter.
 */
package app.manual;

import account.ManualRepository;
import app.account.CustomerAccountManager;
import app.network.MetadataRepository;
import vin.entry.ContextListener;

/**
 * Member injection of NewOwnersManualFragment: one setter per injected member, called by AppComponents.
 */
public final class NewOwnersManualFragmentInjector {
  private NewOwnersManualFragmentInjector() {
  }

  public static void setMetadataRepository(NewOwnersManualFragment instance, MetadataRepository value) {
    instance.metadataDownloader = value;
  }

  public static void setManualRepository(NewOwnersManualFragment instance, ManualRepository value) {
    instance.manualStore = value;
  }

  public static void setComponent(NewOwnersManualFragment instance, ContextListener value) {
    instance.counter = value;
  }

  public static void setCustomerAccountManager(NewOwnersManualFragment instance, CustomerAccountManager value) {
    instance.accountManager = value;
  }
}
