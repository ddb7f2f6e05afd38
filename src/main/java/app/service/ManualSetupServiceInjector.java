/*
 * Writes ready-made dependencies straight into the fields of a ManualSetupService. Each static
 * setter does a single field assignment with no checks, so a null value is stored as given and a
 * second call replaces the earlier value. The setters read no fields, so their order among
 * themselves does not matter, but all of them must run before the service uses those fields.
 */
package app.service;

import account.BookmarkRepository;
import account.ManualRepository;
import account.PdfMetadataCache;
import com.sysalio.driversguide.service.ManualSetupService;
import download.DownloadManager;
import okhttp3.Authenticator;

/**
 * Member injection of ManualSetupService: one setter per injected member, called by AppComponents.
 */
public final class ManualSetupServiceInjector {
  /**
   * Private, so the class is only ever used through its static setters.
   */
  private ManualSetupServiceInjector() {
  }

  public static void setDownloadManager(ManualSetupService instance, DownloadManager value) {
    instance.mDownloadManager = value;
  }

  public static void setManualRepository(ManualSetupService instance, ManualRepository value) {
    // The repository is stored in the field named mManualStore.
    instance.mManualStore = value;
  }

  public static void setBookmarkRepository(ManualSetupService instance, BookmarkRepository value) {
    instance.mBookmarkStore = value;
  }

  public static void setPdfMetadataCache(ManualSetupService instance, PdfMetadataCache value) {
    instance.mPdfStore = value;
  }

  /**
   * A new authenticator per injection.
   */
  public static void setAuthenticator(ManualSetupService instance, Authenticator value) {
    instance.mAuthenticator = value;
  }
}
