/*
 * Defines the one exception type for manual metadata failures, pairing an ErrorCode with an
 * optional location category, manual brand and XML text. Because it extends SAXException, handler
 * callbacks can throw it through the SAX parser to the caller of the parse.
 */
package com.sysalio.driversguidecore.model.parser.metadata

import com.sysalio.driversguidecore.model.data.Brand
import app.brand.ErrorCode as ErrorLocation
import org.xml.sax.SAXException

class MetadataException : SAXException {

    val error: ErrorCode
    var category: ErrorLocation? = null
    /**
     * Set by the handler only for brand mismatches with a known MINI or BMW-family brand.
     */
    var brand: Brand? = null
    var xml: String? = null

    /**
     * Used for parse and validation failures: a message, an optional cause and the xml text.
     */
    constructor(error: ErrorCode, message: String?, e: Exception? = null, xml: String? = null) : super(message, e) {
        this.error = error
        this.xml = xml
    }

    /**
     * Used for server status errors; it carries a category but no message or cause.
     */
    constructor(error: ErrorCode, category: ErrorLocation?) : super(null, null) {
        this.error = error
        this.category = category
    }

    enum class ErrorCode {
        ERROR_XML_EXCEPTION,
        ERROR_MISSING_STATUS_ATTRIBUTE_XML,
        ERROR_MISSING_VEHICLE_BRAND_ATTRIBUTE_XML,
        ERROR_MISSING_VEHICLE_DERIVATIVE_ATTRIBUTE_XML,
        ERROR_MISSING_MANUAL_LOCALE_ATTRIBUTE_XML,
        ERROR_MISSING_MANUAL_LAST_UPDATE_ATTRIBUTE_XML,
        ERROR_MISSING_PACKAGE_TYPE_ATTRIBUTE_XML,
        ERROR_MISSING_PACKAGE_URL_ATTRIBUTE_XML,
        ERROR_MISSING_PDF_DOCTYPE_ATTRIBUTE_XML,
        ERROR_MISSING_PDF_SIZE_ATTRIBUTE_XML,
        ERROR_MISSING_PDF_UNIT_ATTRIBUTE_XML,
        ERROR_VEHICLE_NOT_FOUND,
        ERROR_WRONG_VIN_FORMAT,
        ERROR_MISSING_PARAMETER_VIN,
        ERROR_MANUAL_NOT_FOUND,
        ERROR_SERVICE_NOT_AVAILABLE,
        ERROR_UNSUPPORTED_INTERFACE_VERSION,
        ERROR_BRAND_MISMATCH,
        ERROR_NO_MANUAL_FOUND,
        ERROR_INTERNET_CONNECTION,
        ERROR_UNKNOWN,
        ERROR_DOWNLOAD,
        ERROR_BACKEND_FAILURE,
        ERROR_ONLY_PDF_CONTENT_FOUND;
    }
}
