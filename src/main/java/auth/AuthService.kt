package auth

import app.brand.callbackScheme
import app.network.TokenResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * OAuth token service of the sign-in server, called through the basic-auth client. The login page
 * redirects to the callback scheme with a code; fetchToken exchanges it, refresh renews the pair.
 */
interface AuthService {

    @FormUrlEncoded
    @POST("/gcdm/oauth/token")
    fun fetchToken(@Field("code") code: String,
                   @Field("redirect_uri") redirectUri: String = callbackScheme(),
                   @Field("grant_type") grantType: String = "authorization_code"): Observable<TokenResponse>

    @FormUrlEncoded
    @POST("/gcdm/oauth/token")
    fun refresh(@Field("refresh_token") refreshToken: String,
                @Field("grant_type") grantType: String = "refresh_token"): Single<TokenResponse>
}
