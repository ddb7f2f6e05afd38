/*
 * Adapts NetworkModule.provideBasicAuthRetrofit to the javax.inject.Provider interface so a
 * component can build the Retrofit lazily. create stores the module together with four providers
 * for the base URL, HTTP client, auth interceptor and logging interceptor. Each get() pulls one
 * value from each provider and passes them to the static provideApiService. That method calls the
 * module and rejects a null result. It can also be called directly when the four arguments are
 * already in hand.
 */
package app.di;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import app.brand2.AuthInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the basic-auth Retrofit from NetworkModule. It is unscoped itself; AppComponents wraps it
 * in DoubleCheck, so one instance exists per component.
 */
public final class ApiServiceProvider implements Provider<Retrofit> {
  private final NetworkModule networkModule;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ApiServiceProvider(NetworkModule networkModule, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.networkModule = networkModule;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves all four dependencies in parameter order on every call and then builds. Under the
    // DoubleCheck wrapper this runs only on the first get().
    return provideApiService(networkModule, baseUrlProvider.get(), httpClientProvider.get(), authInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static ApiServiceProvider create(NetworkModule networkModule,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ApiServiceProvider(networkModule, baseUrlProvider, httpClientProvider, authInterceptorProvider, loggingInterceptorProvider);
  }

  public static Retrofit provideApiService(NetworkModule instance, String baseUrl,
      OkHttpClient client, AuthInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNullFromProvides throws if provideBasicAuthRetrofit returns null, so a missing
    // Retrofit fails here rather than later inside an API factory built over it.
    return Preconditions.checkNotNullFromProvides(instance.provideBasicAuthRetrofit(baseUrl, client, authInterceptor, loggingInterceptor));
  }
}
