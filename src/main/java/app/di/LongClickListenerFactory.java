/*
 * Offers only a static helper that gets a View.OnLongClickListener from ViewModule and rejects a
 * null result.
 */
package app.di;

import android.view.View;

import dagger.internal.Preconditions;

public final class LongClickListenerFactory {
    public static View.OnLongClickListener provide(final ViewModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLongClickListener());
    }
}
