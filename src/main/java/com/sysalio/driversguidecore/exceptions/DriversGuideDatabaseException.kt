/*
 * Thrown with a message for a database failure; it is unchecked.
 */
package com.sysalio.driversguidecore.exceptions

class DriversGuideDatabaseException(message: String) : RuntimeException(message)
