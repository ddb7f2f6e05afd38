package app.di;

import app.settings.SettingsStore;

import oa.a_2;

public final class BooleanFlagFactory implements a_2 {
    private final a_2<SettingsStore> sourceProvider;
    private final AuthModule module;

    public BooleanFlagFactory(final AuthModule module, final a_2<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static BooleanFlagFactory create(final AuthModule module, final a_2<SettingsStore> provider) {
        return new BooleanFlagFactory(module, provider);
    }

    /**
     * Unlike most factories here, the result is not passed through b_2.c.
     */
    public static boolean provide(final AuthModule module, final SettingsStore provider) {
        return module.shouldAuthenticate(provider);
    }

    @Override
    public Boolean get() {
        // The primitive from provide() is boxed into a Boolean here.
        return provide(this.module, this.sourceProvider.get());
    }
}
