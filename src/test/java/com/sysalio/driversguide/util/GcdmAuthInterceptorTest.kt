/*
 * Robolectric tests for GcdmAuthInterceptor placed ahead of a recording interceptor that answers
 * as the server. The test's AuthService records each refresh token it gets and always returns
 * new-access and new-refresh; the recording interceptor logs each Authorization header and replies
 * with a chosen status code. Together they show refreshing an expired token before sending,
 * dropping tokens when a refreshed token still gets 401, and retrying with a token another request
 * saved. AccessTokenStore works over the Android keystore that TestAndroidKeyStore installs before
 * each test.
 */
package com.sysalio.driversguide.util

import app.account.AccessTokenStore
import app.account.TestAndroidKeyStore
import app.network.TokenResponse
import auth.AuthService
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.KeyPairGenerator
import java.security.KeyStore

@RunWith(RobolectricTestRunner::class)
class GcdmAuthInterceptorTest {
    private lateinit var store: AccessTokenStore
    /**
     * refreshedWith holds the refresh tokens passed in call order; sentHeaders holds each sent
     * request's header, null if absent.
     */
    private val refreshedWith = mutableListOf<String>()
    private val sentHeaders = mutableListOf<String?>()

    private val authService = object : AuthService {
        // Any call would fail the test with this exception.
        override fun fetchToken(code: String, redirectUri: String, grantType: String): Observable<TokenResponse> =
            throw UnsupportedOperationException()

        // The returned token is valid for 3600 seconds, so the store reports it as valid right
        // after a refresh.
        override fun refresh(refreshToken: String, grantType: String): Single<TokenResponse> {
            refreshedWith += refreshToken
            return Single.just(TokenResponse("new-access", "Bearer", 3600, "new-refresh", "authenticate_user", ""))
        }
    }

    @Before
    fun setUp() {
        // The "AndroidKeyStore" provider isn't present on the JVM until install() runs, so it must
        // come before both getInstance calls; load(null) initialises the keystore.
        TestAndroidKeyStore.install()
        store = AccessTokenStore(
            RuntimeEnvironment.getApplication(),
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) },
            KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        )
    }

    // The server stand-in answers each request with the given code, or the one answer gives, and
    // records its Authorization.
    private fun send(code: Int, answer: () -> Int = { code }): Response =
        OkHttpClient.Builder()
            .addInterceptor(GcdmAuthInterceptor(store, authService))
            .addInterceptor { chain ->
                sentHeaders += chain.request().header("Authorization")
                // answer() is evaluated for each request, so one call can reply differently to a
                // first send and a retry.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(answer()).message("")
                    .body("".toResponseBody()).build()
            }
            .build()
            .newCall(Request.Builder().url("https://customer.automaker.example/gcdm/protected/v4").build())
            .execute()

    @Test
    fun expiredTokenIsRefreshedBeforeTheRequestIsSent() {
        // An expiresIn of 0 makes the token expired on save: the refresh happens first, and only
        // one request goes out, carrying the new token.
        store.saveTokens(TokenResponse("old-access", "Bearer", 0, "old-refresh", "authenticate_user", ""))
        assertEquals(200, send(200).code)
        assertEquals(listOf("old-refresh"), refreshedWith)
        assertEquals(listOf<String?>("Bearer new-access"), sentHeaders)
        assertTrue(store.hasValidAccessToken())
    }

    @Test
    fun unauthorizedAfterARefreshDropsTheTokens() {
        // A still-valid token gets 401, the interceptor refreshes and retries, and a second 401
        // leaves the store with neither a valid token nor one to refresh.
        store.saveTokens(TokenResponse("old-access", "Bearer", 3600, "old-refresh", "authenticate_user", ""))
        assertEquals(401, send(401).code)
        assertEquals(listOf<String?>("Bearer old-access", "Bearer new-access"), sentHeaders)
        assertFalse(store.hasValidAccessToken())
        assertFalse(store.needsRefresh())
    }

    @Test
    fun unauthorizedAfterAnotherRequestReplacedTheTokenIsRetriedWithTheNewerOne() {
        store.saveTokens(TokenResponse("old-access", "Bearer", 3600, "old-refresh", "authenticate_user", ""))
        // While the first request is in flight, another request replaces the token.
        val response = send(200) {
            // The header is recorded before answer() runs, so the first request sees size 1 and
            // gets 401 after the token is replaced; the retry sees size 2 and gets 200, sent with
            // other-access and without any refresh.
            if (sentHeaders.size > 1) 200
            else 401.also { store.saveTokens(TokenResponse("other-access", "Bearer", 3600, "other-refresh", "authenticate_user", "")) }
        }
        assertEquals(200, response.code)
        assertEquals(listOf<String?>("Bearer old-access", "Bearer other-access"), sentHeaders)
        assertTrue(refreshedWith.isEmpty())
    }
}
