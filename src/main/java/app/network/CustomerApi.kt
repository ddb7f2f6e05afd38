/*
 * Declares the Retrofit endpoints for reading, updating and deleting a customer account and for
 * reading its consents and business partners. Retrofit fills each {placeholder} in a path from the
 * matching @Path argument. The account endpoints share one path prefix keyed by client id and
 * client variant. Kotlin callers may omit clientId, which then takes the fixed default. Results
 * arrive as RxJava streams.
 */
package app.network

import io.reactivex.Observable
import io.reactivex.Single
import profile.CustomerAccount as CustomerRequest
import privacy.PolicyConsent
import com.sysalio.driversguidecore.model.api.account.AccountResponse
import com.sysalio.driversguidecore.model.api.account.Customer
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface CustomerApi {

    @GET("/gcdm/protected/v4/{clientId}/{clientVariant}/customers/userAccounts")
    fun getAccount(@Path("clientVariant") clientVariant: String,
                   @Path("clientId") clientId: String = "driversguide"): Observable<List<AccountResponse>>

    @GET("/pm2/pm-consent-service/api/v1/contacts/{contactId}/consents")
    fun getConsents(@Path("contactId") contactId: String): Observable<List<PolicyConsent>>

    @DELETE("/gcdm/protected/v4/{clientId}/{clientVariant}/customers")
    fun deleteCustomer(@Path("clientVariant") clientVariant: String,
                       @Path("clientId") clientId: String = "driversguide"): Observable<Void>

    /**
     * The customer is sent as the request body, and the Single emits the customer object returned
     * by the server.
     */
    @PUT("/gcdm/protected/v4/{clientId}/{clientVariant}/customers")
    fun updateCustomer(@Body customer: CustomerRequest,
                       @Path("clientVariant") clientVariant: String,
                       @Path("clientId") clientId: String = "driversguide"): Single<CustomerRequest>

    @GET("/gcdm/protected/v4/{clientId}/{clientVariant}/customers/businessPartners")
    fun getBusinessPartner(@Path("clientVariant") clientVariant: String,
                           @Path("clientId") clientId: String = "driversguide"): Observable<List<Customer>>
}
