/*
 * Supplies SharedPreferences by passing a Context from its provider to
 * StorageModule.providePolicyPreferences, and rejects a null result with a NullPointerException.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
    private final Provider<Context> contextProvider;
    private final StorageModule module;

    public SharedPreferencesFactory(final StorageModule module, final Provider<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    public static SharedPreferencesFactory create(final StorageModule module, final Provider<Context> provider) {
        return new SharedPreferencesFactory(module, provider);
    }

    public static SharedPreferences provide(final StorageModule module, final Context provider) {
        // It uses the same module type as ContextModuleFactory but calls providePolicyPreferences
        // instead, and returns the platform SharedPreferences type.
        return Preconditions.checkNotNullFromProvides(module.providePolicyPreferences(provider));
    }

    @Override
    public SharedPreferences get() {
        // The Context is resolved again on every call, and any reuse of the preferences instance
        // is left to the module.
        return provide(this.module, this.contextProvider.get());
    }
}
