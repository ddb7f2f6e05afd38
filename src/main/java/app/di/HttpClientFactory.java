/*
 * Supplies a Retrofit assembled from an OkHttpClient, a base URL string, a GcdmAuthInterceptor and
 * an HttpLoggingInterceptor, each held behind its own provider. get() resolves the four providers
 * in the constructor's argument order. It passes the values to the static provideHttpClient, which
 * forwards them unchanged to NetworkModule.provideGcdmRetrofit and rejects a null result. Nothing
 * is cached, so every get() resolves all four providers again.
 */
package app.di;

import com.sysalio.driversguide.util.GcdmAuthInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class HttpClientFactory implements Provider<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<GcdmAuthInterceptor> interceptorProvider;
    private final Provider<HttpLoggingInterceptor> loggerProvider;
    private final NetworkModule module;
    private final Provider<String> gcdmBaseUrlProvider;

    /**
     * Arguments are client, GCDM base URL, interceptor, logger. The URL is passed as the module's
     * second argument, so this order must match provideGcdmRetrofit.
     */
    public HttpClientFactory(NetworkModule networkModule, Provider<OkHttpClient> provider, Provider<String> provider2, Provider<GcdmAuthInterceptor> provider3, Provider<HttpLoggingInterceptor> provider4) {
        this.module = networkModule;
        this.okHttpClientProvider = provider;
        this.gcdmBaseUrlProvider = provider2;
        this.interceptorProvider = provider3;
        this.loggerProvider = provider4;
    }

    public static HttpClientFactory create(NetworkModule networkModule, Provider<OkHttpClient> provider, Provider<String> provider2, Provider<GcdmAuthInterceptor> provider3, Provider<HttpLoggingInterceptor> provider4) {
        return new HttpClientFactory(networkModule, provider, provider2, provider3, provider4);
    }

    public static Retrofit provideHttpClient(NetworkModule networkModule, OkHttpClient okHttpClient, String str, GcdmAuthInterceptor gcdmAuthInterceptor, HttpLoggingInterceptor httpLoggingInterceptor) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideGcdmRetrofit(okHttpClient, str, gcdmAuthInterceptor, httpLoggingInterceptor));
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        // Providers are resolved left to right, client first and logger last. If one provider
        // throws, the later ones are not called and no Retrofit is built.
        return provideHttpClient(this.module, this.okHttpClientProvider.get(), this.gcdmBaseUrlProvider.get(), this.interceptorProvider.get(), this.loggerProvider.get());
    }
}
