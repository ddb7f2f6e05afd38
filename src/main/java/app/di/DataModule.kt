/*
 * Supplies the storage layer to the dependency graph. A ManualsDatabase built from the held
 * context is handed to the account, bookmark, manual and PDF metadata repositories, while policy
 * data is kept in a SharedPreferences file read through Gson.
 */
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

class StorageModule(private val mContext: Context) {
  fun provideAccountStore(databaseHelper: ManualsDatabase) =
    AccountCache(databaseHelper)

  fun provideBookmarkRepository(databaseHelper: ManualsDatabase) =
    BookmarkRepository(databaseHelper)

  /**
   * Hands out the Context given to the constructor, which AppComponentProvider sets to the
   * Application.
   */
  fun provideContext(): Context = mContext

  /**
   * AccountRepository reads both the database and the AccountCache, so an AccountCache must be
   * providable before it.
   */
  fun provideCustomerStore(
    databaseHelper: ManualsDatabase,
    accountStore: AccountCache
  ) = AccountRepository(databaseHelper, accountStore)

  fun provideFeedbackPromptScheduler(
    context: Context,
    manualStore: ManualRepository
  ) = FeedbackPromptScheduler(context, manualStore)

  fun provideGson() = Gson()

  fun provideDatabaseHelper(context: Context) = ManualsDatabase(context)

  fun provideDownloadManager() = DownloadManager()

  fun provideManualStore(databaseHelper: ManualsDatabase) =
    ManualRepository(databaseHelper)

  fun providePdfMetadataCache(databaseHelper: ManualsDatabase) =
    PdfMetadataCache(databaseHelper)

  fun providePolicyStore(sharedPreferences: SharedPreferences, gson: Gson) =
    PrivacyPolicyStore(sharedPreferences, gson)

  fun providePreferencesStore(context: Context) = PreferencesStore(context)

  /**
   * MODE_PRIVATE keeps the POLICY_PREFS file readable only by this app.
   */
  fun providePolicyPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("POLICY_PREFS", Context.MODE_PRIVATE)
}
