/*
 * Offers only a static helper that passes a string and settings to AuthModule.buildLoginUrl and
 * rejects a null result.
 */
package app.di;

import app.settings.SettingsStore;

import dagger.internal.Preconditions;

public final class StringFromResultFactory {
    public static String provide(final AuthModule module, final String s, final SettingsStore settings) {
        return Preconditions.checkNotNullFromProvides(module.buildLoginUrl(s, settings));
    }
}
