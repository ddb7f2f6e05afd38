/*
 * Produces the basic-auth AuthInterceptor. get() reads the context, base URL and settings store,
 * then provideStorage passes them to NetworkModule.provideBasicAuthInterceptor and fails on a null
 * result. In AppComponents the base URL and settings store providers are unscoped and this
 * provider is read only by basicAuthRetrofitProvider.
 */
package app.di;

import android.content.Context;

import app.brand2.AuthInterceptor;
import app.settings.SettingsStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageProvider implements Provider<AuthInterceptor> {
  private final NetworkModule networkModule;

  private final Provider<Context> contextProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public StorageProvider(NetworkModule networkModule, Provider<Context> contextProvider,
      Provider<String> baseUrlProvider, Provider<SettingsStore> settingsStoreProvider) {
    this.networkModule = networkModule;
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Resolves the three providers in parameter order on every call; nothing is cached here.
    return provideStorage(networkModule, contextProvider.get(), baseUrlProvider.get(), settingsStoreProvider.get());
  }

  public static StorageProvider create(NetworkModule networkModule,
      Provider<Context> contextProvider, Provider<String> baseUrlProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new StorageProvider(networkModule, contextProvider, baseUrlProvider, settingsStoreProvider);
  }

  public static AuthInterceptor provideStorage(NetworkModule instance, Context context,
      String baseUrl, SettingsStore settingsStore) {
    // checkNotNullFromProvides throws when the module returns null, stopping the build of the
    // basic-auth Retrofit that needs this interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideBasicAuthInterceptor(context, baseUrl, settingsStore));
  }
}
