/*
 * Produces a PreferencesStore by passing a Context from its provider to
 * StorageModule.providePreferencesStore, and rejects a null result.
 */
package app.di;

import android.content.Context;

import app.storage.PreferencesStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModuleFactory implements Provider<PreferencesStore> {
    private final Provider<Context> contextProvider;
    private final StorageModule module;

    public ContextModuleFactory(final StorageModule module, final Provider<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    public static ContextModuleFactory create(final StorageModule module, final Provider<Context> provider) {
        return new ContextModuleFactory(module, provider);
    }

    /**
     * The Context goes to the module unchanged, and if the module returns null the check throws a
     * NullPointerException instead of returning it.
     */
    public static PreferencesStore provide(final StorageModule module, final Context provider) {
        return Preconditions.checkNotNullFromProvides(module.providePreferencesStore(provider));
    }

    @Override
    public PreferencesStore get() {
        // The Context is resolved on every call, so nothing is cached between requests.
        return provide(this.module, this.contextProvider.get());
    }
}
