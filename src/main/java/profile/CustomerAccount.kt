package profile

import com.google.gson.annotations.SerializedName
import com.sysalio.driversguidecore.model.api.account.AccountResponse
import com.sysalio.driversguidecore.model.api.account.Customer
import privacy.PolicyConsent

/**
 * The customer update body and its answer (CustomerApi calls it CustomerRequest): the business
 * partner, the user account and the consents. Unset parts stay null and are left out of the JSON.
 */
data class CustomerAccount(
    @SerializedName("customer")
    val customer: Customer? = null,
    @SerializedName("accountResponse")
    val accountResponse: AccountResponse? = null,
    @SerializedName("consents")
    val consents: List<PolicyConsent>? = null
)
