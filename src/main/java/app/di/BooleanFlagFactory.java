/*
 * Computes a Boolean flag on every request by reading a SettingsStore from its provider and
 * passing it to AuthModule.shouldAuthenticate.
 */
package app.di;

import app.settings.SettingsStore;

import javax.inject.Provider;

public final class BooleanFlagFactory implements Provider<Boolean> {
    private final Provider<SettingsStore> sourceProvider;
    private final AuthModule module;

    public BooleanFlagFactory(final AuthModule module, final Provider<SettingsStore> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static BooleanFlagFactory create(final AuthModule module, final Provider<SettingsStore> provider) {
        return new BooleanFlagFactory(module, provider);
    }

    /**
     * Unlike most factories here, the result is not passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static boolean provide(final AuthModule module, final SettingsStore provider) {
        // The result is a primitive, so it can never be null and there is nothing for a null check
        // to catch.
        return module.shouldAuthenticate(provider);
    }

    @Override
    public Boolean get() {
        // The primitive from provide is autoboxed to Boolean here, and the SettingsStore is
        // fetched from the provider again on every call.
        return provide(this.module, this.sourceProvider.get());
    }
}
