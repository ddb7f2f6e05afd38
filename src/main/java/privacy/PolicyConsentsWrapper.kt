/*
 * Wraps a list of consents, which may be null rather than empty.
 */
package privacy

data class PolicyConsentsWrapper(
    val consents: List<PolicyConsent>?,
)
