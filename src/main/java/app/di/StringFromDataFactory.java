package app.di;

import app.settings.SettingsStore;

import o9.b_2;

import oa.a_2;

public final class StringFromDataFactory implements a_2 {
    /**
     * Passes s and settings to buildRegisterUrl unchanged and in order.
     */
    public static String provide(final AuthModule module, final String s, final SettingsStore settings) {
        return b_2.c(module.buildRegisterUrl(s, settings));
    }
}
