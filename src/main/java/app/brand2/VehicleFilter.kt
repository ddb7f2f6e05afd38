package app.brand2

import com.sysalio.driversguidecore.model.api.account.Vehicle

fun Collection<Vehicle>.filterVehiclesWithVin(): List<Vehicle> = this.filter {
    val vin = it.vin
    // Drops vehicles whose vin is null or empty. Strings of only spaces are kept.
    !vin.equals(null) && !it.vin.equals("")
}
