package app.pdfs

import com.sysalio.driversguidecore.model.data.PdfMetadata

/**
 * This class serves a a means to keep track of the individual views that correspond to one underlying row
 *
 */
data class PdfRow(val pdfMetadata: PdfMetadata, var pdfViewModel: PdfViewModel? = null)
