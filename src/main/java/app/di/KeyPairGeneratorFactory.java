/*
 * Supplies a KeyPairGenerator by calling KeyStoreModule.provideKeyPairGenerator on each request,
 * and turns a null result into a NullPointerException.
 */
package app.di;

import java.security.KeyPairGenerator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyPairGeneratorFactory implements Provider<KeyPairGenerator> {
    private final KeyStoreModule module;

    public KeyPairGeneratorFactory(final KeyStoreModule module) {
        this.module = module;
    }

    public static KeyPairGeneratorFactory create(final KeyStoreModule module) {
        return new KeyPairGeneratorFactory(module);
    }

    public static KeyPairGenerator provide(final KeyStoreModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideKeyPairGenerator());
    }

    @Override
    public KeyPairGenerator get() {
        // The factory keeps no state besides the module, so whether repeated calls return the same
        // generator depends on the module.
        return provide(this.module);
    }
}
