/*
 * Supplies Android Keystore access for RSA key pairs.
 */
package app.di

import android.security.keystore.KeyProperties
import java.security.KeyPairGenerator
import java.security.KeyStore

class KeyStoreModule {
  fun provideKeyPairGenerator(): KeyPairGenerator =
    KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")

  fun provideKeyStore() = KeyStore.getInstance("AndroidKeyStore").apply {
    // A KeyStore must be loaded before use, and the Android Keystore is loaded with null
    // parameters.
    load(null)
  }
}
