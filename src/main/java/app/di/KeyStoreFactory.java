package app.di;

import java.security.KeyStore;

import o9.b_2;

import oa.a_2;

public final class KeyStoreFactory implements a_2 {
    private final KeyStoreModule module;

    public KeyStoreFactory(final KeyStoreModule module) {
        this.module = module;
    }

    public static KeyStoreFactory create(final KeyStoreModule module) {
        return new KeyStoreFactory(module);
    }

    /**
     * The module alone builds the store, and each call asks it again.
     */
    public static KeyStore provide(final KeyStoreModule module) {
        return b_2.c(module.provideKeyStore());
    }

    @Override
    public KeyStore get() {
        return provide(this.module);
    }
}
