package app.di

import account.AccountCache
import account.BookmarkRepository
import account.ManualRepository
import account.PdfMetadataCache
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import download.DownloadManager
import app.storage.ManualsDatabase
import app.storage.PreferencesStore
import app.userdata.AccountRepository
import app.userdata.FeedbackPromptScheduler
import app.userdata.PrivacyPolicyStore

/**
 * mContext is the Application passed in by AppComponentProvider.
 */
class StorageModule(private val mContext: Context) {
  fun provideAccountStore(databaseHelper: ManualsDatabase) =
    AccountCache(databaseHelper)

  /**
   * Returns a BookmarkRepository despite the name.
   */
  fun provideSettingsStore(databaseHelper: ManualsDatabase) =
    BookmarkRepository(databaseHelper)

  fun provideContext(): Context = mContext

  fun provideCustomerStore(
    databaseHelper: ManualsDatabase,
    accountStore: AccountCache
  ) = AccountRepository(databaseHelper, accountStore)

  /**
   * Returns a FeedbackPromptScheduler despite the name.
   */
  fun provideManualFileStore(
    context: Context,
    manualStore: ManualRepository
  ) = FeedbackPromptScheduler(context, manualStore)

  fun provideGson() = Gson()

  fun provideDatabaseHelper(context: Context) = ManualsDatabase(context)

  /**
   * Returns a DownloadManager despite the name.
   */
  fun provideSessionStore() = DownloadManager()

  fun provideManualStore(databaseHelper: ManualsDatabase) =
    ManualRepository(databaseHelper)

  /**
   * Returns a PdfMetadataCache despite the name.
   */
  fun provideSubscriptionStore(databaseHelper: ManualsDatabase) =
    PdfMetadataCache(databaseHelper)

  fun providePolicyStore(sharedPreferences: SharedPreferences, gson: Gson) =
    PrivacyPolicyStore(sharedPreferences, gson)

  /**
   * Returns a PreferencesStore despite the name.
   */
  fun provideDatabaseUpgrader(context: Context) = PreferencesStore(context)

  fun providePolicyPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("POLICY_PREFS", Context.MODE_PRIVATE)
}
