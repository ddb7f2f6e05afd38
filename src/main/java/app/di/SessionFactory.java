/*
 * Exposes StorageModule.provideBookmarkRepository as a Provider of BookmarkRepository. The
 * instance holds the module and a ManualsDatabase provider; get() resolves the database, then
 * calls the static provideSession. Callers may also use provideSession directly with their own
 * module and database.
 */
package app.di;

import account.BookmarkRepository;

import app.storage.ManualsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a BookmarkRepository built by StorageModule.provideBookmarkRepository from the
 * ManualsDatabase. Nothing is kept, so each get() calls the module again.
 */
public final class SessionFactory implements Provider<BookmarkRepository> {
    private final Provider<ManualsDatabase> manualsDatabaseProvider;
    private final StorageModule module;

    public SessionFactory(StorageModule storageModule, Provider<ManualsDatabase> provider) {
        this.module = storageModule;
        this.manualsDatabaseProvider = provider;
    }

    public static SessionFactory create(StorageModule storageModule, Provider<ManualsDatabase> provider) {
        return new SessionFactory(storageModule, provider);
    }

    public static BookmarkRepository provideSession(StorageModule storageModule, ManualsDatabase manualsDatabase) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // the failure shows up here rather than in code using the repository.
        return Preconditions.checkNotNullFromProvides(storageModule.provideBookmarkRepository(manualsDatabase));
    }

    @Override // javax.inject.Provider
    public BookmarkRepository get() {
        return provideSession(this.module, this.manualsDatabaseProvider.get());
    }
}
