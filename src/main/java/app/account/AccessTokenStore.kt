/*
 * Keeps an access token and a refresh token in SharedPreferences, each encrypted with an RSA key
 * pair held in the given KeyStore under a fixed alias. Construction first makes sure that key pair
 * exists, then loads the encrypted strings and the expiry from preferences into fields. Setters
 * encrypt, update the field and persist it, while getters decrypt only when called. saveTokens
 * writes a whole token response, and hasValidAccessToken and needsRefresh use the stored values
 * and the expiry, kept in epoch seconds, to decide whether a token can be used or must be
 * refreshed.
 */
package app.account

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64

import app.network.TokenResponse

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal

class AccessTokenStore(
    private val context: Context,
    private val keyStore: KeyStore,
    private val keyPairGenerator: KeyPairGenerator
) {

    /**
     * Kotlin runs initializers in source order, so this block runs before the token fields and
     * preferences below are set.
     */
    init {
        createKeyIfMissing()
    }

    private fun createKeyIfMissing() {
        // Only the first construction for this alias creates a pair; later instances reuse the
        // stored one, so the 20-year validity counts from that first run.
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 20)

            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEY_ALIAS)
                .setSerialNumber(BigInteger.ONE)
                .setSubject(X500Principal("CN=$KEY_ALIAS CA Certificate"))
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()
            keyPairGenerator.initialize(spec)

            // The returned pair is not kept here; encryptToken and decryptToken look it up in
            // keyStore by alias instead.
            keyPairGenerator.generateKeyPair()
        }
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun decryptToken(encryptedToken: String): String {
        var decoded = ""
        // Keystore and I/O errors are swallowed and leave decoded as "", while the exceptions
        // listed in @Throws are not caught and reach the caller.
        try {
            val entry = keyStore.getEntry(KEY_ALIAS, null)
            val privateKeyEntry = entry as? KeyStore.PrivateKeyEntry
            val c = Cipher.getInstance(ENCRYPTION_INSTANCE)
            // If the entry is missing or is not a PrivateKeyEntry, a null key reaches init.
            c.init(Cipher.DECRYPT_MODE, privateKeyEntry?.privateKey)
            val cipherInputStream = CipherInputStream(ByteArrayInputStream(Base64.decode(encryptedToken, Base64.DEFAULT)), c)
            val values = mutableListOf<Byte>()
            // Collects every byte until -1 and decodes only after that, so a multibyte UTF-8
            // character is never split.
            var nextByte: Int = cipherInputStream.read()
            while (nextByte != -1) {
                values.add(nextByte.toByte())
                nextByte = cipherInputStream.read()
            }

            decoded = String(values.toByteArray(), 0, values.size, Charset.forName("UTF-8"))
        } catch (e: KeyStoreException) {
        } catch (e: UnrecoverableEntryException) {
        } catch (e: IOException) {
        }

        // An empty result is the failure signal that getAccessToken and getRefreshToken turn into
        // "Error".
        return decoded
    }

    private fun encryptToken(token: String): String {
        var encoded = ""
        try {
            val entry = keyStore.getEntry(KEY_ALIAS, null)
            val privateKeyEntry = entry as? KeyStore.PrivateKeyEntry
            val c = Cipher.getInstance(ENCRYPTION_INSTANCE)
            // Encrypts with the certificate's public key, so only the matching private key in
            // keyStore can decrypt the result.
            c.init(Cipher.ENCRYPT_MODE, privateKeyEntry?.certificate?.publicKey)
            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, c)
            cipherOutputStream.write(token.toByteArray(Charset.forName("UTF-8")))
            // close() runs the cipher's final step, which produces the RSA output, so outputStream
            // is read only after it.
            cipherOutputStream.close()

            encoded = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        } catch (e: KeyStoreException) {
        } catch (e: UnrecoverableEntryException) {
        } catch (e: IOException) {
        }

        // Every failure above leaves "" (a token too long for one RSA block, too), which must not
        // replace the stored token.
        if (encoded.isEmpty()) throw IOException("The token could not be encrypted")
        return encoded
    }

    /**
     * Holds the Base64 ciphertext rather than the plain token; null means nothing is stored.
     */
    private var accessToken: String? = null
    private var refreshToken: String? = null
    private var tokenType: String = ""
    /**
     * Epoch seconds; -1 means no expiry is known, which isNotExpired treats as expired.
     */
    private var expiresAt: Long = -1
    private val preferences = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)

    /**
     * Runs after the fields above are set; tokenType is not restored, so it is "" after each
     * construction.
     */
    init {
        preferences.edit().apply {
            accessToken = preferences.getString(KEY_ACCESS_TOKEN, null)
            refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null)
            expiresAt = preferences.getLong(KEY_EXPIRATION, -1)
            apply()
        }
    }

    /**
     * Drops only the tokens and the expiry; the key pair and tokenType stay in place.
     */
    fun clear() {
        accessToken = null
        refreshToken = null
        expiresAt = -1

        preferences.edit().apply {
            remove(KEY_ACCESS_TOKEN)
            remove(KEY_REFRESH_TOKEN)
            remove(KEY_EXPIRATION)
            apply()
        }
    }

    // The expiry is kept in epoch seconds.
    private fun storeExpiration(expiresIn: Long) {
        // seconds is 1000 ms, so a clock of 5_000_999 ms gives now = 5000, and with expiresIn
        // 3600, expiresAt becomes 8600.
        val seconds = TimeUnit.SECONDS.toMillis(1)
        val now = Date().time / seconds
        expiresAt = now + expiresIn
        preferences.edit().putLong(KEY_EXPIRATION, expiresAt).apply()
    }

    /**
     * The comparison is strict, so at exactly the expiry second the token counts as expired.
     */
    private fun isNotExpired(): Boolean =
        expiresAt > Date().time / TimeUnit.SECONDS.toMillis(1)

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getAccessToken(): String {
        val encryptedToken = accessToken
        return if (encryptedToken != null) {
            val token = decryptToken(encryptedToken)
            // A failed decryption is reported with the same "Error" marker as a missing token.
            if (token.isNotEmpty()) token else "Error"
        } else "Error"
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getAuthorizationHeader(): String {
        val accessToken = getAccessToken()
        // The "Error" marker becomes an empty header rather than "Bearer Error".
        return if (accessToken != "Error") {
            "Bearer $accessToken"
        } else {
            ""
        }
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getRefreshToken(): String {
        val encryptedToken = refreshToken
        return if (encryptedToken != null) {
            val token = decryptToken(encryptedToken)
            if (token.isNotEmpty()) token else "Error"
        } else "Error"
    }

    /**
     * Checks only that ciphertext is stored and not expired, without decrypting, so a token that
     * later fails to decrypt still counts as valid here.
     */
    fun hasValidAccessToken(): Boolean =
        !accessToken.isNullOrEmpty() &&
                isNotExpired()

    fun setAccessToken(token: String) {
        accessToken = encryptToken(token)
        // A failed encryption throws before anything is stored, so the earlier token stays.
        preferences.edit().putString(KEY_ACCESS_TOKEN, accessToken.toString()).apply()
    }

    fun setRefreshToken(token: String) {
        refreshToken = encryptToken(token)
        preferences.edit().putString(KEY_REFRESH_TOKEN, refreshToken.toString()).apply()
    }

    fun needsRefresh(): Boolean {
        // For example, with expiresAt at -1 and a saved refresh token, this returns true.
        return !hasValidAccessToken() && !refreshToken.isNullOrBlank()
    }

    fun saveTokens(tokenResponse: TokenResponse) {
        // Inside apply, unqualified names resolve to tokenResponse first, so accessToken and
        // expiresIn are the response's values; if setAccessToken throws, neither the refresh token
        // nor the expiry is written.
        tokenResponse.apply {
            setAccessToken(accessToken)
            // Only a non-null refresh token is passed to setRefreshToken; with null, the stored
            // refresh token is left as it is.
            refreshToken?.apply(this@AccessTokenStore::setRefreshToken)
            storeExpiration(expiresIn)
            // tokenType is kept in memory only and is never written to preferences.
            this@AccessTokenStore.tokenType = this.tokenType
        }
    }

    companion object {
        /**
         * Stored tokens were encrypted for the pair under this alias, so with another alias a new
         * pair is created and the old ciphertext no longer decrypts.
         */
        private const val KEY_ALIAS = "com.example.handbook"
        private const val ENCRYPTION_INSTANCE = "RSA/ECB/PKCS1Padding"
        private const val PREF_KEY = "EXAMPLE_PREFS"
        private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
        private const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"
        private const val KEY_EXPIRATION = "KEY_EXPIRATION"
    }
}
