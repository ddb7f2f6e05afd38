/*
 * Supplies the PrivacyPolicyApi that NetworkModule.providePrivacyService creates from a Retrofit.
 * get() takes a Retrofit from the provider given at construction and delegates to the static
 * provideRequest.
 */
package app.di;

import app.network.PrivacyPolicyApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RequestFactory implements Provider<PrivacyPolicyApi> {
    private final Provider<Retrofit> clientProvider;
    private final NetworkModule module;

    public RequestFactory(NetworkModule networkModule, Provider<Retrofit> provider) {
        this.module = networkModule;
        this.clientProvider = provider;
    }

    public static RequestFactory create(NetworkModule networkModule, Provider<Retrofit> provider) {
        return new RequestFactory(networkModule, provider);
    }

    public static PrivacyPolicyApi provideRequest(NetworkModule networkModule, Retrofit retrofit) {
        // A null service from the module causes NullPointerException here, so callers of get()
        // never see null.
        return Preconditions.checkNotNullFromProvides(networkModule.providePrivacyService(retrofit));
    }

    @Override // javax.inject.Provider
    public PrivacyPolicyApi get() {
        return provideRequest(this.module, this.clientProvider.get());
    }
}
