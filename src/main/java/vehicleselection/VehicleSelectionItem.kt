/*
 * Pairs a manual with a mutable flag written by the row's checkbox.
 */
package vehicleselection

import com.sysalio.driversguidecore.model.data.Manual

data class VehicleSelectionItem(val manual: Manual, var isSelected: Boolean)
