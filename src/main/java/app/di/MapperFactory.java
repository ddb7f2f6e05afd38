/*
 * Turns a ManualsDatabase into a PdfMetadataCache by way of StorageModule.providePdfMetadataCache.
 * An instance holds the module and a database provider, while the static provideMapper takes both
 * directly and is what get() delegates to.
 */
package app.di;

import account.PdfMetadataCache;

import app.storage.ManualsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the PdfMetadataCache via providePdfMetadataCache. The database provider is called on
 * every get().
 */
public final class MapperFactory implements Provider<PdfMetadataCache> {
    private final Provider<ManualsDatabase> manualsDatabaseProvider;
    private final StorageModule module;

    public MapperFactory(StorageModule storageModule, Provider<ManualsDatabase> provider) {
        this.module = storageModule;
        this.manualsDatabaseProvider = provider;
    }

    public static MapperFactory create(StorageModule storageModule, Provider<ManualsDatabase> provider) {
        return new MapperFactory(storageModule, provider);
    }

    public static PdfMetadataCache provideMapper(StorageModule storageModule, ManualsDatabase manualsDatabase) {
        // Fails with NullPointerException if the module yields null, so a PdfMetadataCache from
        // here is never null.
        return Preconditions.checkNotNullFromProvides(storageModule.providePdfMetadataCache(manualsDatabase));
    }

    @Override // javax.inject.Provider
    public PdfMetadataCache get() {
        return provideMapper(this.module, this.manualsDatabaseProvider.get());
    }
}
