package app.di;

import app.settings.SettingsStore;

import o9.b_2;

import oa.a_2;

public final class StringValueFactory implements a_2 {
    private final a_2<SettingsStore> sourceProvider;
    private final AuthModule module;

    public StringValueFactory(final AuthModule module, final a_2<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static StringValueFactory create(final AuthModule module, final a_2<SettingsStore> provider) {
        return new StringValueFactory(module, provider);
    }

    /**
     * The settings argument is passed to the module unchanged.
     */
    public static String provide(final AuthModule module, final SettingsStore provider) {
        return b_2.c(module.getBasicAuthHeader(provider));
    }

    @Override
    public String get() {
        // The settings come from the provider on every call, and nothing is cached here.
        return provide(this.module, this.sourceProvider.get());
    }
}
