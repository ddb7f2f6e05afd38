/*
 * Builds a SettingsStore on each request by handing a Context from its provider to
 * AuthModule.createAuthConfig.
 */
package app.di;

import android.content.Context;

import app.settings.SettingsStore;

import javax.inject.Provider;

public final class ConfigFactory implements Provider<SettingsStore> {
    private final Provider<Context> contextProvider;
    private final AuthModule module;

    public ConfigFactory(final AuthModule module, final Provider<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    public static ConfigFactory create(final AuthModule module, final Provider<Context> provider) {
        return new ConfigFactory(module, provider);
    }

    /**
     * Unlike most factories here, the module's result is returned without passing through
     * Preconditions.checkNotNullFromProvides.
     */
    public static SettingsStore provide(final AuthModule module, final Context provider) {
        // Because no check runs, a null from createAuthConfig reaches the caller unchanged instead
        // of raising an exception.
        return module.createAuthConfig(provider);
    }

    @Override
    public SettingsStore get() {
        // Each call first pulls the Context from the provider and then asks the module again, so
        // nothing is cached in this factory.
        return provide(this.module, this.contextProvider.get());
    }
}
