package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import o9.b_2;

import oa.a_2;

public final class SharedPreferencesFactory implements a_2 {
    private final a_2<Context> contextProvider;
    private final StorageModule module;

    public SharedPreferencesFactory(final StorageModule module, final a_2<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    public static SharedPreferencesFactory create(final StorageModule module, final a_2<Context> provider) {
        return new SharedPreferencesFactory(module, provider);
    }

    /**
     * Static entry point; get() delegates here with whatever Context the provider returns at that
     * moment.
     */
    public static SharedPreferences provide(final StorageModule module, final Context provider) {
        return b_2.c(module.providePolicyPreferences(provider));
    }

    @Override
    public SharedPreferences get() {
        // No caching: every call asks the module again.
        return provide(this.module, this.contextProvider.get());
    }
}
