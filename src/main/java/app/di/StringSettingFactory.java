/*
 * Derives a String from a SettingsStore through AuthModule.getUserAgent. It fetches the settings
 * from its provider on each request and rejects a null result.
 */
package app.di;

import app.settings.SettingsStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StringSettingFactory implements Provider<String> {
    private final Provider<SettingsStore> sourceProvider;
    private final AuthModule module;

    public StringSettingFactory(final AuthModule module, final Provider<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static StringSettingFactory create(final AuthModule module, final Provider<SettingsStore> provider) {
        return new StringSettingFactory(module, provider);
    }

    /**
     * StringValueFactory has the same shape but calls getBasicAuthHeader, so both factories
     * provide a plain String and differ only in which module method they call.
     */
    public static String provide(final AuthModule module, final SettingsStore provider) {
        return Preconditions.checkNotNullFromProvides(module.getUserAgent(provider));
    }

    @Override
    public String get() {
        return provide(this.module, this.sourceProvider.get());
    }
}
