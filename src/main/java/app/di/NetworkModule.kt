/*
 * Assembles the network layer: one base OkHttpClient with 15-second limits, three Retrofit
 * instances derived from it, and the API interfaces, account manager and repositories created from
 * those. The basic-auth and GCDM Retrofits copy the base client with newBuilder, add their own
 * auth interceptor followed by the logging interceptor, and convert JSON with Gson. The
 * unauthenticated Retrofit uses the base client as it is and returns scalar bodies. All three run
 * their calls on the RxJava io scheduler.
 */
package app.di

import android.content.Context
import account.AccountCache
import account.ManualRepository
import com.sysalio.driversguide.util.GcdmAuthInterceptor
import app.account.AccessTokenStore
import app.account.CustomerAccountManager
import app.account.PrivacyRepository
import app.brand2.AuthInterceptor
import app.brand2.ClientVariantBuilder
import io.reactivex.schedulers.Schedulers
import app.network.CustomerApi
import app.network.MetadataRepository
import app.network.PrivacyPolicyApi
import app.network.SchedulerFactory
import app.network.VehicleStatusApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import auth.AuthService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import app.settings.SettingsStore
import app.userdata.AccountRepository
import app.userdata.PrivacyPolicyStore
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.concurrent.TimeUnit

class NetworkModule {
  /**
   * The parameters arrive as generator and then store, but AccessTokenStore takes the store first.
   */
  fun provideAccessTokenStore(context: Context, keyPairGenerator: KeyPairGenerator, keyStore: KeyStore) =
    AccessTokenStore(context, keyStore, keyPairGenerator)

  fun provideAccountManager(
    context: Context,
    accessTokenStore: AccessTokenStore,
    accountService: CustomerApi,
    authService: AuthService,
    customerStore: AccountRepository,
    accountStore: AccountCache,
    policyStore: PrivacyPolicyStore,
    manualStore: ManualRepository,
    settings: SettingsStore?
  ) = CustomerAccountManager(
    accessTokenStore,
    accountService,
    authService,
    customerStore,
    accountStore,
    policyStore,
    settings
  )

  fun provideAccountService(retrofit: Retrofit) = retrofit.create(CustomerApi::class.java)

  fun provideAuthService(retrofit: Retrofit) = retrofit.create(AuthService::class.java)

  /**
   * settings can be null, as in the mock environment, and is passed to ClientVariantBuilder.getHub
   * as it is. The environment is read from the context, not from settings.
   */
  fun provideBasicAuthInterceptor(context: Context, gcdmBaseUrl: String, settings: SettingsStore?) =
    AuthInterceptor(
      gcdmBaseUrl,
      SettingsStore.readBaseUrlEnvironment(context),
      ClientVariantBuilder.getHub(settings)
    )

  fun provideBasicAuthRetrofit(
    baseUrl: String,
    okHttpClient: OkHttpClient,
    basicAuthInterceptor: AuthInterceptor,
    loggingInterceptor: HttpLoggingInterceptor
  ): Retrofit {
    // newBuilder shares the base client's connection pool and timeouts. The auth interceptor is
    // added before the logger, so the logged request already carries the headers the interceptor
    // adds.
    val httpClient = okHttpClient.newBuilder()
      .addInterceptor(basicAuthInterceptor)
      .addInterceptor(loggingInterceptor)
      .build()

    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(httpClient)
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
      .build()
  }

  fun provideGcdmAuthInterceptor(accessTokenStore: AccessTokenStore, authService: AuthService) =
    GcdmAuthInterceptor(accessTokenStore, authService)

  fun provideGcdmRetrofit(
    okHttpClient: OkHttpClient,
    gcdmBaseUrl: String,
    gcdmAuthInterceptor: GcdmAuthInterceptor,
    loggingInterceptor: HttpLoggingInterceptor
  ): Retrofit {
    val httpClient = okHttpClient.newBuilder()
      .addInterceptor(gcdmAuthInterceptor)
      .addInterceptor(loggingInterceptor)
      .build()

    // Same shape as the basic-auth Retrofit, written with apply. Only the base URL and the
    // interceptor differ.
    return Retrofit.Builder()
      .apply {
        client(httpClient)
        baseUrl(gcdmBaseUrl)
        addConverterFactory(GsonConverterFactory.create())
        addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
      }
      .build()
  }

  /**
   * No read timeout is set, so OkHttp's 10-second default applies. callTimeout caps the whole
   * call, including redirects and retries, at 15 seconds.
   */
  fun provideHttpClient() =
    OkHttpClient.Builder()
      .connectTimeout(15, TimeUnit.SECONDS)
      .callTimeout(15, TimeUnit.SECONDS)
      .writeTimeout(15, TimeUnit.SECONDS)
      .build()

  /**
   * strict is passed to MetadataRepository unchanged.
   */
  fun provideMetadataScheduler(
    schedulerFactory: SchedulerFactory,
    metadataService: VehicleStatusApi,
    strict: Boolean
  ) =
    MetadataRepository(schedulerFactory, metadataService, strict)

  fun provideMetadataService(retrofit: Retrofit) =
    retrofit.create(VehicleStatusApi::class.java)

  fun providePrivacyManager(
    privacyService: PrivacyPolicyApi,
    policyStore: PrivacyPolicyStore,
    context: Context
  ) =
    PrivacyRepository(privacyService, policyStore, context)

  fun providePrivacyService(retrofit: Retrofit) = retrofit.create(PrivacyPolicyApi::class.java)

  /**
   * No interceptors are added here. ScalarsConverterFactory maps bodies only to String and
   * primitive types, not to JSON objects.
   */
  fun provideUnauthenticatedRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(okHttpClient)
      .addConverterFactory(ScalarsConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
      .build()
  }

  fun provideSchedulerFactory() = SchedulerFactory()
}
