/*
 * A sealed set of unchecked errors, one for each missing account part, each thrown without a
 * message.
 */
package com.sysalio.driversguidecore.exceptions

sealed class GCDMAccountException : RuntimeException() {
    class MissingBusinessPartnerException : GCDMAccountException()
    class MissingGcidException : GCDMAccountException()
    class MissingUserAccountException : GCDMAccountException()
}
