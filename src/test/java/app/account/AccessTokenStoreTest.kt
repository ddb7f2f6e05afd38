/*
 * Robolectric tests of AccessTokenStore, which keeps an access token and a refresh token in shared
 * preferences. The in-memory provider installed before each test lets the store obtain
 * "AndroidKeyStore" and an RSA generator by name. A second store made with newStore acts like a
 * restarted app, reading back what the earlier one wrote. The tests cover expiry, the stored form
 * being different from the plain token, a failing save and clearing.
 */
package app.account

import android.content.Context
import app.network.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.KeyStore

@RunWith(RobolectricTestRunner::class)
class AccessTokenStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test so that every test starts with an empty key store.
     */
    @Before
    fun installKeyStore() = TestAndroidKeyStore.install()

    // Obtained by name, as app/di/KeyStoreModule does on a device.
    private fun newStore() = AccessTokenStore(
        context,
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) },
        KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
    )

    /**
     * expiresIn also labels both tokens: 3600 gives "access-3600" and "refresh-3600", with the
     * token type "Bearer".
     */
    private fun tokens(expiresIn: Long) =
        TokenResponse("access-$expiresIn", "Bearer", expiresIn, "refresh-$expiresIn", "authenticate_user", "")

    @Test
    fun accessTokenIsValidOnlyUntilItsExpiry() {
        val store = newStore()
        store.saveTokens(tokens(3600))
        assertTrue(store.hasValidAccessToken())
        assertFalse(store.needsRefresh())
        // The header is the token type and the access token joined by one space.
        assertEquals("Bearer access-3600", store.getAuthorizationHeader())

        // An expiry of 0 seconds makes the token invalid at once and calls for a refresh.
        store.saveTokens(tokens(0))
        assertFalse(store.hasValidAccessToken())
        assertTrue(store.needsRefresh())
    }

    @Test
    fun tokensAreStoredEncryptedAndReadBackByANewStore() {
        newStore().saveTokens(tokens(3600))
        // Reads the raw preference value directly, and it must differ from the plain access token.
        val stored = context.getSharedPreferences("EXAMPLE_PREFS", Context.MODE_PRIVATE).getString("KEY_ACCESS_TOKEN", null)
        assertNotEquals("access-3600", stored)

        val reopened = newStore()
        assertEquals("access-3600", reopened.getAccessToken())
        assertEquals("refresh-3600", reopened.getRefreshToken())
        assertTrue(reopened.hasValidAccessToken())
    }

    @Test
    fun aTokenTooLongToEncryptFailsTheSaveAndKeepsTheStoredOne() {
        val store = newStore()
        store.saveTokens(tokens(3600))
        assertThrows(IOException::class.java) {
            // The access token here is 300 characters long, and the save must fail with
            // IOException.
            store.saveTokens(TokenResponse("a".repeat(300), "Bearer", 3600, "refresh", "authenticate_user", ""))
        }
        // A new store still reads the earlier token, so the failed save changed nothing that was
        // stored.
        assertEquals("access-3600", newStore().getAccessToken())
    }

    @Test
    fun clearDropsBothTokens() {
        val store = newStore()
        store.saveTokens(tokens(3600))
        store.clear()
        assertFalse(store.hasValidAccessToken())
        // After clear, the store reports neither a valid token nor a need to refresh.
        assertFalse(store.needsRefresh())
        assertEquals("", store.getAuthorizationHeader())
        // A missing refresh token reads back as the text "Error" and not as null.
        assertEquals("Error", newStore().getRefreshToken())
    }
}
