package app.di;

import vin.entry.ContextListener;

import o9.b_2;

import oa.a_2;

public final class ComponentFactory implements a_2 {
    /**
     * Each call goes back to the module; nothing is kept here.
     */
    public static ContextListener provide(final ViewModule module) {
        return b_2.c(module.provideClickHandler());
    }
}
