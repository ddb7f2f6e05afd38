/*
 * Builds the application's dependency graph and injects objects from it. AppComponentBuilder
 * requires a StorageModule, creates the other five modules when unset, and passes them to
 * AppComponentImpl, whose initialize wires one provider field per binding in data-flow order. Most
 * providers are wrapped in DoubleCheck and yield one shared object per graph; settings-derived
 * values, interceptors and the plain HTTP client stay unscoped, and a few helper methods compute
 * values afresh at each injection. Three Retrofit providers give different APIs different clients.
 * The inject overloads hand graph objects to their targets through injector classes.
 */
package app.di;

import com.google.gson.Gson;
import retrofit2.Retrofit;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import android.content.Context;
import android.content.SharedPreferences;

import account.AccountCache;
import account.BookmarkRepository;
import account.ManualRepository;
import account.PdfMetadataCache;

import app.about.AboutHandbookInjector;
import app.account.AccessTokenStore;
import app.account.CustomerAccountManager;
import app.account.PrivacyRepository;
import app.bookmark.BookmarkInjector;
import app.brand2.AuthInterceptor;
import app.buttonbar.ButtonBarInjector;
import buttonbar.ButtonBarViewModel;
// needs: app/customer/CustomerAccountFragment.kt app/customer/CustomerAccountInjector.java
import app.customer.CustomerAccountFragment;
import app.customer.CustomerAccountInjector;
// end needs
// needs: app/customer/VehicleListFragment.kt app/customer/VehicleListInjector.java
import app.customer.VehicleListFragment;
import app.customer.VehicleListInjector;
// end needs
import app.garage.GarageInjector;
import app.home.HomeInjector;
import app.imprint.DebugInfoInjector;
import app.imprint.DebugInfoViewHolder;
import app.imprint.ui.ImprintCardFragment;
import app.imprint.ui.ImprintInjector;
import app.manuals.ManualViewModel;
import app.manuals.ManualViewModelInjector;
import app.manuals.PdfListInjector;
import app.manuals.links.UniqueNamedStore;
import app.manualsetup.ManualSetupInjector;
import app.network.CustomerApi;
import app.network.MetadataRepository;
import app.network.PrivacyPolicyApi;
import app.network.SchedulerFactory;
import app.network.VehicleStatusApi;
import app.pdfs.PdfViewModel;
import app.policy.PolicyAcceptanceInjector;
import app.policy.PolicyViewModel;
import app.policy.PolicyViewModelInjector;
import auth.AuthService;
import download.DownloadManager;
import app.requiredupdate.RequiredUpdateInjector;
import app.search.SearchInjector;
import app.service.AnimationDownloadInjector;
import app.service.ManualSetupServiceInjector;
import app.service.PdfDownloadInjector;
import app.settings.SettingsStore;
import app.splash.SplashFragmentInjector;
import app.storage.ManualsDatabase;
import app.storage.PreferencesStore;
import app.subentry.SubentryMembersInjector;
import survey.NpsSurvey;
import app.survey.NpsSurveyInjector;
import app.toc.OwnersManualInjector;
import app.ui.base.ApplicationInjector;
import app.ui.screens.DownloadStatusFragment;
import app.ui.screens.DownloadStatusInjector;
import app.userdata.AccountRepository;
import app.userdata.FeedbackPromptScheduler;
import app.userdata.PrivacyPolicyStore;

import com.sysalio.driversguide.BaseFeedbackActivity;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.service.AnimationDownloadService;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.service.PdfDownloadService;
import com.sysalio.driversguide.ui.account.manage.AccountManageFragment;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment;
import com.sysalio.driversguide.ui.common.subentry.SubentryFragment;
import com.sysalio.driversguide.ui.garage.GarageFragment;
import com.sysalio.driversguide.ui.home.HomeFragment;
import com.sysalio.driversguide.ui.home.article.ArticleFragment;
import com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment;
import com.sysalio.driversguide.ui.home.illustration.IllustrationSearchFragment;
import com.sysalio.driversguide.ui.home.illustration.IllustrationInjector;
import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360Fragment;
import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360Injector;
import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaFragment;
import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaInjector;
import com.sysalio.driversguide.ui.home.illustration.smartview.SmartView360Fragment;
import com.sysalio.driversguide.ui.home.illustration.smartview.SmartView360Injector;
import com.sysalio.driversguide.ui.home.imprint.ImprintFragment;
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment;
import com.sysalio.driversguide.ui.home.imprint.faq.FAQDetailFragment;
import com.sysalio.driversguide.ui.home.imprint.faq.FAQFragment;
import com.sysalio.driversguide.ui.home.pdf.PdfListFragment;
import com.sysalio.driversguide.ui.home.search.SearchByTextFragment;
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualFragment;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupFragment;
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment;
import com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateFragment;
import com.sysalio.driversguide.ui.splash.SplashFragment;
import com.sysalio.driversguide.util.GcdmAuthInterceptor;

import countly.CountlyAnalytics;
import countly.CountlyInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.security.KeyPairGenerator;
import java.security.KeyStore;

import javax.inject.Provider;

import vehicleselection.VehicleSelectionInjector;
import vehicleselection.VehicleSelectionViewModel;

/**
 * Holds no state; callers reach the graph only through builder() and then
 * AppComponentBuilder.build().
 */
public final class AppComponents {
  /**
   * Returns a new builder on each call; no graph exists until build() runs on it.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Only appModule has a setter, so the other five module fields stay null until build() puts
   * default instances in them.
   */
  public static final class AppComponentBuilder {
    private StorageModule appModule;

    private AuthModule authModule;

    private NetworkModule networkModule;

    private KeyStoreModule keyStoreModule;

    private ViewModule viewModule;

    private DownloadModule downloadModule;

    /**
     * Private, so builder() is the only way to obtain a builder.
     */
    private AppComponentBuilder() {
    }

    public AppComponentBuilder appModule(StorageModule appModule) {
      // checkNotNull fails at this setter when given null, so an explicitly passed null module is
      // rejected before build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Fails when appModule() was never called; StorageModule is the one module with no default
      // instance here.
      Preconditions.checkBuilderRequirement(appModule, StorageModule.class);
      // Optional modules are filled only while still null, so calling build() twice on one builder
      // reuses the same module objects for both graphs.
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (keyStoreModule == null) {
        this.keyStoreModule = new KeyStoreModule();
      }
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      if (downloadModule == null) {
        this.downloadModule = new DownloadModule();
      }
      // Each call builds a new AppComponentImpl with its own DoubleCheck wrappers, so scoped
      // objects are one per graph, not one per process.
      return new AppComponentImpl(
          appModule,
          authModule,
          networkModule,
          keyStoreModule,
          viewModule,
          downloadModule);
    }
  }

  /**
   * Implements AppComponent over provider fields that initialize assigns once; every inject method
   * and customerAccountManager() reads those fields.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Returns the DoubleCheck-held manager, the same instance the inject helpers below hand to
     * fragments and view models.
     */
    @Override public CustomerAccountManager customerAccountManager() { return customerAccountManagerProvider.get(); }
    /**
     * Kept for provideApiClient, which reads the context through this module at injection time.
     */
    private final StorageModule appModule;

    /**
     * Kept because provideApiClient and the helpers after it call authModule directly at injection
     * time, outside any provider.
     */
    private final AuthModule authModule;

    /**
     * Kept for ComponentFactory and LongClickListenerFactory, which are called at each injection
     * rather than through provider fields.
     */
    private final ViewModule viewModule;

    /**
     * Kept only for injectOwnersManualFragment, the one helper that calls a network factory
     * directly.
     */
    private final NetworkModule networkModule;

    private final AppComponentImpl appComponent = this;

    /**
     * Not wrapped in DoubleCheck. It feeds basicAuthRetrofitProvider and gcdmRetrofitProvider,
     * while clientRetrofitProvider uses okHttpClientProvider instead.
     */
    private Provider<OkHttpClient> httpClientProvider;

    /**
     * Unscoped String from authModule and the settings store. It is the String argument given to
     * both the basic-auth and the GCDM Retrofit builds.
     */
    private Provider<String> stringValueProvider;

    /**
     * Comes straight from StorageModule through ContextFactory and is not wrapped in DoubleCheck;
     * many providers below take it as an input.
     */
    private Provider<Context> contextProvider;

    /**
     * Unscoped; its only reader is basicAuthRetrofitProvider.
     */
    private Provider<AuthInterceptor> authInterceptorProvider;

    /**
     * basicAuthRetrofitProvider, gcdmRetrofitProvider and clientRetrofitProvider share the type
     * Retrofit and differ only in how they are built. Which field a factory receives decides which
     * client its API talks through.
     */
    private Provider<Retrofit> basicAuthRetrofitProvider;

    /**
     * Built over the basic-auth Retrofit and shared by the GCDM interceptor and the customer
     * account manager.
     */
    private Provider<AuthService> authServiceProvider;

    /**
     * Unscoped; its only reader is gcdmRetrofitProvider.
     */
    private Provider<GcdmAuthInterceptor> gcdmAuthInterceptorProvider;

    /**
     * Carries the interceptor built from the token store and AuthService; customerApiProvider is
     * its only reader.
     */
    private Provider<Retrofit> gcdmRetrofitProvider;

    private Provider<CustomerApi> customerApiProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Used only to build privacyPolicyStoreProvider, together with sharedPreferencesProvider.
     */
    private Provider<Gson> gsonProvider;

    private Provider<PrivacyPolicyStore> privacyPolicyStoreProvider;

    /**
     * Built from nine providers plus the network module, so every provider it names must already
     * be assigned when initialize reaches it.
     */
    private Provider<CustomerAccountManager> customerAccountManagerProvider;

    /**
     * Like authServiceProvider, built over basicAuthRetrofitProvider rather than over the GCDM
     * Retrofit.
     */
    private Provider<PrivacyPolicyApi> privacyPolicyApiProvider;

    private Provider<PrivacyRepository> privacyRepositoryProvider;

    private Provider<DownloadManager> downloadManagerProvider;

    private Provider<ManualsDatabase> manualsDatabaseProvider;

    private Provider<BookmarkRepository> bookmarkRepositoryProvider;

    private Provider<PdfMetadataCache> pdfMetadataCacheProvider;

    private Provider<PreferencesStore> preferencesStoreProvider;

    private Provider<ManualRepository> manualRepositoryProvider;

    private Provider<AccountCache> accountCacheProvider;

    private Provider<AccountRepository> accountRepositoryProvider;

    /**
     * This and keyStoreProvider come from KeyStoreModule and are read only by
     * accessTokenStoreProvider.
     */
    private Provider<KeyPairGenerator> keyPairGeneratorProvider;

    private Provider<KeyStore> keyStoreProvider;

    /**
     * Scoped, so the GCDM interceptor, the customer account manager, SplashFragment, the
     * application and CountlyAnalytics all share one token store.
     */
    private Provider<AccessTokenStore> accessTokenStoreProvider;

    private Provider<SchedulerFactory> schedulerFactoryProvider;

    private Provider<SettingsStore> settingsStoreProvider;

    /**
     * Unscoped; read by clientRetrofitProvider and authInterceptorProvider.
     */
    private Provider<String> baseUrlProvider;

    /**
     * Unscoped; read by okHttpClientProvider, basicAuthRetrofitProvider and gcdmRetrofitProvider.
     */
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private Provider<Authenticator> authenticatorProvider;

    /**
     * One OkHttpClient per graph, built with the logging interceptor and the authenticator;
     * clientRetrofitProvider is its only reader.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> clientRetrofitProvider;

    private Provider<VehicleStatusApi> vehicleStatusApiProvider;

    /**
     * Unscoped; metadataRepositoryProvider is its only reader.
     */
    private Provider<Boolean> booleanFlagProvider;

    private Provider<MetadataRepository> metadataRepositoryProvider;

    private Provider<FeedbackPromptScheduler> feedbackPromptSchedulerProvider;

    /**
     * The one binding taken from DownloadModule; ManualSetupFragment and SplashFragment receive
     * it.
     */
    private Provider<UniqueNamedStore> uniqueNamedStoreProvider;

    private AppComponentImpl(StorageModule appModule, AuthModule authModule,
        NetworkModule networkModule, KeyStoreModule keyStoreModule, ViewModule viewModule,
        DownloadModule downloadModule) {
      // Only these four modules are kept as fields; keyStoreModule and downloadModule are used
      // inside initialize and then dropped.
      this.appModule = appModule;
      this.authModule = authModule;
      this.viewModule = viewModule;
      this.networkModule = networkModule;
      // Wires every provider field. The inject methods read those fields, so each must be set here
      // before any inject call.
      initialize(appModule, authModule, networkModule, keyStoreModule, viewModule, downloadModule);
    }

    /**
     * Calls authModule.createAuthConfig on every call with no caching, so each helper below that
     * uses it obtains its settings store again.
     */
    private SettingsStore provideApiClient() {
      // ContextFactory.provideContext reads the context from appModule directly, bypassing
      // contextProvider.
      return authModule.createAuthConfig(ContextFactory.provideContext(appModule));
    }

    /**
     * Decided by authModule from a settings store obtained just now through provideApiClient.
     */
    private boolean isLoggedIn() {
      return authModule.shouldAuthenticate(provideApiClient());
    }

    /**
     * Asks the module directly instead of reading authenticatorProvider, so this authenticator
     * does not come through the scoped OkHttpClient.
     */
    private Authenticator provideAuthenticator() {
      return ModuleComponentFactory.provide(authModule, provideApiClient());
    }

    /**
     * Computes the device id and a settings store separately, so one call reaches provideApiClient
     * twice: once inside provideDeviceId and once directly.
     */
    private String provideUserAgent() {
      return StringFromDataFactory.provide(authModule, provideDeviceId(), provideApiClient());
    }

    /**
     * Uses the same factory as stringValueProvider, but called directly with a settings store
     * obtained at this moment.
     */
    private String provideDeviceId() {
      return StringValueFactory.provide(authModule, provideApiClient());
    }

    /**
     * Same shape as provideUserAgent: the device id plus a separately obtained settings store, so
     * two provideApiClient calls per result.
     */
    private String provideAccessToken() {
      return StringFromResultFactory.provide(authModule, provideDeviceId(), provideApiClient());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StorageModule appModule, final AuthModule authModule,
        final NetworkModule networkModuleParam, final KeyStoreModule keyStoreModule,
        final ViewModule viewModuleParam, final DownloadModule downloadModule) {
      // Order here follows data flow: each create call receives a provider field's current value,
      // so a field passed before its own assignment would reach the factory as null. For example,
      // manualRepositoryProvider needs manualsDatabaseProvider, assigned one step earlier.
      this.contextProvider = ContextFactory.create(appModule);
      // DoubleCheck makes the wrapped factory run once, on the first get(), and returns that same
      // object afterwards; unwrapped providers run on every get().
      this.preferencesStoreProvider = DoubleCheck.provider(ContextModuleFactory.create(appModule, contextProvider));
      this.manualsDatabaseProvider = DoubleCheck.provider(AppConfigFactory.create(appModule, contextProvider));
      // Scoped manual repository over the shared database; it is the most widely injected object
      // in this graph.
      this.manualRepositoryProvider = DoubleCheck.provider(NavigatorFactory.create(appModule, manualsDatabaseProvider));
      // Depends on manualRepositoryProvider, hence placed after it.
      this.feedbackPromptSchedulerProvider = DoubleCheck.provider(StorageFactory.create(appModule, contextProvider, manualRepositoryProvider));
      // Account cache over the same scoped database, supplied through RepositoryProvider.
      this.accountCacheProvider = DoubleCheck.provider(RepositoryProvider.create(appModule, manualsDatabaseProvider));
      // Needs both the database and accountCacheProvider, so it follows both.
      this.accountRepositoryProvider = DoubleCheck.provider(RepositoryFactory2.create(appModule, manualsDatabaseProvider, accountCacheProvider));
      // The key generator and key store are scoped, so the token store built two steps later gets
      // one of each per graph.
      this.keyPairGeneratorProvider = DoubleCheck.provider(KeyPairGeneratorFactory.create(keyStoreModule));
      this.keyStoreProvider = DoubleCheck.provider(KeyStoreFactory.create(keyStoreModule));
      // Built from the network module, the context and both key providers assigned just above.
      this.accessTokenStoreProvider = DoubleCheck.provider(CryptoFactory.create(networkModuleParam, contextProvider, keyPairGeneratorProvider, keyStoreProvider));
      // The scheduler factory depends only on the network module.
      this.schedulerFactoryProvider = DoubleCheck.provider(UserStateFactory.create(networkModuleParam));
      // Left unscoped: every get() asks authModule again. baseUrl, the authenticator, the
      // boolean flag and the string value below are unscoped too, so they are re-derived on each
      // request.
      this.settingsStoreProvider = ConfigFactory.create(authModule, contextProvider);
      this.baseUrlProvider = StringSettingFactory.create(authModule, settingsStoreProvider);
      // The logging interceptor needs only authModule and is unscoped like the settings-derived
      // values.
      this.loggingInterceptorProvider = ServiceFactory.create(authModule);
      // Authenticator derived from the settings store; the scoped OkHttpClient in the next
      // statement takes it.
      this.authenticatorProvider = ModuleComponentFactory.create(authModule, settingsStoreProvider);
      // Both inputs are unscoped providers set in the two preceding statements.
      this.okHttpClientProvider = DoubleCheck.provider(PairedServiceFactory.create(authModule, loggingInterceptorProvider, authenticatorProvider));
      // The Retrofit instance behind vehicleStatusApiProvider. It is built from baseUrlProvider
      // and okHttpClientProvider, not from httpClientProvider.
      this.clientRetrofitProvider = DoubleCheck.provider(ClientFactory2.create(networkModuleParam, baseUrlProvider, okHttpClientProvider));
      // Bound to the client Retrofit, so vehicle status calls go through okHttpClientProvider's
      // client and baseUrlProvider's URL.
      this.vehicleStatusApiProvider = DoubleCheck.provider(CacheFactory.create(networkModuleParam, clientRetrofitProvider));
      // Assigned after vehicleStatusApiProvider but before metadataRepositoryProvider, its only
      // reader.
      this.booleanFlagProvider = BooleanFlagFactory.create(authModule, settingsStoreProvider);
      // Combines the scheduler factory, the vehicle status API and the unscoped boolean flag, all
      // three assigned above.
      this.metadataRepositoryProvider = DoubleCheck.provider(SyncManagerFactory.create(networkModuleParam, schedulerFactoryProvider, vehicleStatusApiProvider, booleanFlagProvider));
      // Independent of the other bindings; it only needs downloadModule.
      this.uniqueNamedStoreProvider = DoubleCheck.provider(AccountManagerFactory.create(downloadModule));
      // Must precede the two Retrofit builds below that read it; it is independent of
      // okHttpClientProvider.
      this.httpClientProvider = ApiServiceFactory.create(networkModuleParam);
      // Same factory that provideDeviceId calls, here wrapped as an unscoped provider over
      // settingsStoreProvider.
      this.stringValueProvider = StringValueFactory.create(authModule, settingsStoreProvider);
      // Needs the context, the base URL and the settings store, all assigned above.
      this.authInterceptorProvider = StorageProvider.create(networkModuleParam, contextProvider, baseUrlProvider, settingsStoreProvider);
      // Must come before authServiceProvider and privacyPolicyApiProvider, both of which are built
      // over this Retrofit.
      this.basicAuthRetrofitProvider = DoubleCheck.provider(ApiServiceProvider.create(networkModuleParam, stringValueProvider, httpClientProvider, authInterceptorProvider, loggingInterceptorProvider));
      this.authServiceProvider = DoubleCheck.provider(RepositoryFactory.create(networkModuleParam, basicAuthRetrofitProvider));
      // Chain: basic-auth Retrofit, then AuthService, then this interceptor, then the GCDM
      // Retrofit, then CustomerApi. Reordering these statements would pass a null provider
      // forward.
      this.gcdmAuthInterceptorProvider = AuthInterceptorProvider.create(networkModuleParam, accessTokenStoreProvider, authServiceProvider);
      this.gcdmRetrofitProvider = DoubleCheck.provider(HttpClientFactory.create(networkModuleParam, httpClientProvider, stringValueProvider, gcdmAuthInterceptorProvider, loggingInterceptorProvider));
      // CustomerApi talks through the GCDM Retrofit; the customer account manager below is its
      // only reader.
      this.customerApiProvider = DoubleCheck.provider(ClientFactory.create(networkModuleParam, gcdmRetrofitProvider));
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModule, contextProvider));
      // Gson comes from appModule through ExecutorFactory; only the privacy policy store uses it.
      this.gsonProvider = DoubleCheck.provider(ExecutorFactory.create(appModule));
      // Needs sharedPreferencesProvider and gsonProvider from the two previous statements.
      this.privacyPolicyStoreProvider = DoubleCheck.provider(PreferencesStoreFactory.create(appModule, sharedPreferencesProvider, gsonProvider));
      // All nine provider arguments are assigned above, including privacyPolicyStoreProvider from
      // the previous statement.
      this.customerAccountManagerProvider = DoubleCheck.provider(ServiceGraphFactory.create(networkModuleParam, contextProvider, accessTokenStoreProvider, customerApiProvider, authServiceProvider, accountRepositoryProvider, accountCacheProvider, privacyPolicyStoreProvider, manualRepositoryProvider, settingsStoreProvider));
      // Second API over the basic-auth Retrofit, alongside AuthService.
      this.privacyPolicyApiProvider = DoubleCheck.provider(RequestFactory.create(networkModuleParam, basicAuthRetrofitProvider));
      // Combines the basic-auth privacy API with the locally stored policy data from
      // privacyPolicyStoreProvider.
      this.privacyRepositoryProvider = DoubleCheck.provider(DatabaseFactory.create(networkModuleParam, privacyPolicyApiProvider, privacyPolicyStoreProvider, contextProvider));
      // These last three depend only on appModule and the database, and nothing in initialize
      // reads them.
      this.downloadManagerProvider = DoubleCheck.provider(DispatcherFactory.create(appModule));
      this.bookmarkRepositoryProvider = DoubleCheck.provider(SessionFactory.create(appModule, manualsDatabaseProvider));
      this.pdfMetadataCacheProvider = DoubleCheck.provider(MapperFactory.create(appModule, manualsDatabaseProvider));
    }

    @Override
    public void inject(VehicleSelectionViewModel viewModel) {
      // Each public inject overload forwards to a private helper that sets the target's fields
      // through an injector class; the helper's return value is discarded.
      injectVehicleSelectionViewModel(viewModel);
    }

    // needs: app/customer/CustomerAccountFragment.kt app/customer/CustomerAccountInjector.java
    @Override
    public void inject(CustomerAccountFragment fragment) {
      injectCustomerAccountFragment(fragment);
    }
    // end needs

    // needs: app/customer/VehicleListFragment.kt app/customer/VehicleListInjector.java
    @Override
    public void inject(VehicleListFragment fragment) {
      injectVehicleListFragment(fragment);
    }
    // end needs

    @Override
    public void inject(GarageFragment fragment) {
      injectGarageFragment(fragment);
    }

    @Override
    public void inject(ManualViewModel viewModel) {
      injectManualViewModel(viewModel);
    }

    @Override
    public void inject(PolicyViewModel viewModel) {
      injectPolicyViewModel(viewModel);
    }

    /**
     * This overload and the next two set nothing on their argument.
     */
    @Override
    public void inject(FAQFragment fragment) {
      
    }

    @Override
    public void inject(FAQDetailFragment fragment) {
      
    }

    @Override
    public void inject(AccountManageFragment fragment) {
      
    }

    @Override
    public void inject(SplashFragment fragment) {
      injectSplashFragment(fragment);
    }

    @Override
    public void inject(NpsSurvey fragment) {
      injectNpsSurvey(fragment);
    }

    @Override
    public void inject(ImprintFragment fragment) {
      injectImprintFragment(fragment);
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    @Override
    public void inject(ManualSetupFragment fragment) {
      injectManualSetupFragment(fragment);
    }

    @Override
    public void inject(ManualSetupService component) {
      injectManualSetupService(component);
    }

    @Override
    public void inject(ButtonBarViewModel viewModel) {
      injectButtonBarViewModel(viewModel);
    }

    @Override
    public void inject(SubentryFragment fragment) {
      injectSubentryFragment(fragment);
    }

    @Override
    public void inject(IllustrationSearchFragment fragment) {
      injectIllustrationSearchFragment(fragment);
    }

    @Override
    public void inject(SearchByTextFragment fragment) {
      injectSearchByTextFragment(fragment);
    }

    @Override
    public void inject(ArticleFragment fragment) {
      injectArticleFragment(fragment);
    }

    @Override
    public void inject(NewOwnersManualFragment fragment) {
      injectNewOwnersManualFragment(fragment);
    }

    /**
     * Takes the app.manual type, not the imported com.sysalio one above; Java picks the matching
     * private helper by parameter type, so both helpers share a name.
     */
    @Override
    public void inject(app.manual.NewOwnersManualFragment fragment) {
      injectNewOwnersManualFragment(fragment);
    }

    @Override
    public void inject(PdfListFragment fragment) {
      injectPdfListFragment(fragment);
    }

    @Override
    public void inject(ImprintCardFragment fragment) {
      injectImprintCardFragment(fragment);
    }

    @Override
    public void inject(AboutHandbookFragment fragment) {
      injectAboutHandbookFragment(fragment);
    }

    @Override
    public void inject(OwnersManualFragment fragment) {
      injectOwnersManualFragment(fragment);
    }

    @Override
    public void inject(BookmarkFragment fragment) {
      injectBookmarkFragment(fragment);
    }

    @Override
    public void inject(DriversGuideApplication application) {
      injectDriversGuideApplication(application);
    }

    @Override
    public void inject(CountlyAnalytics analytics) {
      injectCountlyAnalytics(analytics);
    }

    @Override
    public void inject(PdfViewModel viewModel) {
      injectPdfViewModel(viewModel);
    }

    @Override
    public void inject(PolicyAcceptanceFragment fragment) {
      injectPolicyAcceptanceFragment(fragment);
    }

    @Override
    public void inject(DownloadStatusFragment fragment) {
      injectDownloadStatusFragment(fragment);
    }

    @Override
    public void inject(AnimationDownloadService service) {
      injectAnimationDownloadService(service);
    }

    @Override
    public void inject(PdfDownloadService service) {
      injectPdfDownloadService(service);
    }

    @Override
    public void inject(RequiredUpdateFragment fragment) {
      injectRequiredUpdateFragment(fragment);
    }

    @Override
    public void inject(DebugInfoViewHolder viewHolder) {
      injectDebugInfoViewHolder(viewHolder);
    }

    @Override
    public void inject(InteriorPanoramaFragment fragment) {
      injectInteriorPanoramaFragment(fragment);
    }

    @Override
    public void inject(Exterior360Fragment fragment) {
      injectExterior360Fragment(fragment);
    }

    @Override
    public void inject(BaseFeedbackActivity activity) {
      injectBaseFeedbackActivity(activity);
    }

    @Override
    public void inject(SmartView360Fragment fragment) {
      injectSmartView360Fragment(fragment);
    }

    // needs: app/customer/CustomerAccountFragment.kt app/customer/CustomerAccountInjector.java
    private app.customer.CustomerAccountFragment injectCustomerAccountFragment(
        app.customer.CustomerAccountFragment instance) {
      CustomerAccountInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      return instance;
    }
    // end needs

    // needs: app/customer/VehicleListFragment.kt app/customer/VehicleListInjector.java
    private app.customer.VehicleListFragment injectVehicleListFragment(app.customer.VehicleListFragment instance) {
      // Receives three scoped objects, so every newly created fragment of this type gets the same
      // instances.
      VehicleListInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      VehicleListInjector.setAccountRepository(instance, accountRepositoryProvider.get());
      VehicleListInjector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }
    // end needs

    private app.manuals.ManualViewModel injectManualViewModel(app.manuals.ManualViewModel instance) {
      // Both objects are scoped, so every view model of this type sees the same manual repository
      // and PDF metadata cache.
      ManualViewModelInjector.setManualRepository(instance, manualRepositoryProvider.get());
      ManualViewModelInjector.setPdfMetadataCache(instance, pdfMetadataCacheProvider.get());
      return instance;
    }

    private vehicleselection.VehicleSelectionViewModel injectVehicleSelectionViewModel(
        vehicleselection.VehicleSelectionViewModel instance) {
      // Gets the same shared manual repository and customer account manager as the fragments.
      VehicleSelectionInjector.setManualRepository(instance, manualRepositoryProvider.get());
      VehicleSelectionInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.manualsetup.ManualSetupFragment injectManualSetupFragment(
        com.sysalio.driversguide.ui.manualsetup.ManualSetupFragment instance) {
      ManualSetupInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      ManualSetupInjector.setDownloadManager(instance, downloadManagerProvider.get());
      ManualSetupInjector.setManualRepository(instance, manualRepositoryProvider.get());
      ManualSetupInjector.setUniqueNamedStore(instance, uniqueNamedStoreProvider.get());
      return instance;
    }

    private app.manual.NewOwnersManualFragment injectNewOwnersManualFragment(
        app.manual.NewOwnersManualFragment instance) {
      app.manual.NewOwnersManualFragmentInjector.setMetadataRepository(instance, metadataRepositoryProvider.get());
      app.manual.NewOwnersManualFragmentInjector.setManualRepository(instance, manualRepositoryProvider.get());
      // ComponentFactory.provide is called at each injection instead of through a provider field,
      // so viewModule is asked again for every fragment injected.
      app.manual.NewOwnersManualFragmentInjector.setComponent(instance, ComponentFactory.provide(viewModule));
      app.manual.NewOwnersManualFragmentInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.HomeFragment injectHomeFragment(
        com.sysalio.driversguide.ui.home.HomeFragment instance) {
      // The privacy repository given here uses the basic-auth privacy API underneath.
      HomeInjector.setManualRepository(instance, manualRepositoryProvider.get());
      HomeInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      HomeInjector.setPrivacyRepository(instance, privacyRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.pdf.PdfListFragment injectPdfListFragment(
        com.sysalio.driversguide.ui.home.pdf.PdfListFragment instance) {
      PdfListInjector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.splash.SplashFragment injectSplashFragment(
        com.sysalio.driversguide.ui.splash.SplashFragment instance) {
      // Receives eleven values, the most of any target here. The component, access token and user
      // agent are computed at injection time rather than read from scoped providers.
      SplashFragmentInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      SplashFragmentInjector.setMetadataRepository(instance, metadataRepositoryProvider.get());
      SplashFragmentInjector.setManualRepository(instance, manualRepositoryProvider.get());
      SplashFragmentInjector.setUniqueNamedStore(instance, uniqueNamedStoreProvider.get());
      SplashFragmentInjector.setComponent(instance, ComponentFactory.provide(viewModule));
      SplashFragmentInjector.setAccessTokenStore(instance, accessTokenStoreProvider.get());
      SplashFragmentInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      SplashFragmentInjector.setAccountRepository(instance, accountRepositoryProvider.get());
      SplashFragmentInjector.setPrivacyRepository(instance, privacyRepositoryProvider.get());
      // The token and user agent each rebuild the device id and settings store, so this fragment
      // causes four provideApiClient calls: two here and two in the next statement.
      SplashFragmentInjector.setAccessToken(instance, provideAccessToken());
      SplashFragmentInjector.setUserAgent(instance, provideUserAgent());
      return instance;
    }

    private com.sysalio.driversguide.ui.common.subentry.SubentryFragment injectSubentryFragment(
        com.sysalio.driversguide.ui.common.subentry.SubentryFragment instance) {
      SubentryMembersInjector.setManualRepository(instance, manualRepositoryProvider.get());
      SubentryMembersInjector.setDownloadManager(instance, downloadManagerProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.search.SearchByTextFragment injectSearchByTextFragment(
        com.sysalio.driversguide.ui.home.search.SearchByTextFragment instance) {
      SearchInjector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.illustration.IllustrationSearchFragment injectIllustrationSearchFragment(
        com.sysalio.driversguide.ui.home.illustration.IllustrationSearchFragment instance) {
      IllustrationInjector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.article.ArticleFragment injectArticleFragment(
        com.sysalio.driversguide.ui.home.article.ArticleFragment instance) {
      // ArticleFragment and BookmarkFragment share the scoped bookmark repository.
      app.context.ArticleInjector.setManualRepository(instance, manualRepositoryProvider.get());
      app.context.ArticleInjector.setBookmarkRepository(instance, bookmarkRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment injectNewOwnersManualFragment(
        com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment instance) {
      app.manual.NewOwnersManualInjector.setMetadataRepository(instance, metadataRepositoryProvider.get());
      app.manual.NewOwnersManualInjector.setManualRepository(instance, manualRepositoryProvider.get());
      app.manual.NewOwnersManualInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      app.manual.NewOwnersManualInjector.setComponent(instance, ComponentFactory.provide(viewModule));
      return instance;
    }

    private com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualFragment injectOwnersManualFragment(
        com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualFragment instance) {
      OwnersManualInjector.setManualRepository(instance, manualRepositoryProvider.get());
      // Calls the factory behind httpClientProvider directly rather than through the field.
      OwnersManualInjector.setApiService(instance, ApiServiceFactory.provideApiService(networkModule));
      return instance;
    }

    private com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment injectBookmarkFragment(
        com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment instance) {
      BookmarkInjector.setManualRepository(instance, manualRepositoryProvider.get());
      BookmarkInjector.setBookmarkRepository(instance, bookmarkRepositoryProvider.get());
      return instance;
    }

    private DriversGuideApplication injectDriversGuideApplication(DriversGuideApplication instance) {
      ApplicationInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      ApplicationInjector.setFeedbackPromptScheduler(instance, feedbackPromptSchedulerProvider.get());
      ApplicationInjector.setAccountRepository(instance, accountRepositoryProvider.get());
      ApplicationInjector.setAccessTokenStore(instance, accessTokenStoreProvider.get());
      ApplicationInjector.setManualRepository(instance, manualRepositoryProvider.get());
      // Gets its settings store from provideApiClient, not from settingsStoreProvider, so the
      // store is obtained at this call.
      ApplicationInjector.setSettingsStore(instance, provideApiClient());
      return instance;
    }

    private com.sysalio.driversguide.ui.garage.GarageFragment injectGarageFragment(
        com.sysalio.driversguide.ui.garage.GarageFragment instance) {
      // GarageFragment receives eight values; seven come from scoped providers and the login flag
      // is computed here.
      GarageInjector.setManualRepository(instance, manualRepositoryProvider.get());
      GarageInjector.setAccountRepository(instance, accountRepositoryProvider.get());
      GarageInjector.setBookmarkRepository(instance, bookmarkRepositoryProvider.get());
      GarageInjector.setMetadataRepository(instance, metadataRepositoryProvider.get());
      GarageInjector.setDownloadManager(instance, downloadManagerProvider.get());
      GarageInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      // isLoggedIn is evaluated once here; the fragment keeps that boolean, which does not follow
      // login changes made after injection.
      GarageInjector.setLoggedIn(instance, isLoggedIn());
      GarageInjector.setPrivacyRepository(instance, privacyRepositoryProvider.get());
      return instance;
    }

    private app.policy.PolicyViewModel injectPolicyViewModel(app.policy.PolicyViewModel instance) {
      PolicyViewModelInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      PolicyViewModelInjector.setPrivacyRepository(instance, privacyRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment injectAboutHandbookFragment(
        com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment instance) {
      AboutHandbookInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.imprint.ImprintFragment injectImprintFragment(
        com.sysalio.driversguide.ui.home.imprint.ImprintFragment instance) {
      ImprintInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      // Like the application, this fragment, ImprintCardFragment, CountlyAnalytics and
      // DebugInfoViewHolder each get a settings store obtained at injection through
      // provideApiClient.
      ImprintInjector.setSettingsStore(instance, provideApiClient());
      return instance;
    }

    private app.imprint.ui.ImprintCardFragment injectImprintCardFragment(
        app.imprint.ui.ImprintCardFragment instance) {
      app.imprint.ui.ImprintCardInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      app.imprint.ui.ImprintCardInjector.setSettingsStore(instance, provideApiClient());
      return instance;
    }

    private countly.CountlyAnalytics injectCountlyAnalytics(
        countly.CountlyAnalytics instance) {
      // Analytics receive the shared manual, account and token state plus a settings store
      // obtained at this call.
      CountlyInjector.setManualRepository(instance, manualRepositoryProvider.get());
      CountlyInjector.setAccountRepository(instance, accountRepositoryProvider.get());
      CountlyInjector.setAccessTokenStore(instance, accessTokenStoreProvider.get());
      CountlyInjector.setSettingsStore(instance, provideApiClient());
      return instance;
    }

    private app.pdfs.PdfViewModel injectPdfViewModel(app.pdfs.PdfViewModel instance) {
      app.pdfs.PdfViewModelInjector.setDownloadManager(instance, downloadManagerProvider.get());
      app.pdfs.PdfViewModelInjector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment injectPolicyAcceptanceFragment(
        com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment instance) {
      // This screen and PolicyViewModel get the same privacy repository and customer account
      // manager instances.
      PolicyAcceptanceInjector.setPrivacyRepository(instance, privacyRepositoryProvider.get());
      PolicyAcceptanceInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      return instance;
    }

    private app.ui.screens.DownloadStatusFragment injectDownloadStatusFragment(
        app.ui.screens.DownloadStatusFragment instance) {
      // DownloadStatusFragment sees the same download manager the download services use.
      DownloadStatusInjector.setDownloadManager(instance, downloadManagerProvider.get());
      return instance;
    }

    private AnimationDownloadService injectAnimationDownloadService(
        AnimationDownloadService instance) {
      AnimationDownloadInjector.setDownloadManager(instance, downloadManagerProvider.get());
      AnimationDownloadInjector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }

    private PdfDownloadService injectPdfDownloadService(PdfDownloadService instance) {
      // Shares these scoped objects with ManualSetupService, which receives the same three plus
      // the bookmark repository and an authenticator.
      PdfDownloadInjector.setDownloadManager(instance, downloadManagerProvider.get());
      PdfDownloadInjector.setManualRepository(instance, manualRepositoryProvider.get());
      PdfDownloadInjector.setPdfMetadataCache(instance, pdfMetadataCacheProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateFragment injectRequiredUpdateFragment(
        com.sysalio.driversguide.ui.requiredupdate.RequiredUpdateFragment instance) {
      // The listener comes from viewModule at each injection; ButtonBarViewModel gets its own
      // through the same call.
      RequiredUpdateInjector.setLongClickListener(instance, LongClickListenerFactory.provide(viewModule));
      return instance;
    }

    private app.imprint.DebugInfoViewHolder injectDebugInfoViewHolder(
        app.imprint.DebugInfoViewHolder instance) {
      DebugInfoInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      DebugInfoInjector.setSettingsStore(instance, provideApiClient());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaFragment injectInteriorPanoramaFragment(
        com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaFragment instance) {
      // Each of the three smart-view fragments takes the shared manual repository; only
      // SmartView360Fragment also gets the preferences store.
      InteriorPanoramaInjector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360Fragment injectExterior360Fragment(
        com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360Fragment instance) {
      Exterior360Injector.setManualRepository(instance, manualRepositoryProvider.get());
      return instance;
    }

    private com.sysalio.driversguide.ui.home.illustration.smartview.SmartView360Fragment injectSmartView360Fragment(
        com.sysalio.driversguide.ui.home.illustration.smartview.SmartView360Fragment instance) {
      SmartView360Injector.setManualRepository(instance, manualRepositoryProvider.get());
      SmartView360Injector.setPreferencesStore(instance, preferencesStoreProvider.get());
      return instance;
    }

    private survey.NpsSurvey injectNpsSurvey(survey.NpsSurvey instance) {
      // NpsSurvey and BaseFeedbackActivity get the same two scoped objects: the preferences store
      // and the feedback scheduler.
      NpsSurveyInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      NpsSurveyInjector.setFeedbackPromptScheduler(instance, feedbackPromptSchedulerProvider.get());
      return instance;
    }

    private buttonbar.ButtonBarViewModel injectButtonBarViewModel(buttonbar.ButtonBarViewModel instance) {
      ButtonBarInjector.setCustomerAccountManager(instance, customerAccountManagerProvider.get());
      ButtonBarInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      ButtonBarInjector.setLongClickListener(instance, LongClickListenerFactory.provide(viewModule));
      return instance;
    }

    private ManualSetupService injectManualSetupService(ManualSetupService instance) {
      ManualSetupServiceInjector.setDownloadManager(instance, downloadManagerProvider.get());
      ManualSetupServiceInjector.setManualRepository(instance, manualRepositoryProvider.get());
      ManualSetupServiceInjector.setBookmarkRepository(instance, bookmarkRepositoryProvider.get());
      ManualSetupServiceInjector.setPdfMetadataCache(instance, pdfMetadataCacheProvider.get());
      // The authenticator is created for this injection through provideAuthenticator, with its own
      // settings store.
      ManualSetupServiceInjector.setAuthenticator(instance, provideAuthenticator());
      return instance;
    }

    private com.sysalio.driversguide.BaseFeedbackActivity injectBaseFeedbackActivity(
        com.sysalio.driversguide.BaseFeedbackActivity instance) {
      app.ui.base.BaseFeedbackInjector.setPreferencesStore(instance, preferencesStoreProvider.get());
      app.ui.base.BaseFeedbackInjector.setFeedbackPromptScheduler(instance, feedbackPromptSchedulerProvider.get());
      return instance;
    }
  }
}
