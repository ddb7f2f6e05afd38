/*
 * Keeps one account response in memory, backed by a database table, and emits each loaded or saved
 * value through a BehaviorSubject. Saving deletes every stored row before writing the new one.
 */
package account

import app.storage.BatchingDao
import app.storage.ManualsDatabase
import com.sysalio.driversguidecore.model.api.account.AccountResponse
import io.reactivex.subjects.BehaviorSubject

class AccountCache(databaseHelper: ManualsDatabase) {
  private val dao: BatchingDao<AccountResponse, Int> = databaseHelper.accountResponses
  private val accountSubject: BehaviorSubject<AccountResponse>
  private var account: AccountResponse? = null

  init {
    accountSubject = BehaviorSubject.create()
    loadAccount()
  }

  private fun loadAccount() {
    // Only the first row is used; an empty table leaves the account null and emits nothing.
    val response = dao.queryForAll().firstOrNull()
    account = response
    if (response != null) {
      accountSubject.onNext(response)
    }
  }

  // Removes the stored account and completes the subject.
  fun clear() {
    dao.delete(dao.queryForAll())
    account = null
    accountSubject.onComplete()
  }

  fun getAccount(): AccountResponse? {
    // While the table stays empty, every call queries it again.
    if (account == null) {
      loadAccount()
    }
    return account
  }

  fun saveAccount(value: AccountResponse) {
    dao.delete(dao.queryForAll())
    account = value
    dao.create(value)
    accountSubject.onNext(value)
  }
}
