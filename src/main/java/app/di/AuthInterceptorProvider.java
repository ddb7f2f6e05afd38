/*
 * Adapts NetworkModule.provideGcdmAuthInterceptor to the javax.inject.Provider interface. create
 * stores the module with token-store and auth-service providers. Each get() reads both and passes
 * them to the static provideAuthInterceptor, which rejects a null result. AppComponents leaves
 * this provider unscoped, so every get() calls the module again.
 */
package app.di;

import app.account.AccessTokenStore;
import auth.AuthService;
import com.sysalio.driversguide.util.GcdmAuthInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthInterceptorProvider implements Provider<GcdmAuthInterceptor> {
  private final NetworkModule networkModule;

  private final Provider<AccessTokenStore> accessTokenStoreProvider;

  private final Provider<AuthService> authServiceProvider;

  public AuthInterceptorProvider(NetworkModule networkModule,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AuthService> authServiceProvider) {
    this.networkModule = networkModule;
    this.accessTokenStoreProvider = accessTokenStoreProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public GcdmAuthInterceptor get() {
    // Both dependencies are scoped in AppComponents, so repeated calls pass the same store and
    // service.
    return provideAuthInterceptor(networkModule, accessTokenStoreProvider.get(), authServiceProvider.get());
  }

  public static AuthInterceptorProvider create(NetworkModule networkModule,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AuthService> authServiceProvider) {
    return new AuthInterceptorProvider(networkModule, accessTokenStoreProvider, authServiceProvider);
  }

  public static GcdmAuthInterceptor provideAuthInterceptor(NetworkModule instance,
      AccessTokenStore accessTokenStore, AuthService authService) {
    // Throws if the module returns null, so gcdmRetrofitProvider never receives a null
    // interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideGcdmAuthInterceptor(accessTokenStore, authService));
  }
}
