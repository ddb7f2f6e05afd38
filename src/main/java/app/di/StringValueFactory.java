/*
 * Derives a String from a SettingsStore through AuthModule.getBasicAuthHeader. It resolves the
 * settings on each request and rejects a null result.
 */
package app.di;

import app.settings.SettingsStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StringValueFactory implements Provider<String> {
    private final Provider<SettingsStore> sourceProvider;
    private final AuthModule module;

    public StringValueFactory(final AuthModule module, final Provider<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static StringValueFactory create(final AuthModule module, final Provider<SettingsStore> provider) {
        return new StringValueFactory(module, provider);
    }

    public static String provide(final AuthModule module, final SettingsStore provider) {
        return Preconditions.checkNotNullFromProvides(module.getBasicAuthHeader(provider));
    }

    @Override
    public String get() {
        // Nothing is cached, so the result is whatever the module computes from the settings at
        // the time of each call.
        return provide(this.module, this.sourceProvider.get());
    }
}
