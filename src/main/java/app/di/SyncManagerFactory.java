/*
 * Supplies a MetadataRepository from NetworkModule.provideMetadataScheduler, which takes a
 * SchedulerFactory, a VehicleStatusApi and a boolean flag. Each input has its own provider; get()
 * resolves them in that order and passes them to the static provideSyncManager. That method throws
 * NullPointerException if the module returns null.
 */
package app.di;

import app.network.MetadataRepository;

import app.network.SchedulerFactory;

import app.network.VehicleStatusApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The Boolean from enabledProvider becomes provideMetadataScheduler's third argument.
 */
public final class SyncManagerFactory implements Provider<MetadataRepository> {
    private final Provider<SchedulerFactory> schedulerFactoryProvider;
    private final Provider<VehicleStatusApi> vehicleStatusApiProvider;
    private final Provider<Boolean> enabledProvider;
    private final NetworkModule module;

    public SyncManagerFactory(NetworkModule networkModule, Provider<SchedulerFactory> provider, Provider<VehicleStatusApi> provider2, Provider<Boolean> provider3) {
        this.module = networkModule;
        this.schedulerFactoryProvider = provider;
        this.vehicleStatusApiProvider = provider2;
        this.enabledProvider = provider3;
    }

    public static SyncManagerFactory create(NetworkModule networkModule, Provider<SchedulerFactory> provider, Provider<VehicleStatusApi> provider2, Provider<Boolean> provider3) {
        return new SyncManagerFactory(networkModule, provider, provider2, provider3);
    }

    public static MetadataRepository provideSyncManager(NetworkModule networkModule, SchedulerFactory schedulerFactory, VehicleStatusApi vehicleStatusApi, boolean z) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideMetadataScheduler(schedulerFactory, vehicleStatusApi, z));
    }

    @Override // javax.inject.Provider
    public MetadataRepository get() {
        // booleanValue() unboxes the provider's Boolean, so a null from enabledProvider throws
        // NullPointerException here before the module is called. By that point the scheduler
        // factory and API providers have already been resolved.
        return provideSyncManager(this.module, this.schedulerFactoryProvider.get(), this.vehicleStatusApiProvider.get(), this.enabledProvider.get().booleanValue());
    }
}
