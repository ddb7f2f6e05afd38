/*
 * Builds an OkHttpClient from a logging interceptor and an Authenticator, each resolved from its
 * own provider on every request and passed to AuthModule.createHttpClient. If the module returns a
 * null client, a NullPointerException is thrown.
 */
package app.di;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PairedServiceFactory implements Provider<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> firstProvider;
    private final Provider<Authenticator> secondProvider;
    private final AuthModule module;

    /**
     * firstProvider must supply the HttpLoggingInterceptor and secondProvider the Authenticator.
     * The constructor, create and provide all keep that order.
     */
    public PairedServiceFactory(final AuthModule module, final Provider<HttpLoggingInterceptor> firstProvider, final Provider<Authenticator> secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairedServiceFactory create(final AuthModule module, final Provider<HttpLoggingInterceptor> firstProvider, final Provider<Authenticator> secondProvider) {
        return new PairedServiceFactory(module, firstProvider, secondProvider);
    }

    public static OkHttpClient provide(final AuthModule module, final HttpLoggingInterceptor first, final Authenticator second) {
        return Preconditions.checkNotNullFromProvides(module.createHttpClient(first, second));
    }

    @Override
    public OkHttpClient get() {
        // Because Java evaluates arguments left to right, the interceptor is resolved before the
        // authenticator.
        return provide(this.module, this.firstProvider.get(), this.secondProvider.get());
    }
}
