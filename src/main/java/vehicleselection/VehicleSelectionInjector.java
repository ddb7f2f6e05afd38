package vehicleselection;

import account.ManualRepository;
import app.account.CustomerAccountManager;

/**
 * Member injection of VehicleSelectionViewModel: one setter per injected member, called by AppComponents.
 */
public final class VehicleSelectionInjector {
  private VehicleSelectionInjector() {
  }

  public static void setManualRepository(VehicleSelectionViewModel instance, ManualRepository value) {
    instance.manualStore = value;
  }

  public static void setCustomerAccountManager(VehicleSelectionViewModel instance, CustomerAccountManager value) {
    instance.accountManager = value;
  }
}
