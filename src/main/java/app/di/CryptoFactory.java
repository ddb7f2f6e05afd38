/*
 * Assembles an AccessTokenStore from three dependencies, a Context, a KeyPairGenerator and a
 * KeyStore, each drawn from its own provider. On every request get() resolves all three and passes
 * them to NetworkModule.provideAccessTokenStore. A null result is rejected with a
 * NullPointerException.
 */
package app.di;

import android.content.Context;

import java.security.KeyPairGenerator;
import java.security.KeyStore;

import app.account.AccessTokenStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CryptoFactory implements Provider<AccessTokenStore> {
    private final Provider<KeyStore> storeProvider;
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<KeyPairGenerator> generatorProvider;

    /**
     * The constructor takes the providers in context, generator, store order, which differs from
     * the order the fields are declared in. create and provide use the same order as the
     * constructor.
     */
    public CryptoFactory(final NetworkModule module, final Provider<Context> contextProvider,
                         final Provider<KeyPairGenerator> generatorProvider, final Provider<KeyStore> storeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.generatorProvider = generatorProvider;
        this.storeProvider = storeProvider;
    }

    public static CryptoFactory create(final NetworkModule module, final Provider<Context> contextProvider,
                                        final Provider<KeyPairGenerator> generatorProvider, final Provider<KeyStore> storeProvider) {
        return new CryptoFactory(module, contextProvider, generatorProvider, storeProvider);
    }

    public static AccessTokenStore provide(final NetworkModule module, final Context context,
                                           final KeyPairGenerator keyPairGenerator, final KeyStore keyStore) {
        return Preconditions.checkNotNullFromProvides(module.provideAccessTokenStore(context, keyPairGenerator, keyStore));
    }

    @Override
    public AccessTokenStore get() {
        // Java evaluates arguments left to right, so the Context is obtained before the generator,
        // and the generator before the KeyStore.
        return provide(this.module, this.contextProvider.get(), this.generatorProvider.get(), this.storeProvider.get());
    }
}
