/*
 * Maps one ORMLite row describing a PDF (size, unit, document type, URL and local file path),
 * linked to its manual through the mManual_id foreign column. The id is generated on insert.
 */
package com.sysalio.driversguidecore.model.data

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable
class PdfMetadata : Serializable {
    @DatabaseField(columnName = "mId", generatedId = true)
    @Keep
    var id = 0

    @DatabaseField(columnName = "mSize")
    var size: String? = null

    @DatabaseField(columnName = "mUnit")
    var unit: String? = null

    @DatabaseField(columnName = "mDocumentType")
    var documentType: String? = null

    @DatabaseField(columnName = "mUrl")
    var url: String? = null

    @DatabaseField(columnName = "mFilePath")
    var filePath: String? = null

    @DatabaseField(columnName = "mManual_id", foreign = true)
    var manual: Manual? = null

    /**
     * ORMLite needs this empty constructor to create instances when reading rows.
     */
    @Suppress("unused")
    @Keep
    constructor()

    companion object
}
