/*
 * Writes the account manager and privacy repository straight into public fields of a
 * PolicyAcceptanceFragment from another package. The setters are independent single assignments
 * with no null check.
 */
package app.policy;

import app.account.CustomerAccountManager;
import app.account.PrivacyRepository;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment;

/**
 * Member injection of PolicyAcceptanceFragment: one setter per injected member, called by AppComponents.
 */
public final class PolicyAcceptanceInjector {
  private PolicyAcceptanceInjector() {
  }

  public static void setCustomerAccountManager(PolicyAcceptanceFragment instance, CustomerAccountManager value) {
    instance.accountManager = value;
  }

  public static void setPrivacyRepository(PolicyAcceptanceFragment instance, PrivacyRepository value) {
    instance.privacyRepository = value;
  }
}
