/*
 * Registers an in-memory JCA provider under the name "AndroidKeyStore" that serves a key store and
 * an RSA key pair generator. Generator.initialize records the alias from a KeyPairGeneratorSpec,
 * and generateKeyPair creates the pair and files it under that alias in the companion's entries
 * map. Store reads, lists and deletes entries from that same map. install has to run before the
 * app's code asks for the provider by name, and it empties the map between tests.
 */
package app.account

import android.security.KeyPairGeneratorSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Test stand-in for Android's "AndroidKeyStore" JCA provider, which Robolectric does not have. The
 * app's code asks for it by name as on a device; the RSA key pairs come from the JDK and are kept
 * in memory under the spec's alias, with a certificate that carries the public key.
 */
class TestAndroidKeyStore : Provider(NAME, "1.0", "Test AndroidKeyStore") {

    init {
        // Maps JCA service names to the nested classes, which the framework creates by class name.
        put("KeyStore.$NAME", Store::class.java.name)
        // Only RSA is offered, which is how KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        // resolves here.
        put("KeyPairGenerator.RSA", Generator::class.java.name)
    }

    companion object {
        private const val NAME = "AndroidKeyStore"
        /**
         * Living in the companion, the map is shared by Store, Generator and every provider
         * instance.
         */
        private val entries = HashMap<String, KeyStore.PrivateKeyEntry>()

        /** Registers a fresh, empty provider (Robolectric may load this class anew per test). */
        fun install() {
            // Security.addProvider does nothing when the name is already registered, so removing
            // first makes this new instance the one that serves requests.
            Security.removeProvider(NAME)
            Security.addProvider(TestAndroidKeyStore())
            entries.clear()
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * An unknown alias gives null, which callers of KeyStore.getEntry see as no entry.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?) = entries[alias]
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.privateKey
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.certificateChain
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Keys only get in through Generator, so direct imports throw.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys)
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        /**
         * Every entry in the map is a private key entry, so having the alias is enough.
         */
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        /**
         * There is nothing to read, because the state is the shared map; load(null) only has to
         * succeed so the KeyStore counts as loaded.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null

        /**
         * Only the spec form is supported, because a bare key size carries no alias to store the
         * pair under.
         */
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec other than KeyPairGeneratorSpec fails this cast with ClassCastException.
            alias = (params as KeyPairGeneratorSpec).keystoreAlias
        }

        override fun generateKeyPair(): KeyPair {
            // The key size is always 2048, whatever the spec asks for.
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.generateKeyPair()
            // checkNotNull throws IllegalStateException when no spec was given first. The chain
            // holds one certificate that wraps the public key.
            entries[checkNotNull(alias)] = KeyStore.PrivateKeyEntry(pair.private, arrayOf(PublicKeyCertificate(pair.public)))
            return pair
        }
    }

    /**
     * A minimal certificate: its encoding is just the public key's encoding, and both verify
     * overloads return without checking anything.
     */
    private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) {}
        override fun verify(key: PublicKey, sigProvider: String) {}
        override fun toString() = "PublicKeyCertificate(${key.algorithm})"
        override fun getPublicKey() = key
    }
}
