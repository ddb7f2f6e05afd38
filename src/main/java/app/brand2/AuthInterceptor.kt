/*
 * OkHttp interceptor that copies every outgoing request and sets its Authorization header to the
 * Basic value from AuthHeaders for the configured environment and hub. header() replaces any
 * existing Authorization value instead of adding a second one.
 */
package app.brand2

import app.brand.Region
import app.ui.base.ManualUrls.Environment
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor (private val gcdmBaseUrl: String, private val environment: Environment, private val gcdmHub: Region) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.header("Authorization", buildAuthHeader(environment, gcdmHub))
        return chain.proceed(request.build())
    }

    /**
     * The parameters shadow the same-named properties, so the header always reflects the values
     * given to the constructor.
     */
    private fun buildAuthHeader(environment: Environment, gcdmHub: Region): String {
        return AuthHeaders.getAuthorizationHeader(environment, gcdmHub)
    }
}
