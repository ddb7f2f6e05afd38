package app.di;

import app.manuals.links.UniqueNamedStore;

import o9.b_2;

import oa.a_2;

public final class AccountManagerFactory implements a_2 {
    private final DownloadModule module;

    public AccountManagerFactory(final DownloadModule module) {
        this.module = module;
    }

    public static AccountManagerFactory create(final DownloadModule module) {
        return new AccountManagerFactory(module);
    }

    /**
     * Needs only the module. get() delegates here, so both paths reach the module through the same
     * call.
     */
    public static UniqueNamedStore provide(final DownloadModule module) {
        return b_2.c(module.provideDownloadResource());
    }

    @Override
    public UniqueNamedStore get() {
        return provide(this.module);
    }
}
