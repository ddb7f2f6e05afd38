package app.di;

import app.settings.SettingsStore;

import oa.a_2;

import o9.b_2;

public final class ModuleComponentFactory implements a_2 {
    private final a_2<SettingsStore> sourceProvider;
    private final AuthModule module;

    public ModuleComponentFactory(final AuthModule module, final a_2<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static ModuleComponentFactory create(final AuthModule module, final a_2<SettingsStore> provider) {
        return new ModuleComponentFactory(module, provider);
    }

    /**
     * The settings argument goes to the module as given.
     */
    public static zd.b_2 provide(final AuthModule module, final SettingsStore provider) {
        return b_2.c(module.createAuthenticator(provider));
    }

    @Override
    public zd.b_2 get() {
        // The settings come from the provider on each call, so every get() sees what the provider
        // currently supplies.
        return provide(this.module, this.sourceProvider.get());
    }
}
