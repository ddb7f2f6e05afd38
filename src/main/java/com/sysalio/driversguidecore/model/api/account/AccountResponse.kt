/*
 * One class serves both as the JSON account body read through Gson's SerializedName names and as
 * an ORMLite table row, so a parsed response can be stored as is. Only email and gcid can be read
 * from outside; the other fields are private and are reached only through isActivated, equals,
 * hashCode and toString.
 */
package com.sysalio.driversguidecore.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Since id is generated by ORMLite on insert, a freshly parsed instance has id null until it is
 * stored.
 */
@DatabaseTable
class AccountResponse(
        @SerializedName("mail")
        @DatabaseField
        var email: String = "",
        @SerializedName("notificationLevel")
        @DatabaseField
        private val notificationLevel: String? = null,
        @SerializedName("authenticationLevel")
        @DatabaseField
        private val authenticationLevel: String? = null,
        @SerializedName("secretKnowledgeActivated")
        @DatabaseField
        private val secretKnowledgeActivated: Boolean? = null,
        @SerializedName("status")
        @DatabaseField
        private val status: String? = null,
        @SerializedName("pwPolicyConform")
        @DatabaseField
        private val pwPolicyConform: Boolean? = null,
        @SerializedName("gcid")
        @DatabaseField
        val gcid: String? = null,
        @DatabaseField(generatedId = true)
        private val id: Int? = null) {

    companion object

    /**
     * Exact, case-sensitive match: a status of "activated" or a null status gives false.
     */
    val isActivated: Boolean
        get() = "ACTIVATED" == status

    /**
     * The generated id takes part in the comparison, so an instance before it is stored (id null)
     * and the same data read back with id 3 are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AccountResponse) return false

        if (email != other.email) return false
        if (notificationLevel != other.notificationLevel) return false
        if (authenticationLevel != other.authenticationLevel) return false
        if (secretKnowledgeActivated != other.secretKnowledgeActivated) return false
        if (status != other.status) return false
        if (pwPolicyConform != other.pwPolicyConform) return false
        if (gcid != other.gcid) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Uses the same eight fields as equals, with each null field counted as 0, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + (notificationLevel?.hashCode() ?: 0)
        result = 31 * result + (authenticationLevel?.hashCode() ?: 0)
        result = 31 * result + (secretKnowledgeActivated?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (pwPolicyConform?.hashCode() ?: 0)
        result = 31 * result + (gcid?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the null ones, as their plain values.
     */
    override fun toString(): String {
        return "AccountResponse(email=$email, notificationLevel=$notificationLevel, authenticationLevel=$authenticationLevel, secretKnowledgeActivated=$secretKnowledgeActivated, status=$status, pwPolicyConform=$pwPolicyConform, gcid=$gcid, id=$id)"
    }
}
