package app.di;

import app.network.CustomerApi;

import o9.b_2;

import oa.a_2;

import ye.t_2;

public final class ClientFactory implements a_2 {
    private final a_2<t_2> sourceProvider;
    private final NetworkModule module;

    public ClientFactory(final NetworkModule module, final a_2<t_2> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static ClientFactory create(final NetworkModule module, final a_2<t_2> provider) {
        return new ClientFactory(module, provider);
    }

    /**
     * The t_2 value goes to the module unchanged. RepositoryFactory uses the same kind of source.
     */
    public static CustomerApi provide(final NetworkModule module, final t_2 provider) {
        return b_2.c(module.provideAccountService(provider));
    }

    @Override
    public CustomerApi get() {
        // A t_2 is fetched from the provider on every call.
        return provide(this.module, this.sourceProvider.get());
    }
}
