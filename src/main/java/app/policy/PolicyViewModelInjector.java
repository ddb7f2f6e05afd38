package app.policy;

import app.account.CustomerAccountManager;
import app.account.PrivacyRepository;

/**
 * Member injection of PolicyViewModel: one setter per injected member, called by AppComponents.
 */
public final class PolicyViewModelInjector {
  private PolicyViewModelInjector() {
  }

  public static void setCustomerAccountManager(PolicyViewModel instance, CustomerAccountManager value) {
    instance.accountManager = value;
  }

  public static void setPrivacyRepository(PolicyViewModel instance, PrivacyRepository value) {
    instance.policyManager = value;
  }
}
