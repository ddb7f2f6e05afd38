package com.sysalio.driversguide.util

import app.account.AccessTokenStore
import auth.AuthService
import timber.log.Timber
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException
import java.io.IOException
import java.net.HttpURLConnection

/**
 * An interceptor which uses the stored refresh token to obtain
 * a new access token.
 *
 * It adds the access token to every request and refreshes the token when the given
 * AccessTokenStore reports it as expired, on 401 Unauthorized responses and on network failures.
 * Refreshes are serialized on a lock and are only done if no other request has already
 * replaced the token in the meantime.
 */
class GcdmAuthInterceptor(
    private val accessTokenStore: AccessTokenStore,
    private val authService: AuthService
) : Interceptor {
    /**
     * One lock for every request through this interceptor, so only one token refresh runs at a
     * time.
     */
    private val lock: Any = Any()

    @Throws(IOException::class)
    private fun retryWithRefreshedToken(chain: Interceptor.Chain, builder: Request.Builder): Response {
        // blockingGet waits for the refresh on the calling thread. A failed refresh surfaces here
        // as an exception, which proceedAndRefresh catches.
        val newToken = authService.refresh(accessTokenStore.getRefreshToken()).blockingGet()
        // Saved before the header is rebuilt, so the header carries the new token. Requests
        // waiting on the lock then see a changed access token and skip their own refresh.
        accessTokenStore.saveTokens(newToken)
        // finally rebuild the request and try proceed again
        builder.header("Authorization", accessTokenStore.getAuthorizationHeader())
        return chain.proceed(builder.build())
    }

    /**
     * Throws an IOException carrying the original cause when the refresh or the retried request
     * fails.
     */
    private fun proceedAndRefresh(chain: Interceptor.Chain, builder: Request.Builder): Response {
        return try {
            val response: Response = retryWithRefreshedToken(chain, builder)
            // if we did refresh the token still received a 401 then we can assume we
            // are no longer authenticated and need to relog in
            if (response.code == 401) {
                clearAccessToken()
            }
            response
        } catch (e: Throwable) {
            // a 400 or 401 from the refresh call means the stored token can no longer be used
            if (e is HttpException
                && (e.code() == HttpURLConnection.HTTP_BAD_REQUEST || e.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
            ) {
                clearAccessToken()
            }
            throw if (e is IOException) e else IOException(e)
        }
    }

    private fun clearAccessToken() {
        accessTokenStore.clear()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // snapshot the current token
        val currentToken = accessTokenStore.getAccessToken()

        // first rebuild the request adding the authorization headers
        val builder = request.newBuilder()

        // if our current token has expired, refresh it before sending the request
        if (accessTokenStore.needsRefresh()) {
            // The request is not sent with the expired token. It is only sent once the token,
            // refreshed under the lock if still needed, is valid.
            return synchronized(lock) {
                if (accessTokenStore.needsRefresh()) {
                    proceedAndRefresh(chain, builder)
                } else {
                    builder.header("Authorization", accessTokenStore.getAuthorizationHeader())
                    chain.proceed(builder.build())
                }
            }
        }

        // we didn't *think* the auth token was expired
        // but lets yolo with what we've got
        builder.header("Authorization", accessTokenStore.getAuthorizationHeader())

        // now proceed with the authorized access key
        val authorizedRequest: Request = builder.build()

        val response = try {
            chain.proceed(authorizedRequest)
        } catch (e: IOException) {
            // on a network failure retry once with a refreshed token
            Timber.w(e)
            // If another request changed the token meanwhile, this block falls through to the
            // throw below.
            synchronized(lock) {
                if (accessTokenStore.getAccessToken() == currentToken) {
                    return proceedAndRefresh(chain, builder)
                }
            }

            // no response could be obtained, so fail loudly
            Timber.e("No exception but GcdmAuthInterceptor has failed to return a response (this should be impossible)")
            // Reached only when the token changed while this request hit a network failure.
            throw e
        }
        // only refresh if no other request has already replaced the token
        if (response.code == 401) {
            response.close()
            return synchronized(lock) {
                // Compared with the snapshot taken before sending. If the token differs, the
                // request is retried with the newer token without another refresh.
                if (accessTokenStore.getAccessToken() == currentToken) {
                    proceedAndRefresh(chain, builder)
                } else {
                    builder.header("Authorization", accessTokenStore.getAuthorizationHeader())
                    chain.proceed(builder.build())
                }
            }
        }
        return response
    }
}
