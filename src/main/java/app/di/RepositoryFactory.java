package app.di;

import auth.AuthService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryFactory implements Provider<AuthService> {
    private final Provider<Retrofit> sourceProvider;
    private final NetworkModule module;

    public RepositoryFactory(final NetworkModule module, final Provider<Retrofit> provider) {
        this.module = module;
        this.sourceProvider = provider;
    }

    public static RepositoryFactory create(final NetworkModule module, final Provider<Retrofit> provider) {
        return new RepositoryFactory(module, provider);
    }

    /**
     * The Retrofit value goes to the module unchanged. ClientFactory uses the same kind of source.
     */
    public static AuthService provide(final NetworkModule module, final Retrofit provider) {
        return Preconditions.checkNotNullFromProvides(module.provideAuthService(provider));
    }

    @Override
    public AuthService get() {
        // A Retrofit is fetched from the provider on every call.
        return provide(this.module, this.sourceProvider.get());
    }
}
