/*
 * Supplies the VehicleStatusApi that NetworkModule.provideMetadataService builds from a Retrofit.
 * get() first asks the Retrofit provider for an instance, then hands the module and the Retrofit
 * to the static provideCache, which refuses a null result.
 */
package app.di;

import app.network.VehicleStatusApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CacheFactory implements Provider<VehicleStatusApi> {
    private final Provider<Retrofit> clientProvider;
    private final NetworkModule module;

    public CacheFactory(NetworkModule networkModule, Provider<Retrofit> provider) {
        this.module = networkModule;
        this.clientProvider = provider;
    }

    public static CacheFactory create(NetworkModule networkModule, Provider<Retrofit> provider) {
        return new CacheFactory(networkModule, provider);
    }

    public static VehicleStatusApi provideCache(NetworkModule networkModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideMetadataService(retrofit));
    }

    @Override // javax.inject.Provider
    public VehicleStatusApi get() {
        // The Retrofit provider is asked on each call; this class keeps no instance of its own.
        return provideCache(this.module, this.clientProvider.get());
    }
}
