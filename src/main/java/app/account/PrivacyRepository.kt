/*
 * Fetches the privacy policy for the device's country, caches it in a store and publishes each
 * outcome on policySubject. It also turns a policy into the consent records that a user accepts.
 * loadPolicy runs at most one request at a time through the initializing flag, and the cached
 * policy and consents are read back from the store. needsConsentUpdate compares saved consents
 * against the current policy's major version.
 */
package app.account

import android.annotation.SuppressLint
import android.content.Context

import app.brand2.DeviceInfo
import config.AppConfig
import app.network.DataResult
import app.network.PrivacyPolicyApi
import app.userdata.PrivacyPolicyStore

import io.reactivex.schedulers.Schedulers

import io.reactivex.subjects.PublishSubject

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

import privacy.PolicyConsent
import privacy.PrivacyPolicy

import java.util.Locale

@SuppressLint("CheckResult") class PrivacyRepository(
    private val privacyService: PrivacyPolicyApi,
    private val policyStore: PrivacyPolicyStore,
    private val context: Context
) {
    /**
     * Emits a success or failure for each finished load; like any PublishSubject, it gives no
     * earlier results to subscribers that join later.
     */
    val policySubject: PublishSubject<DataResult<PrivacyPolicy?>> = PublishSubject.create()
    /**
     * Reset on the io thread when a request ends, so it is volatile to keep that write visible to
     * callers.
     */
    @Volatile
    private var initializing = false

    val policy: PrivacyPolicy?
        get() = policyStore.privacyPolicy

    val consents: List<PolicyConsent>
        get() = policyStore.consents ?: emptyList()

    fun loadPolicy() {
        if (!initializing) {
            initializing = true
            // The Disposable from subscribe is dropped, which the class-level CheckResult
            // suppression allows.
            privacyService.getPrivacyPolicy(DeviceInfo.countryOf(Locale.getDefault()))
                .subscribeOn(Schedulers.io())
                .doOnNext { policy ->
                    if (policy.hasTextBlock()) {
                        // Only policies with a text block are cached, but every fetched policy is
                        // still emitted.
                        policyStore.savePrivacyPolicy(policy)
                    }
                }
                .subscribe({ policy ->
                    policySubject.onNext(DataResult.success(policy))
                    initializing = false
                }, { throwable ->
                    policySubject.onNext(DataResult.failure(throwable))
                    initializing = false
                })
        }
    }

    fun buildConsents(policy: PrivacyPolicy?): MutableList<PolicyConsent> {
        val consents : MutableList<PolicyConsent> = mutableListOf<PolicyConsent>()
        // A null policy gives an empty list.
        policy?.let {
            val now = DateTime.now().withZone(DateTimeZone.forID("GMT"))
            val fmt = ISODateTimeFormat.dateTime().print(now)
            val textBlock = policy.findTextBlock()
            // Only the first usage definition is used, and an empty list there makes get(0) throw.
            val usageDefinition = textBlock?.usageDefinitions?.get(0)
            val legalEntity = usageDefinition?.legalEntities
            val purpose = usageDefinition?.purposes
            val usage = usageDefinition?.usages
            // Adds one consent for each combination, so 2 legal entities, 3 purposes and 1 usage
            // give 6 records, all with the same GMT timestamp; textBlock!! below is reached only
            // when usageDefinition, read through textBlock, is non-null.
            legalEntity?.forEach {
                purpose?.forEach { p ->
                    usage?.forEach { u ->
                        consents.add(PolicyConsent(country = DeviceInfo.countryOf(Locale.getDefault()),
                                language = textBlock!!.language,
                                legalEntityId = it.id.toString(),
                                majorVersion = policy.majorVersion,
                                minorVersion = policy.minorVersion,
                                policyId = policy.name,
                                purposeId = p.id.toString(),
                                usageId = u.id.toString(),
                                consentDate = fmt,
                                consent = "ACCEPTED",
                                touchpointId = "driversguide",
                                brand = AppConfig.brand.code))
                    }
                }
            }
        }
        return consents
    }

    companion object {
        fun needsConsentUpdate(userConsents: List<PolicyConsent>, policy: PrivacyPolicy?): Boolean {
            if (userConsents.isEmpty()) {
                return true
            }

            // Matches by policy name, so a user whose consents are all for other policies still
            // needs an update.
            val currentConsent = userConsents.firstOrNull { it.policyId == policy?.name }

            // Only a rise in the major version forces an update: a stored 2.1 against policy 2.5
            // gives false, and against 3.0 gives true.
            return currentConsent == null ||
                    policy == null ||
                    (currentConsent.majorVersion < policy.majorVersion
                    )
        }
    }
}
