package app.di;

import app.brand2.AuthInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the basic-auth ye.t_2 from NetworkModule. It is unscoped itself; AppComponents wraps it
 * in DoubleCheck, so one instance exists per component.
 */
public final class ApiServiceProvider implements Provider<ye.t_2> {
  private final NetworkModule networkModule;

  /**
   * AppComponents fills this slot with stringValueProvider, not with its baseUrlProvider.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<zd.z_2> httpClientProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<ne.a_2> clockProvider;

  public ApiServiceProvider(NetworkModule networkModule, Provider<String> baseUrlProvider,
      Provider<zd.z_2> httpClientProvider, Provider<AuthInterceptor> authInterceptorProvider,
      Provider<ne.a_2> clockProvider) {
    this.networkModule = networkModule;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ye.t_2 get() {
    return provideApiService(networkModule, baseUrlProvider.get(), httpClientProvider.get(), authInterceptorProvider.get(), clockProvider.get());
  }

  public static ApiServiceProvider create(NetworkModule networkModule,
      Provider<String> baseUrlProvider, Provider<zd.z_2> httpClientProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<ne.a_2> clockProvider) {
    return new ApiServiceProvider(networkModule, baseUrlProvider, httpClientProvider, authInterceptorProvider, clockProvider);
  }

  /**
   * Throws NullPointerException when the module method returns null.
   */
  public static ye.t_2 provideApiService(NetworkModule instance, String baseUrl,
      zd.z_2 client, AuthInterceptor authInterceptor, ne.a_2 clock) {
    return Preconditions.checkNotNullFromProvides(instance.provideBasicAuthRetrofit(baseUrl, client, authInterceptor, clock));
  }
}
