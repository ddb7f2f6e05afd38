/*
 * Manages the signed-in customer's account. It exchanges an authorization code for tokens, loads
 * the account, business partner and consents from CustomerApi, and writes them to the local
 * stores. Changes to names, vehicles and consents are sent as partial Customer payloads through
 * updateCustomer, and the returned customer is saved again with the cached AccountResponse
 * attached. Operations return nothing; each reports success or failure on its own PublishSubject,
 * exposed by the getters at the end, so observers must subscribe before starting the operation.
 * currentAccount is set only by login or loadAccount, so later updates attach it only after one of
 * them has succeeded.
 */
package app.account

import account.AccountCache
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.analytics2.Analytics
import app.brand2.AppEnvironment
import app.brand2.DeviceInfo
import app.brand2.filterVehiclesWithVin
import app.network.ApiResult
import app.network.CustomerApi
import app.settings.SettingsStore
import app.ui.base.BrandConfig
import app.userdata.AccountRepository
import app.userdata.PrivacyPolicyStore
import auth.AuthService
import com.sysalio.driversguidecore.exceptions.GCDMAccountException
import com.sysalio.driversguidecore.model.api.account.AccountResponse
import com.sysalio.driversguidecore.model.api.account.Customer
import com.sysalio.driversguidecore.model.api.account.Extension
import com.sysalio.driversguidecore.model.api.account.Parameter
import com.sysalio.driversguidecore.model.api.account.Vehicle
import com.sysalio.driversguidecore.model.api.account.VehiclesList
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualMetadata
import logging.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import privacy.PolicyConsent
import profile.CustomerAccount
import profile.UserName
import retrofit2.HttpException

@SuppressLint("CheckResult")
class CustomerAccountManager(
    private val accessTokenStore: AccessTokenStore,
    private val accountService: CustomerApi,
    private val authService: AuthService,
    private val customerStore: AccountRepository,
    private val accountStore: AccountCache,
    private val policyStore: PrivacyPolicyStore,
    private val localeStore: SettingsStore?
) {
    /**
     * Each subject carries the outcome of one kind of request; a PublishSubject keeps no last
     * value, so an event emitted with no subscriber is lost.
     */
    private val loginState: PublishSubject<ApiResult> = PublishSubject.create()
    private val vehicleListState: PublishSubject<ApiResult> = PublishSubject.create()
    private val nameChangeState: PublishSubject<ApiResult> = PublishSubject.create()
    private val addVehiclesState: PublishSubject<ApiResult> = PublishSubject.create()
    private val updateVehicleState: PublishSubject<ApiResult> = PublishSubject.create()
    private val consentsState: PublishSubject<ApiResult> = PublishSubject.create()
    private val pendingState: PublishSubject<ApiResult> = PublishSubject.create()
    private val syncState: PublishSubject<ApiResult> = PublishSubject.create()
    /**
     * Holds the AccountResponse from the latest successful login or loadAccount. It is null before
     * either succeeds and after logout, and then applyCustomerUpdate stores customers with a null
     * accountResponse.
     */
    private var currentAccount: AccountResponse? = null
    /**
     * Only login changes this: true from its start until its stream ends. It is set with value on
     * the caller's thread, which LiveData requires to be the main thread, and reset with
     * postValue, which works from any thread.
     */
    var loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
        private set

    /**
     * The locale for account API may be further overridden by the settings api.
     *
     * This function will get the settings override, if it is present.
     */
    fun getLocale(): String =
        if (AppEnvironment.isProdBuild()) {
            // Production builds ignore the settings override and use the account URL from
            // DeviceInfo alone.
            DeviceInfo.buildUrlForAccount(localeStore)
        } else {
            // Other builds prefer a non-empty GCDM locale from the settings store; a null store,
            // or a null or empty locale, falls through to the default.
            val overriddenLocale = localeStore?.getGcdmLocale()
            if (!overriddenLocale.isNullOrEmpty()) {
                val clientId = DeviceInfo.buildUrlForLocale(overriddenLocale, localeStore)
                Logger.instance.info("Found GCDM locale override: $overriddenLocale, so client variant is: $clientId")
                clientId
            } else {
                // The trailing elvis applies to the whole if expression, so whichever branch
                // yields null, the method still returns a non-null String.
                DeviceInfo.buildUrlForAccount(localeStore)
            }
        }
            ?: ""

    /**
     * Builds a cold stream, so nothing is requested until it is subscribed. Account and
     * business-partner lists are fetched in parallel and zipped, so both must emit before pairing,
     * and an error from either fails the whole stream.
     */
    private fun loadCustomerAccountRequest(): Observable<CustomerAccount> {
        return Observable
            .zip(
                accountService.getAccount(getLocale()),
                accountService.getBusinessPartner(getLocale())
            ) { accounts, customers ->
                val account =
                    accounts.firstOrNull() ?: throw GCDMAccountException.MissingUserAccountException()
                // The partner is matched on gcid rather than taken first. For example, partners
                // with gcids A and B and an account with gcid B pick B; with no match, the
                // exception thrown inside zip reaches subscribers through onError.
                val customer = customers.firstOrNull { it.gcid == account.gcid }
                    ?: throw GCDMAccountException.MissingBusinessPartnerException()
                return@zip Pair(account, customer)
            }
            .flatMap { (account, customer) ->
                return@flatMap customer.gcid?.let {
                    // Consents are requested with the matched partner's gcid; a null gcid ends the
                    // stream with MissingGcidException and sends no request.
                    accountService.getConsents(it).onErrorReturn { throwable ->
                        if (throwable is HttpException && throwable.code() == 404) {
                            // A 404 here becomes an empty consent list so the account still loads;
                            // any other error, HTTP or not, is rethrown and fails the load.
                            emptyList()
                        } else {
                            throw throwable
                        }
                    }.map { consents ->
                        return@map CustomerAccount(customer, account, consents)
                    }
                } ?: throw GCDMAccountException.MissingGcidException()
            }
    }

    /**
     * Runs after updateCustomer succeeds. It attaches the cached currentAccount to the returned
     * customer before saving it, and stores nothing when the response has no customer.
     */
    private fun applyCustomerUpdate(account: CustomerAccount) {
        account.customer?.accountResponse = this.currentAccount
        account.customer?.let(customerStore::saveCustomer)
    }

    /**
     * Records the vehicle count in analytics, with an empty list when the customer or its vehicles
     * are null. It then saves the customer with this account attached and caches the account for
     * later applyCustomerUpdate calls.
     */
    private fun storeAccount(customer: Customer?, account: AccountResponse) {
        val vehicles = customer?.vehicles?.vehicles ?: emptyList()
        Analytics.updateVehicleCount(vehicles)
        customer?.let { it.accountResponse = account }
        customer?.let(customerStore::saveCustomer)
        currentAccount = account
    }

    private fun updateCustomerName(firstName: String, lastName: String) {
        // Works on a copy, so the stored customer object itself is not renamed. With no stored
        // customer, nothing is sent and nameChangeState gets no event.
        customerStore.customer?.copy()?.apply {
            givenName = firstName
            surname = lastName
            accountService.updateCustomer(CustomerAccount(this), getLocale())
                .subscribe(
                    { accountResponse ->
                        val newUser =
                            UserName(
                                accountResponse.customer?.givenName ?: "",
                                accountResponse.customer?.surname ?: ""
                            )
                        // Only the user name is updated locally, from the names the server
                        // returns; a missing customer or name becomes an empty string.
                        customerStore.updateUserName(newUser)
                        nameChangeState.onNext(ApiResult.success())
                    },
                    { userNameChangeError(it) }
                )
        }
    }

    fun updateVehicleBrand(vehicle: Vehicle, brand: String) {
        Logger.instance.info("Updating $vehicle to brand: $brand")
        // The caller's Vehicle is changed in place before the request, so it keeps the new brand
        // even if the update fails.
        vehicle.brand = brand
        // The payload holds only this vehicle under a PERSON partner category, not the full stored
        // customer.
        val customer = Customer(vehicles = VehiclesList(listOf(vehicle)), partnerCategory = "PERSON")
        accountService.updateCustomer(CustomerAccount(customer), getLocale())
            .subscribe(
                {
                    applyCustomerUpdate(it)
                    updateVehicleState.onNext(ApiResult.success())
                },
                {
                    updateVehicleState.onNext(ApiResult.failure(it))
                }
            )
    }

    fun updateVehicleBrandByVin(vin: String, metadata: ManualMetadata) {
        val brand = metadata.description
        val vehicle = this.getVehicles().firstOrNull { it.vin == vin }
        // Sends an update only when a vehicle from getVehicles has this VIN, the description is
        // non-null and it differs from the current brand. For example, brand X with description X
        // sends nothing.
        if (vehicle != null && vehicle.brand != brand && brand != null) {
            updateVehicleBrand(vehicle, brand)
        }
    }

    fun addManualVehicle(manual: Manual) {
        // The manual's description travels as a vehicleDescription extension parameter. The brand
        // is the manual's own brand code, which may be null.
        val parameter = Parameter(key = "vehicleDescription", value = manual.description)
        val parameters = Extension(parameters = listOf(parameter))
        val manualVehicle = Vehicle(
            vin = manual.vin,
            modelDescription = manual.model,
            brand = manual.brand?.code,
            extension = parameters
        )
        val customer = Customer(vehicles = VehiclesList(listOf(manualVehicle)), partnerCategory = "PERSON")
        accountService.updateCustomer(CustomerAccount(customer), getLocale())
            .subscribe(
                { addVehiclesSuccess(it) },
                { addVehiclesError(it) }
            )
    }

    fun addManualVehicles(manuals: List<Manual>) {
        val manualVehicles = manuals.map { manual ->
            val parameter = Parameter(key = "vehicleDescription", value = manual.description)
            val parameters = Extension(parameters = listOf(parameter))

            // Unlike addManualVehicle, every vehicle here gets BrandConfig.currentBrandCode
            // instead of the manual's brand.
            Vehicle(
                vin = manual.vin,
                modelDescription = manual.model,
                brand = BrandConfig.currentBrandCode,
                extension = parameters
            )
        }
        val customer = Customer(vehicles = VehiclesList(manualVehicles), partnerCategory = "PERSON")
        // All vehicles go in one request, so a single addVehiclesState event reports the whole
        // batch; an empty list still sends a request.
        accountService.updateCustomer(CustomerAccount(customer), getLocale())
            .subscribe(
                { addVehiclesSuccess(it) },
                { addVehiclesError(it) }
            )
    }

    private fun addVehiclesError(thr: Throwable) {
        Logger.instance.error(thr)
        addVehiclesState.onNext(ApiResult.failure(thr))
    }

    private fun addVehiclesSuccess(customerAccount: CustomerAccount) {
        applyCustomerUpdate(customerAccount)
        addVehiclesState.onNext(ApiResult.success())
    }

    private fun userNameChangeError(thr: Throwable) {
        Logger.instance.error(thr)
        nameChangeState.onNext(ApiResult.failure(thr))
    }

    fun syncAccount() {
        // Calls deleteCustomer with the current locale and reports only the outcome on syncState;
        // no local store is changed here.
        accountService.deleteCustomer(getLocale())
            .subscribe(
                { syncState.onNext(ApiResult.success()) },
                { syncState.onNext(ApiResult.failure(it)) }
            )
    }

    fun login(code: String) {
        loading.value = true
        // The token call runs on the IO scheduler and later steps on the main thread. Tokens are
        // saved in doOnNext, before the account load is subscribed.
        authService.fetchToken(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { tokenResponse ->
                accessTokenStore.saveTokens(tokenResponse)
            }
            .flatMap { loadCustomerAccountRequest() }
            .doFinally {
                // doFinally runs on completion, error or disposal, so loading is reset on every
                // exit path.
                loading.postValue(false)
            }
            .subscribe(
                {
                    // Consents are saved even when the account response turns out to be null.
                    policyStore.saveConsents(it.consents)
                    val account = it.accountResponse
                    if (account == null) {
                        val thr = Throwable("No Customer Account found")
                        Logger.instance.error(thr)
                        // A null account is reported through ApiResult(thr) rather than
                        // ApiResult.failure, and unlike the error path the saved tokens are kept.
                        loginState.onNext(ApiResult(thr))
                    } else {
                        storeAccount(it.customer, account)
                        loginState.onNext(ApiResult.success())
                    }
                },
                {
                    Logger.instance.error(it)
                    // Any error, from the token fetch or the account load, clears the saved tokens
                    // so none remain from a failed login.
                    accessTokenStore.clear()
                    loginState.onNext(ApiResult.failure(it))
                }
            )
    }

    /**
     * Reloads the account with the existing tokens. It neither touches loading nor emits on any
     * subject, so its result shows only in the stores.
     */
    fun loadAccount() {
        loadCustomerAccountRequest()
            .subscribe(
                {
                    policyStore.saveConsents(it.consents)
                    val c = it.accountResponse
                    // A null account response leaves the stored customer and currentAccount
                    // unchanged.
                    if (c != null) {
                        storeAccount(it.customer, c)
                    }
                },
                {
                    Logger.instance.error(it)
                    if (it is NullPointerException) {
                        // the access token is kept on a NullPointerException
                        return@subscribe
                    }
                    // Every error other than a NullPointerException clears the saved tokens,
                    // whether it is an HTTP failure or a GCDMAccountException.
                    accessTokenStore.clear()
                }
            )
    }

    fun getVehicles(): List<Vehicle> {
        // Reads from the stored customer, not the server. It starts from an empty list when
        // nothing is stored, then applies filterVehiclesWithVin.
        val vehicles = customerStore.customer?.vehicles?.vehicles ?: arrayListOf()
        return vehicles.filterVehiclesWithVin()
    }

    fun updateVehicleStatuses(vehicles: List<Vehicle>) {
        // Every passed vehicle is marked selected in place, so the caller's objects change
        // whatever the request's outcome.
        vehicles.forEach { it.selected = true }
        val customer = Customer(vehicles = VehiclesList(vehicles), partnerCategory = "PERSON")
        accountService.updateCustomer(CustomerAccount(customer), getLocale())
            .subscribe(
                {
                    applyCustomerUpdate(it)
                    updateVehicleState.onNext(ApiResult.success())
                },
                {
                    updateVehicleState.onNext(ApiResult.failure(it))
                }
            )
    }

    /**
     * Clears local state only, with no server call. Resetting currentAccount stops later updates
     * from attaching the old account.
     */
    fun logout() {
        currentAccount = null
        accessTokenStore.clear()
        customerStore.clear()
        accountStore.clear()
        policyStore.clearPrivacyPolicy()
    }

    fun updateConsents(consents: List<PolicyConsent>) {
        // The payload carries only the consents. The stored consents are replaced with those the
        // server returns, not those sent.
        accountService.updateCustomer(CustomerAccount(consents = consents), getLocale())
            .subscribe(
                {
                    policyStore.saveConsents(it.consents)
                    consentsState.onNext(ApiResult.success())
                },
                {
                    consentsState.onNext(ApiResult.failure(it))
                }
            )
    }

    fun updateFirstName(newFirstName: String) {
        // The other name comes from the stored customer, so only one part changes. For example,
        // stored surname S and new first name F sends F and S.
        val surname = customerStore.customer?.surname ?: ""
        updateCustomerName(newFirstName, surname)
    }

    fun updateLastName(newLastName: String) {
        val givenName = customerStore.customer?.givenName ?: ""
        updateCustomerName(givenName, newLastName)
    }

    /**
     * These getters return the subjects themselves rather than read-only Observables, so callers
     * can also push events into them.
     */
    fun getSyncState(): PublishSubject<ApiResult> {
        return this.syncState
    }

    fun getLoginState(): PublishSubject<ApiResult> {
        return this.loginState
    }

    fun getVehicleListState(): PublishSubject<ApiResult> {
        return this.vehicleListState
    }

    fun getNameChangeState(): PublishSubject<ApiResult> {
        return this.nameChangeState
    }

    fun getConsentsState(): PublishSubject<ApiResult> {
        return this.consentsState
    }
    fun getUpdateVehicleState(): PublishSubject<ApiResult> {
        return this.updateVehicleState
    }

    fun getAddVehiclesState(): PublishSubject<ApiResult> {
        return this.addVehiclesState
    }
}
