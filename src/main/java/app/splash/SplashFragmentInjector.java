/*
 * Writes the splash screen's dependencies directly into the fields of a SplashFragment. These are
 * preference, metadata, manual, account, token, privacy and named stores, plus two page URLs. Each
 * setter makes one unchecked assignment, so a null value is stored as it is. None of the setters
 * reads another's field, so they can run in any order. All of them must run before the fragment
 * reads the fields, and calling a setter again overwrites its field.
 */
package app.splash;

import account.ManualRepository;
import app.account.AccessTokenStore;
import app.account.CustomerAccountManager;
import app.account.PrivacyRepository;
import app.manuals.links.UniqueNamedStore;
import app.network.MetadataRepository;
import app.storage.PreferencesStore;
import app.userdata.AccountRepository;
import com.sysalio.driversguide.ui.splash.SplashFragment;
import vin.entry.ContextListener;

/**
 * Member injection of SplashFragment: one setter per injected member, called by AppComponents.
 */
public final class SplashFragmentInjector {
  private SplashFragmentInjector() {
  }

  public static void setPreferencesStore(SplashFragment instance, PreferencesStore value) {
    instance.mPreferencesManager = value;
  }

  public static void setMetadataRepository(SplashFragment instance, MetadataRepository value) {
    instance.mMetadataDownloader = value;
  }

  public static void setManualRepository(SplashFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  /**
   * The UniqueNamedStore is stored in the field named mIdlingResourceCounter.
   */
  public static void setUniqueNamedStore(SplashFragment instance, UniqueNamedStore value) {
    instance.mIdlingResourceCounter = value;
  }

  /**
   * The ContextListener passed here is stored in the field named settingsStore.
   */
  public static void setComponent(SplashFragment instance, ContextListener value) {
    instance.settingsStore = value;
  }

  public static void setAccessTokenStore(SplashFragment instance, AccessTokenStore value) {
    instance.mAccessTokenStore = value;
  }

  public static void setCustomerAccountManager(SplashFragment instance, CustomerAccountManager value) {
    instance.mAccountManager = value;
  }

  public static void setAccountRepository(SplashFragment instance, AccountRepository value) {
    instance.mCustomerStore = value;
  }

  public static void setPrivacyRepository(SplashFragment instance, PrivacyRepository value) {
    instance.policyManager = value;
  }

  /**
   * The sign-in page URL (@Named("loginUrl")).
   */
  public static void setAccessToken(SplashFragment instance, String value) {
    // The string is stored in gcdmLoginUrl. The caller must pass the sign-in page URL here,
    // whatever the method name suggests.
    instance.gcdmLoginUrl = value;
  }

  /**
   * The registration page URL (@Named("registerUrl")).
   */
  public static void setUserAgent(SplashFragment instance, String value) {
    // The string is stored in gcdmRegisterUrl, so the registration page URL must be passed to this
    // setter.
    instance.gcdmRegisterUrl = value;
  }
}
