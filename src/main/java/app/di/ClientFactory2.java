/*
 * Supplies a Retrofit built from a base URL string and an OkHttpClient, each taken from its own
 * provider. get() resolves the URL before the client and passes both, in that order, to the static
 * provideClient.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds a Retrofit via provideUnauthenticatedRetrofit.
 */
public final class ClientFactory2 implements Provider<Retrofit> {
    private final Provider<String> baseUrlProvider;
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ClientFactory2(NetworkModule networkModule, Provider<String> provider, Provider<OkHttpClient> provider2) {
        this.module = networkModule;
        this.baseUrlProvider = provider;
        this.okHttpClientProvider = provider2;
    }

    public static ClientFactory2 create(NetworkModule networkModule, Provider<String> provider, Provider<OkHttpClient> provider2) {
        return new ClientFactory2(networkModule, provider, provider2);
    }

    public static Retrofit provideClient(NetworkModule networkModule, String str, OkHttpClient okHttpClient) {
        // The URL goes first and the client second, matching provideUnauthenticatedRetrofit's
        // parameters; a null Retrofit throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(networkModule.provideUnauthenticatedRetrofit(str, okHttpClient));
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideClient(this.module, this.baseUrlProvider.get(), this.okHttpClientProvider.get());
    }
}
