/*
 * Offers a static helper that gets a ContextListener from ViewModule and rejects a null result.
 */
package app.di;

import vin.entry.ContextListener;

import dagger.internal.Preconditions;

public final class ComponentFactory {
    public static ContextListener provide(final ViewModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideClickHandler());
    }
}
