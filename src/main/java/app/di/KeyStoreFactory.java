/*
 * Supplies a KeyStore by calling KeyStoreModule.provideKeyStore on each request and rejects a null
 * result.
 */
package app.di;

import java.security.KeyStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyStoreFactory implements Provider<KeyStore> {
    private final KeyStoreModule module;

    public KeyStoreFactory(final KeyStoreModule module) {
        this.module = module;
    }

    public static KeyStoreFactory create(final KeyStoreModule module) {
        return new KeyStoreFactory(module);
    }

    public static KeyStore provide(final KeyStoreModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideKeyStore());
    }

    @Override
    public KeyStore get() {
        // This factory asks the module again on every call, so any caching of the KeyStore is up
        // to the module.
        return provide(this.module);
    }
}
