/*
 * An ORMLite row that owns a collection of Parameter rows linked back to it through
 * Parameter.extension.
 */
package com.sysalio.driversguidecore.model.api.account

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

/**
 * Eager loading fills parameters with every Parameter row that points at this id whenever the
 * Extension is read.
 */
@DatabaseTable
class Extension(
        @ForeignCollectionField(eager = true)
        val parameters: Collection<Parameter>? = null,
        @DatabaseField(generatedId = true)
        val id: Int? = null) {

    /**
     * Equal only when both the parameter collections and the ids match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Extension) return false

        if (parameters != other.parameters) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = parameters?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Extension(parameters=$parameters, id=$id)"
    }


}
