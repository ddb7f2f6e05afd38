package app.brand2

import app.ui.base.BrandConfig
import com.sysalio.driversguidecore.model.api.account.Vehicle
import com.sysalio.driversguidecore.model.data.Manual

class ManualFilters
{
    companion object
    {

        /**
         * This method filters the appManuals depending on the vins list.
         * @param appManuals list of all app manuals
         * @param customerVehicles list of vehicles of the current customer
         * @return a manual list that does not include manuals with same customer vins
         */
        fun filterUnownedManuals(
                appManuals: List<Manual>,
                customerVehicles: List<Vehicle>
                                ): List<Manual> = mutableListOf<Manual>().apply { addAll(
                appManuals.filter {
                    // Keeps manuals whose K() equals no vehicle's vin. An empty vehicle list keeps
                    // every manual.
                    customerVehicles.indexOfFirst { vehicle -> vehicle.vin == it.vin } < 0
                })}

        fun getVins(vehicles: Collection<Vehicle>?, isForDemoModule: Boolean): List<String>
        {
            val brand = BrandConfig.currentBrandCode.lowercase()
            val filteredBrandDemoVehicles = when {
                isForDemoModule -> vehicles?.filter { vehicle ->
                    vehicle.modelDescription?.let {  modelName ->
                        when
                        {
                            // Brand names ending in the first suffix keep models with that suffix,
                            // and every other brand keeps the second suffix. A null modelDescription drops the
                            // vehicle.
                            brand.endsWith("bmw", ignoreCase = true) -> modelName.endsWith("bmw", ignoreCase = true)
                            else                                     -> modelName.endsWith("mini", ignoreCase = true)

                        }
                    } ?: false
                }

                else -> vehicles
            }
            // A null collection gives an empty list. The !! relies on filterVehiclesWithVin having
            // removed null vin values.
            return filteredBrandDemoVehicles?.filterVehiclesWithVin()?.map {
                it.vin!!
            } ?: emptyList()
        }

        fun excludeManualsByVin(manuals: Collection<Manual>, demoVin: String): List<Manual> =
                mutableListOf<Manual>().apply {
                    // Exact, case-sensitive comparison. Every manual with that K() is removed.
                    addAll(manuals.filter { !(it.vin == demoVin) })
                }
    }
}
