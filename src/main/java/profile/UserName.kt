package profile

/**
 * A customer's name as the account service returns it.
 */
data class UserName(val givenName: String, val surname: String)
