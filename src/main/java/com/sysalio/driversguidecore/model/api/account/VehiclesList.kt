package com.sysalio.driversguidecore.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The table row only gives Customer a key to refer to. The vehicles themselves are stored in the
 * Vehicle table and set here again when the customer is loaded.
 */
@DatabaseTable
class VehiclesList(
        @SerializedName("vehicles")
        var vehicles: List<Vehicle>? = null,
        @DatabaseField(generatedId = true)
        val id: Int? = null) {

    override fun toString(): String {
        return "VehiclesList(vehicles=$vehicles, id=$id)"
    }
}
