/*
 * Creates an OkHttp Authenticator by fetching a SettingsStore from its provider and handing it to
 * AuthModule.createAuthenticator, and rejects a null result.
 */
package app.di;

import okhttp3.Authenticator;
import app.settings.SettingsStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ModuleComponentFactory implements Provider<Authenticator> {
    private final Provider<SettingsStore> sourceProvider;
    private final AuthModule module;

    public ModuleComponentFactory(final AuthModule module, final Provider<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static ModuleComponentFactory create(final AuthModule module, final Provider<SettingsStore> provider) {
        return new ModuleComponentFactory(module, provider);
    }

    /**
     * Unlike the provide methods of ConfigFactory and BooleanFlagFactory, this one checks the
     * module's result, so a null authenticator fails here with a NullPointerException.
     */
    public static Authenticator provide(final AuthModule module, final SettingsStore provider) {
        return Preconditions.checkNotNullFromProvides(module.createAuthenticator(provider));
    }

    @Override
    public Authenticator get() {
        // The settings are resolved again on each call.
        return provide(this.module, this.sourceProvider.get());
    }
}
