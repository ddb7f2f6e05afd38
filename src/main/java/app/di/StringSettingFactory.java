package app.di;

import app.settings.SettingsStore;

import o9.b_2;

import oa.a_2;

public final class StringSettingFactory implements a_2 {
    private final a_2<SettingsStore> sourceProvider;
    private final AuthModule module;

    public StringSettingFactory(final AuthModule module, final a_2<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static StringSettingFactory create(final AuthModule module, final a_2<SettingsStore> provider) {
        return new StringSettingFactory(module, provider);
    }

    /**
     * The settings argument is passed to getUserAgent unchanged.
     */
    public static String provide(final AuthModule module, final SettingsStore provider) {
        return b_2.c(module.getUserAgent(provider));
    }

    @Override
    public String get() {
        // The settings come from the provider on every call, and nothing is cached here.
        return provide(this.module, this.sourceProvider.get());
    }
}
