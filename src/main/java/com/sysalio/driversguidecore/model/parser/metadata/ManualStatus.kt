/*
 * Maps the status attribute of the manuals root element to a fixed set of outcomes, treating any
 * unrecognised or differently cased value as VEHICLE_NOT_FOUND.
 */
package com.sysalio.driversguidecore.model.parser.metadata

enum class ManualStatus constructor(private val label: String) {
    OK("OK"),
    VEHICLE_NOT_FOUND("VEHICLE_NOT_FOUND"),
    WRONG_VIN_FORMAT("WRONG_VIN_FORMAT"),
    MISSING_PARAMETER_VIN("MISSING_PARAMETER_VIN"),
    MANUAL_NOT_FOUND("MANUAL_NOT_FOUND"),
    SERVICE_NOT_AVAILABLE("SERVICE_NOT_AVAILABLE"),
    UNSUPPORTED_INTERFACE_VERSION("UNSUPPORTED_INTERFACE_VERSION");

    companion object {
        fun fromServerValue(serverValue: String): ManualStatus {
            return values().firstOrNull { return@firstOrNull it.label == serverValue }
                ?: VEHICLE_NOT_FOUND
        }
    }
}
