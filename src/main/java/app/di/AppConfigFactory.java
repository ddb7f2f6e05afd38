/*
 * Supplies a ManualsDatabase from StorageModule.provideDatabaseHelper, which needs a Context.
 * get() pulls a Context from the injected provider and passes it, with the module, to the static
 * provideAppConfig, so the Context is fetched again on every call.
 */
package app.di;

import android.content.Context;

import app.storage.ManualsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigFactory implements Provider<ManualsDatabase> {
    private final Provider<Context> contextProvider;
    private final StorageModule module;

    public AppConfigFactory(StorageModule storageModule, Provider<Context> provider) {
        this.module = storageModule;
        this.contextProvider = provider;
    }

    public static AppConfigFactory create(StorageModule storageModule, Provider<Context> provider) {
        return new AppConfigFactory(storageModule, provider);
    }

    public static ManualsDatabase provideAppConfig(StorageModule storageModule, Context context) {
        // A null database from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(storageModule.provideDatabaseHelper(context));
    }

    @Override // javax.inject.Provider
    public ManualsDatabase get() {
        return provideAppConfig(this.module, this.contextProvider.get());
    }
}
