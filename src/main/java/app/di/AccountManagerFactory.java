/*
 * Supplies a UniqueNamedStore by asking DownloadModule for it on each request, and throws a
 * NullPointerException if the module returns null.
 */
package app.di;

import app.manuals.links.UniqueNamedStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerFactory implements Provider<UniqueNamedStore> {
    private final DownloadModule module;

    public AccountManagerFactory(final DownloadModule module) {
        this.module = module;
    }

    public static AccountManagerFactory create(final DownloadModule module) {
        return new AccountManagerFactory(module);
    }

    /**
     * The static form lets callers get the value without building a factory, and get() delegates
     * here.
     */
    public static UniqueNamedStore provide(final DownloadModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideDownloadResource());
    }

    @Override
    public UniqueNamedStore get() {
        return provide(this.module);
    }
}
