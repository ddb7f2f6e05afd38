/*
 * Supplies an OkHttpClient from NetworkModule.provideHttpClient. Callers can use get() on an
 * instance that holds the module, or the static provideApiService if they hold a module
 * themselves.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Provider<OkHttpClient> {
    private final NetworkModule module;

    public ApiServiceFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static ApiServiceFactory create(NetworkModule networkModule) {
        return new ApiServiceFactory(networkModule);
    }

    public static OkHttpClient provideApiService(NetworkModule networkModule) {
        // Throws NullPointerException instead of passing on a null client from the module.
        return Preconditions.checkNotNullFromProvides(networkModule.provideHttpClient());
    }

    @Override // javax.inject.Provider
    public OkHttpClient get() {
        return provideApiService(this.module);
    }
}
