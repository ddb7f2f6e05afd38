/*
 * Declares the Retrofit call that fetches the privacy policy document for a country code. It sends
 * a KeyId header, which defaults to ClientIdResolver's client id, computed anew on each call.
 */
package app.network

import app.brand.ClientIdResolver
import io.reactivex.Observable
import privacy.PrivacyPolicy
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PrivacyPolicyApi {
    @GET("/pm2/pm-document-service/api/v1/documents/Drivers_Guide_Privacy_Policy/{countryCode}")
    fun getPrivacyPolicy(@Path("countryCode") countryCode: String,
                         @Header("KeyId") keyId: String = ClientIdResolver.clientIdFor()): Observable<PrivacyPolicy>
}
