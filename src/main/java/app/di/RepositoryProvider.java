/*
 * Supplies AccountCache by passing the database from manualsDatabaseProvider to
 * StorageModule.provideAccountStore. get() resolves the database on each call, and the static
 * provideRepository fails on a null result. AppComponents wraps it in DoubleCheck, so the module
 * runs once per graph.
 */
package app.di;

import account.AccountCache;
import app.storage.ManualsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryProvider implements Provider<AccountCache> {
  private final StorageModule storageModule;

  private final Provider<ManualsDatabase> manualsDatabaseProvider;

  public RepositoryProvider(StorageModule storageModule,
      Provider<ManualsDatabase> manualsDatabaseProvider) {
    this.storageModule = storageModule;
    this.manualsDatabaseProvider = manualsDatabaseProvider;
  }

  @Override
  public AccountCache get() {
    // The database provider is scoped, so every call receives the same database.
    return provideRepository(storageModule, manualsDatabaseProvider.get());
  }

  public static RepositoryProvider create(StorageModule storageModule,
      Provider<ManualsDatabase> manualsDatabaseProvider) {
    return new RepositoryProvider(storageModule, manualsDatabaseProvider);
  }

  public static AccountCache provideRepository(StorageModule instance,
      ManualsDatabase manualsDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountStore(manualsDatabase));
  }
}
