package app.userdata

import account.AccountCache
import app.brand2.filterVehiclesWithVin
import app.storage.ManualsDatabase
import com.sysalio.driversguidecore.model.api.account.Customer
import com.sysalio.driversguidecore.model.api.account.Extension
import com.sysalio.driversguidecore.model.api.account.Parameter
import com.sysalio.driversguidecore.model.api.account.Vehicle
import na.a_2
import p3.UserName

/**
 * Holds at most one customer in memory, taken from the first stored customer row.
 */
class AccountRepository(
    databaseHelper: ManualsDatabase,
    private val accountStore: AccountCache
) {
    private val customerDao = databaseHelper.customers
    private val vehicleDao = databaseHelper.vehicles
    private val parameterDao = databaseHelper.parameters
    private var currentCustomer: Customer? = null

    val customer: Customer?
        get() {
            // While nothing is loaded, each read queries the database again, so it stays null
            // until a customer is stored.
            if (currentCustomer == null) {
                loadCustomer()
            }
            return currentCustomer
        }

    var customerSubject = a_2.y0<Customer>()
        private set

    init {
        loadCustomer()
    }

    private fun loadCustomer() {
        val customer = customerDao.queryForAll().firstOrNull()
        customer?.vehicles?.b(filterVehiclesWithVin(vehicleDao.queryForAll()))
        if (customer != null) {
            customer.accountResponse = accountStore.account
        }
        currentCustomer = customer
        // Subscribers are notified only when a stored customer was found.
        customer?.let { customerSubject.e(it) }
    }

    fun clear() {
        customerDao.delete(customerDao.queryForAll())
        currentCustomer?.vehicles?.a()?.let {
            vehicleDao.delete(it)
        }
        currentCustomer = null
        customerSubject.b()
        // Later subscribers get the new instance; earlier ones stay on the replaced one.
        customerSubject = a_2.y0()
    }

    fun findVehicle(vin: String): Vehicle? {
        // Searches only the customer already in memory and never loads from the database.
        return currentCustomer?.vehicles?.a()?.firstOrNull { it.d() == vin }
    }

    fun saveCustomer(customer: Customer) {
        // Both tables are emptied first so only this customer and its vehicles remain stored.
        vehicleDao.delete(vehicleDao.queryForAll())
        customerDao.delete(customerDao.queryForAll())

        // Set before persisting, so memory holds the customer even if writing it throws.
        currentCustomer = customer
        try {
            customerDao.create(customer)
        } catch (e: Exception) {
            df.a_2.a.c("Error setting the customer")
            customerDao.update(customer)
        }

        val vehicles = customer.vehicles?.a()?.let { filterVehiclesWithVin(it) } ?: emptyList()
        vehicleDao.create(vehicles)
        // Each parameter is given its extension before being written, so the stored rows refer
        // back to it.
        vehicles.forEach { vehicle ->
            vehicle.b()?.let { extension: Extension ->
                extension.parameters?.let { parameters: Collection<Parameter> ->
                    parameters.forEach { parameter -> parameter.extension = extension }
                    parameterDao.create(parameters)
                }
            }
        }
        customer.accountResponse?.let { accountResponse -> accountStore.saveAccount(accountResponse) }

        customerSubject.e(customer)
    }

    fun updateUserName(userName: UserName) {
        // Does nothing while no customer is loaded.
        currentCustomer?.let {
            it.surname = userName.b()
            it.givenName = userName.a()
            customerDao.update(it)
            customerSubject.e(it)
        }
    }
}
