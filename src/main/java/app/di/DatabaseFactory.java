/*
 * Supplies a PrivacyRepository built from three inputs, a PrivacyPolicyApi, a PrivacyPolicyStore
 * and a Context, each drawn from its own provider. get() resolves them in that order and passes
 * them to the static provideDatabase. That method forwards them to the module and throws
 * NullPointerException if the module returns null.
 */
package app.di;

import app.account.PrivacyRepository;

import app.network.PrivacyPolicyApi;

import app.userdata.PrivacyPolicyStore;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the PrivacyRepository via NetworkModule.providePrivacyManager.
 */
public final class DatabaseFactory implements Provider<PrivacyRepository> {
    private final Provider<PrivacyPolicyApi> privacyPolicyApiProvider;
    private final Provider<Context> contextProvider;
    private final NetworkModule module;
    private final Provider<PrivacyPolicyStore> storeProvider;

    /**
     * Parameters come in the order api, store, context, while the fields are declared in a
     * different order. The constructor assigns each argument to its field by name, so the field
     * order has no effect.
     */
    public DatabaseFactory(NetworkModule networkModule, Provider<PrivacyPolicyApi> provider, Provider<PrivacyPolicyStore> provider2, Provider<Context> provider3) {
        this.module = networkModule;
        this.privacyPolicyApiProvider = provider;
        this.storeProvider = provider2;
        this.contextProvider = provider3;
    }

    public static DatabaseFactory create(NetworkModule networkModule, Provider<PrivacyPolicyApi> provider, Provider<PrivacyPolicyStore> provider2, Provider<Context> provider3) {
        return new DatabaseFactory(networkModule, provider, provider2, provider3);
    }

    public static PrivacyRepository provideDatabase(NetworkModule networkModule, PrivacyPolicyApi privacyPolicyApi, PrivacyPolicyStore privacyPolicyStore, Context context) {
        return Preconditions.checkNotNullFromProvides(networkModule.providePrivacyManager(privacyPolicyApi, privacyPolicyStore, context));
    }

    @Override // javax.inject.Provider
    public PrivacyRepository get() {
        return provideDatabase(this.module, this.privacyPolicyApiProvider.get(), this.storeProvider.get(), this.contextProvider.get());
    }
}
