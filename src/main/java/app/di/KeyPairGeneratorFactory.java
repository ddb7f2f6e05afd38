package app.di;

import java.security.KeyPairGenerator;

import o9.b_2;

import oa.a_2;

public final class KeyPairGeneratorFactory implements a_2 {
    private final KeyStoreModule module;

    public KeyPairGeneratorFactory(final KeyStoreModule module) {
        this.module = module;
    }

    public static KeyPairGeneratorFactory create(final KeyStoreModule module) {
        return new KeyPairGeneratorFactory(module);
    }

    /**
     * The module alone builds the generator. This class keeps no generator or key material between
     * calls.
     */
    public static KeyPairGenerator provide(final KeyStoreModule module) {
        return b_2.c(module.provideKeyPairGenerator());
    }

    @Override
    public KeyPairGenerator get() {
        return provide(this.module);
    }
}
