package com.sysalio.driversguidecore.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One class serves both as the Gson model of an account vehicle and as the ORMLite table. The
 * extension is created and refreshed with the vehicle; its parameters are stored separately.
 */
@DatabaseTable
class Vehicle(
        @SerializedName("name")
        @DatabaseField
        val name: String? = null,
        @SerializedName("modelDescription")
        @DatabaseField
        val modelDescription: String? = null,
        @SerializedName("vin")
        @DatabaseField
        val vin: String? = null,
        @SerializedName("brand")
        @DatabaseField
        var brand: String? = null,
        @SerializedName("licensePlate")
        @DatabaseField
        val licensePlate: String? = null,
        @SerializedName("selected")
        @DatabaseField
        var selected: Boolean = false,
        @SerializedName("extension")
        @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
        val extension: Extension? = null,
        @DatabaseField(generatedId = true)
        val id: Int? = null) {

    override fun toString(): String {
        return "Vehicle(name=$name, modelDescription=$modelDescription, vin=$vin, brand=$brand, selected=$selected, id=$id)"
    }
}
