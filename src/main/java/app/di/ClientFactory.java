package app.di;

import app.network.CustomerApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ClientFactory implements Provider<CustomerApi> {
    private final Provider<Retrofit> sourceProvider;
    private final NetworkModule module;

    public ClientFactory(final NetworkModule module, final Provider<Retrofit> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static ClientFactory create(final NetworkModule module, final Provider<Retrofit> provider) {
        return new ClientFactory(module, provider);
    }

    /**
     * The Retrofit value goes to the module unchanged. RepositoryFactory uses the same kind of source.
     */
    public static CustomerApi provide(final NetworkModule module, final Retrofit provider) {
        return Preconditions.checkNotNullFromProvides(module.provideAccountService(provider));
    }

    @Override
    public CustomerApi get() {
        // A Retrofit is fetched from the provider on every call.
        return provide(this.module, this.sourceProvider.get());
    }
}
