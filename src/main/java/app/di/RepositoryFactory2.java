/*
 * Supplies an AccountRepository from StorageModule.provideCustomerStore, which combines a
 * ManualsDatabase with an AccountCache. get() queries both providers on every call, database
 * first, then delegates to the static provideRepository.
 */
package app.di;

import account.AccountCache;

import app.storage.ManualsDatabase;

import app.userdata.AccountRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an AccountRepository via provideCustomerStore.
 */
public final class RepositoryFactory2 implements Provider<AccountRepository> {
    private final Provider<ManualsDatabase> manualsDatabaseProvider;
    private final StorageModule module;
    private final Provider<AccountCache> accountCacheProvider;

    public RepositoryFactory2(StorageModule storageModule, Provider<ManualsDatabase> provider, Provider<AccountCache> provider2) {
        this.module = storageModule;
        this.manualsDatabaseProvider = provider;
        this.accountCacheProvider = provider2;
    }

    public static RepositoryFactory2 create(StorageModule storageModule, Provider<ManualsDatabase> provider, Provider<AccountCache> provider2) {
        return new RepositoryFactory2(storageModule, provider, provider2);
    }

    public static AccountRepository provideRepository(StorageModule storageModule, ManualsDatabase manualsDatabase, AccountCache accountCache) {
        // The database and cache are forwarded unchanged; a null AccountRepository from the module
        // raises NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(storageModule.provideCustomerStore(manualsDatabase, accountCache));
    }

    @Override // javax.inject.Provider
    public AccountRepository get() {
        // No repository is kept here, so each get() repeats the module call.
        return provideRepository(this.module, this.manualsDatabaseProvider.get(), this.accountCacheProvider.get());
    }
}
