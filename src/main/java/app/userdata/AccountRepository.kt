/*
 * Keeps a single customer record, with its vehicles, extension parameters and account response, in
 * the local database and account cache, and holds it in memory. loadCustomer reads the stored
 * customer, saveCustomer replaces all customer and vehicle rows, and clear removes them. Each
 * load, save or name change that yields a customer pushes it into a BehaviorSubject, so new
 * subscribers get the latest one at once.
 */
package app.userdata

import account.AccountCache
import app.brand2.filterVehiclesWithVin
import app.storage.ManualsDatabase
import com.sysalio.driversguidecore.model.api.account.Customer
import com.sysalio.driversguidecore.model.api.account.Extension
import com.sysalio.driversguidecore.model.api.account.Parameter
import com.sysalio.driversguidecore.model.api.account.Vehicle
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import profile.UserName

class AccountRepository(
    databaseHelper: ManualsDatabase,
    private val accountStore: AccountCache
) {
    private val customerDao = databaseHelper.customers
    private val vehicleDao = databaseHelper.vehicles
    private val parameterDao = databaseHelper.parameters
    private var currentCustomer: Customer? = null

    /**
     * While no customer is held, each read queries the database again, so with an empty table
     * every access repeats the query and returns null.
     */
    val customer: Customer?
        get() {
            if (currentCustomer == null) {
                loadCustomer()
            }
            return currentCustomer
        }

    var customerSubject = BehaviorSubject.create<Customer>()
        private set

    init {
        loadCustomer()
    }

    private fun loadCustomer() {
        // Only the first customer row is used, and vehicles come from the whole vehicle table,
        // passed through filterVehiclesWithVin.
        val customer = customerDao.queryForAll().firstOrNull()
        customer?.vehicles?.vehicles = vehicleDao.queryForAll().filterVehiclesWithVin()
        if (customer != null) {
            customer.accountResponse = accountStore.getAccount()
        }
        currentCustomer = customer
        // Nothing is emitted when no customer is stored, so subscribers see no value rather than
        // null.
        customer?.let { customerSubject.onNext(it) }
    }

    fun clear() {
        customerDao.delete(customerDao.queryForAll())
        // Only vehicles of the in-memory customer are deleted; vehicle rows not attached to it
        // stay in the table.
        currentCustomer?.vehicles?.vehicles?.let {
            vehicleDao.delete(it)
        }
        currentCustomer = null
        // Completing ends every current subscription, so observers must read customerSubject
        // again; the new subject holds no value until the next load or save.
        customerSubject.onComplete()
        customerSubject = BehaviorSubject.create()
    }

    /**
     * Searches only the in-memory customer and does not call loadCustomer; returns null when no
     * customer is held or no VIN matches.
     */
    fun findVehicle(vin: String): Vehicle? {
        return currentCustomer?.vehicles?.vehicles?.firstOrNull { it.vin == vin }
    }

    fun saveCustomer(customer: Customer) {
        // Both tables are emptied first, so afterwards they hold only this customer and its
        // vehicles.
        vehicleDao.delete(vehicleDao.queryForAll())
        customerDao.delete(customerDao.queryForAll())

        currentCustomer = customer
        try {
            customerDao.create(customer)
        } catch (e: Exception) {
            Logger.e("Error setting the customer")
            customerDao.update(customer)
        }

        val vehicles = customer.vehicles?.vehicles?.filterVehiclesWithVin() ?: emptyList()
        vehicleDao.create(vehicles)
        // Each parameter gets its extension back-reference set before the parameters are stored.
        vehicles.forEach { vehicle ->
            vehicle.extension?.let { extension: Extension ->
                extension.parameters?.let { parameters: Collection<Parameter> ->
                    parameters.forEach { parameter -> parameter.extension = extension }
                    parameterDao.create(parameters)
                }
            }
        }
        customer.accountResponse?.let { accountResponse -> accountStore.saveAccount(accountResponse) }

        customerSubject.onNext(customer)
    }

    /**
     * Does nothing when no customer is held; otherwise changes both names, writes the row and
     * republishes the customer.
     */
    fun updateUserName(userName: UserName) {
        currentCustomer?.let {
            it.surname = userName.surname
            it.givenName = userName.givenName
            customerDao.update(it)
            customerSubject.onNext(it)
        }
    }
}
