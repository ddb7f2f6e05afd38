/*
 * Supplies an Android Context from StorageModule.provideContext, with no other inputs, and rejects
 * a null Context.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
    private final StorageModule module;

    public ContextFactory(StorageModule storageModule) {
        this.module = storageModule;
    }

    public static ContextFactory create(StorageModule storageModule) {
        return new ContextFactory(storageModule);
    }

    public static Context provideContext(StorageModule storageModule) {
        return Preconditions.checkNotNullFromProvides(storageModule.provideContext());
    }

    @Override // javax.inject.Provider
    public Context get() {
        // No Context is stored here, so each call asks the module again.
        return provideContext(this.module);
    }
}
