/*
 * Wraps StorageModule.provideManualStore as a Provider of ManualRepository, holding the module and
 * a ManualsDatabase provider. get() fetches the database and hands both to the static
 * provideNavigator, which callers can also use directly when they already have a database.
 */
package app.di;

import account.ManualRepository;

import app.storage.ManualsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ManualRepository from provideManualStore over the ManualsDatabase from
 * manualsDatabaseProvider. StorageFactory consumes this repository.
 */
public final class NavigatorFactory implements Provider<ManualRepository> {
    private final Provider<ManualsDatabase> manualsDatabaseProvider;
    private final StorageModule module;

    public NavigatorFactory(StorageModule storageModule, Provider<ManualsDatabase> provider) {
        this.module = storageModule;
        this.manualsDatabaseProvider = provider;
    }

    public static NavigatorFactory create(StorageModule storageModule, Provider<ManualsDatabase> provider) {
        return new NavigatorFactory(storageModule, provider);
    }

    public static ManualRepository provideNavigator(StorageModule storageModule, ManualsDatabase manualsDatabase) {
        // The module's result is checked for null; a null repository throws NullPointerException
        // before it reaches any consumer.
        return Preconditions.checkNotNullFromProvides(storageModule.provideManualStore(manualsDatabase));
    }

    @Override // javax.inject.Provider
    public ManualRepository get() {
        return provideNavigator(this.module, this.manualsDatabaseProvider.get());
    }
}
