/*
 * A customer record parsed from JSON and stored by ORMLite. As a data class, its equals, hashCode
 * and toString cover all nine constructor properties.
 */
package com.sysalio.driversguidecore.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * ucid is the declared id rather than a generated one, so rows are keyed by the value the server
 * sends. The two foreign fields are created along with the customer when they have no id yet, and
 * are loaded back when the customer is queried. accountResponse has no SerializedName, so Gson
 * maps it by its field name.
 */
@DatabaseTable
data class Customer(
    @SerializedName("birthday")
    @DatabaseField
    val birthday: String? = null,
    @SerializedName("givenName")
    @DatabaseField
    var givenName: String? = null,
    @SerializedName("surname")
    @DatabaseField
    var surname: String? = null,
    @SerializedName("vehicles")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    val vehicles: VehiclesList? = null,
    @SerializedName("partnerCategory")
    @DatabaseField
    val partnerCategory: String = "",
    @SerializedName("salutation")
    @DatabaseField
    val salutation: String? = null,
    @SerializedName("ucid")
    @DatabaseField(id = true)
    val ucid: String? = null,
    @SerializedName("gcid")
    @DatabaseField
    val gcid: String? = null,
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    var accountResponse: AccountResponse? = null
)
