package app.di;

import android.content.Context;

import app.settings.SettingsStore;

import oa.a_2;

public final class ConfigFactory implements a_2 {
    private final a_2<Context> contextProvider;
    private final AuthModule module;

    public ConfigFactory(final AuthModule module, final a_2<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    public static ConfigFactory create(final AuthModule module, final a_2<Context> provider) {
        return new ConfigFactory(module, provider);
    }

    /**
     * Unlike most factories here, the module's result is returned without passing through b_2.c.
     */
    public static SettingsStore provide(final AuthModule module, final Context provider) {
        return module.createAuthConfig(provider);
    }

    @Override
    public SettingsStore get() {
        // A Context is fetched from the provider on each call.
        return provide(this.module, this.contextProvider.get());
    }
}
