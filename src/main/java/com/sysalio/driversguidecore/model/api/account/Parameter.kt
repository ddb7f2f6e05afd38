/*
 * A key/value row stored by ORMLite under an Extension; equality and hashing depend on the
 * generated id alone.
 */
package com.sysalio.driversguidecore.model.api.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable
class Parameter(
        @SerializedName("key")
        @DatabaseField
        private val key: String? = null,
        @SerializedName("value")
        @DatabaseField
        val value: String? = null,
        @Transient
        @DatabaseField(foreign = true)
        var extension: Extension? = null,
        /**
         * Keep to preserve the ID in release builds with R8. Used in equals
         */
        @Keep
        @DatabaseField(generatedId = true)
        private val id: Int? = null) {

    /**
     * key, value and extension are ignored, so two unsaved parameters (both id null) compare
     * equal. The javaClass check makes an instance of a subclass unequal even when its id is the
     * same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Parameter

        if (id != other.id) return false

        return true
    }

    /**
     * Matches equals: the hash is the id, or 0 when the id is null.
     */
    override fun hashCode(): Int {
        return id ?: 0
    }

    /**
     * Placeholders stand in for nulls, so id 5 with no key prints "ID:5, Key:[no key], ...". Only
     * the id of the extension is printed, never the whole Extension, so the output does not loop
     * back through the extension's parameters.
     */
    override fun toString(): String {
        val nullId = id?.toString() ?: "[no id]"
        val nullKey = key ?: "[no key]"
        val nullValue = value ?: "[no value]"
        val nullExtensionId = extension?.id?.toString() ?: "[no extension id]"
        return "ID:$nullId, Key:$nullKey, Value:$nullValue, ExtensionID:$nullExtensionId"
    }
}
