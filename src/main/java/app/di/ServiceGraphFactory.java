/*
 * Gathers nine dependencies, a Context, token storage, two network services, account and policy
 * stores, a cache, a manual repository and settings, and hands them to
 * NetworkModule.provideAccountManager to get a CustomerAccountManager. Each dependency comes from
 * its own Provider, held in a field that is set once in the constructor. On every get() all nine
 * providers are resolved in a fixed order and the module is called again, so nothing is cached
 * here. A null manager from the module is rejected with a NullPointerException.
 */
package app.di;

import android.content.Context;

import app.account.AccessTokenStore;
import app.account.CustomerAccountManager;
import app.network.CustomerApi;
import app.settings.SettingsStore;
import app.userdata.AccountRepository;
import app.userdata.PrivacyPolicyStore;

import account.AccountCache;
import account.ManualRepository;

import auth.AuthService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceGraphFactory implements Provider<CustomerAccountManager> {
    private final Provider<Context> contextProvider;
    private final Provider<AccessTokenStore> accessTokenStoreProvider;
    private final Provider<CustomerApi> customerApiProvider;
    private final Provider<AuthService> authServiceProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;
    /**
     * The module is the only field that is not a Provider. It is called on every request and never
     * replaced.
     */
    private final NetworkModule module;
    private final Provider<AccountCache> accountCacheProvider;
    private final Provider<PrivacyPolicyStore> privacyPolicyStoreProvider;
    private final Provider<ManualRepository> manualRepositoryProvider;
    private final Provider<SettingsStore> settingsStoreProvider;

    /**
     * The parameters follow the module-first order used by create, provide and the call in get.
     * The order the fields are declared in is different and has no effect.
     */
    public ServiceGraphFactory(
            final NetworkModule module,
            final Provider<Context> contextProvider,
            final Provider<AccessTokenStore> accessTokenStoreProvider,
            final Provider<CustomerApi> customerApiProvider,
            final Provider<AuthService> authServiceProvider,
            final Provider<AccountRepository> accountRepositoryProvider,
            final Provider<AccountCache> accountCacheProvider,
            final Provider<PrivacyPolicyStore> privacyPolicyStoreProvider,
            final Provider<ManualRepository> manualRepositoryProvider,
            final Provider<SettingsStore> settingsStoreProvider
    ) {
        // The constructor only stores references, and no provider is called until get().
        this.module = module;
        this.contextProvider = contextProvider;
        this.accessTokenStoreProvider = accessTokenStoreProvider;
        this.customerApiProvider = customerApiProvider;
        this.authServiceProvider = authServiceProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.accountCacheProvider = accountCacheProvider;
        this.privacyPolicyStoreProvider = privacyPolicyStoreProvider;
        this.manualRepositoryProvider = manualRepositoryProvider;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    public static ServiceGraphFactory create(
            final NetworkModule module,
            final Provider<Context> contextProvider,
            final Provider<AccessTokenStore> accessTokenStoreProvider,
            final Provider<CustomerApi> customerApiProvider,
            final Provider<AuthService> authServiceProvider,
            final Provider<AccountRepository> accountRepositoryProvider,
            final Provider<AccountCache> accountCacheProvider,
            final Provider<PrivacyPolicyStore> privacyPolicyStoreProvider,
            final Provider<ManualRepository> manualRepositoryProvider,
            final Provider<SettingsStore> settingsStoreProvider
    ) {
        // Every argument is forwarded by position, so this list must match the order of the
        // constructor's parameters.
        return new ServiceGraphFactory(module, contextProvider, accessTokenStoreProvider, customerApiProvider,
                authServiceProvider, accountRepositoryProvider, accountCacheProvider, privacyPolicyStoreProvider,
                manualRepositoryProvider, settingsStoreProvider);
    }

    /**
     * Each argument is passed straight through to the module in the same order, with the
     * SettingsStore last.
     */
    public static CustomerAccountManager provide(final NetworkModule module,
                                                 final Context context,
                                                 final AccessTokenStore accessTokenStore,
                                                 final CustomerApi customerApi,
                                                 final AuthService authService,
                                                 final AccountRepository accountRepository,
                                                 final AccountCache accountCache,
                                                 final PrivacyPolicyStore privacyPolicyStore,
                                                 final ManualRepository manualRepository, final SettingsStore settings) {
        // If provideAccountManager returns null, the check throws a NullPointerException rather
        // than handing null to the caller.
        return Preconditions.checkNotNullFromProvides(module.provideAccountManager(context, accessTokenStore, customerApi, authService, accountRepository,
                accountCache, privacyPolicyStore, manualRepository, settings));
    }

    @Override
    public CustomerAccountManager get() {
        // Arguments are evaluated left to right, so the Context provider runs first and the
        // SettingsStore provider runs last. Reorder them only together with the parameter list of
        // provide.
        return provide(
                this.module,
                this.contextProvider.get(),
                this.accessTokenStoreProvider.get(),
                this.customerApiProvider.get(),
                this.authServiceProvider.get(),
                this.accountRepositoryProvider.get(),
                this.accountCacheProvider.get(),
                this.privacyPolicyStoreProvider.get(),
                this.manualRepositoryProvider.get(),
                this.settingsStoreProvider.get()
        );
    }
}
