/*
 * Maps one ORMLite row holding a link's title, image path, target, description and integer type,
 * with the owning manual stored as a foreign key. Rows come either from ORMLite through the empty
 * constructor or from code passing the type and manual.
 */
package com.sysalio.driversguidecore.model.data

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * Represents a link from the manual toc to a nested manual toc
 */
@DatabaseTable
class ManualLink : Serializable {

    /**
     * Assigned by the database on insert; it stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    @Keep
    private var mId = 0

    /**
     * Column names are fixed explicitly, so renaming these properties leaves the table schema
     * unchanged.
     */
    @DatabaseField(columnName = "mTitle")
    var title: String? = null

    @DatabaseField(columnName = "mImagePath")
    var imagePath: String? = null

    @DatabaseField(columnName = "mTarget")
    var target: String? = null

    @DatabaseField(columnName = "mDescriptionText")
    var descriptionText: String? = null

    @DatabaseField(columnName = "mType")
    private var type = 0

    @DatabaseField(columnName = "mManual_id", foreign = true)
    var manual: Manual? = null

    /**
     * ORMLite needs this no-argument constructor to build rows it reads.
     */
    @Suppress("unused")
    @Keep
    constructor()

    constructor(type: Int, manualEntry: Manual?) {
        this.type = type
        manual = manualEntry
    }

    companion object
}
