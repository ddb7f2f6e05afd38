/*
 * Offers only a static helper that passes a string and settings to AuthModule.buildRegisterUrl and
 * rejects a null result.
 */
package app.di;

import app.settings.SettingsStore;

import dagger.internal.Preconditions;

public final class StringFromDataFactory {
    public static String provide(final AuthModule module, final String s, final SettingsStore settings) {
        return Preconditions.checkNotNullFromProvides(module.buildRegisterUrl(s, settings));
    }
}
