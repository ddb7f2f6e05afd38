package app.di;

import auth.AuthService;

import o9.b_2;

import oa.a_2;

import ye.t_2;

public final class RepositoryFactory implements a_2 {
    private final a_2<t_2> sourceProvider;
    private final NetworkModule module;

    public RepositoryFactory(final NetworkModule module, final a_2<t_2> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static RepositoryFactory create(final NetworkModule module, final a_2<t_2> provider) {
        return new RepositoryFactory(module, provider);
    }

    /**
     * The t_2 value goes to the module unchanged. ClientFactory uses the same kind of source.
     */
    public static AuthService provide(final NetworkModule module, final t_2 provider) {
        return b_2.c(module.provideAuthService(provider));
    }

    @Override
    public AuthService get() {
        // A t_2 is fetched from the provider on every call.
        return provide(this.module, this.sourceProvider.get());
    }
}
