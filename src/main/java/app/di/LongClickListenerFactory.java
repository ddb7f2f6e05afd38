package app.di;

import android.view.View;

import o9.b_2;

import oa.a_2;

public final class LongClickListenerFactory implements a_2 {
    /**
     * Each call goes back to the module; nothing is kept here.
     */
    public static View.OnLongClickListener provide(final ViewModule module) {
        return b_2.c(module.provideLongClickListener());
    }
}
