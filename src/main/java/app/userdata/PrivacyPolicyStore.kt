/*
 * Persists the privacy policy and the user's policy consents as Gson JSON strings in shared
 * preferences and keeps the values in memory. The constructor loads both. The save and clear
 * methods write with apply() and then update the in-memory copy, so reads through this store see
 * the change at once.
 */
package app.userdata

import android.content.SharedPreferences
import com.google.gson.Gson
import privacy.PolicyConsent
import privacy.PolicyConsentsWrapper
import privacy.PrivacyPolicy

class PrivacyPolicyStore(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {
    var privacyPolicy: PrivacyPolicy? = null
        get() {
            // While no policy is held, each read goes back to preferences, so a missing entry is
            // read again on every access.
            if (field == null) loadFromPreferences()
            return field
        }
        private set

    var consents: List<PolicyConsent>? = null
        get() {
            if (field != null) loadFromPreferences()
            return field
        }
        private set

    init {
        loadFromPreferences()
    }

    /**
     * Overwrites both fields together; the list is unwrapped from PolicyConsentsWrapper, and a
     * null wrapper leaves consents null.
     */
    private fun loadFromPreferences() {
        val policyJson = preferences.getString(KEY_PRIVACY_POLICY, "")
        val consentsJson = preferences.getString(KEY_CONSENTS, "")
        privacyPolicy = gson.fromJson(policyJson, PrivacyPolicy::class.java)
        consents = gson.fromJson(consentsJson, PolicyConsentsWrapper::class.java)?.consents
    }

    fun savePrivacyPolicy(privacyPolicy: PrivacyPolicy) {
        val jsonPolicy = gson.toJson(privacyPolicy)
        preferences.edit().run {
            putString(KEY_PRIVACY_POLICY, jsonPolicy)
            apply()
        }
        this.privacyPolicy = privacyPolicy
    }

    fun clearPrivacyPolicy() {
        preferences.edit().run {
            remove(KEY_PRIVACY_POLICY)
            apply()
        }
        this.privacyPolicy = null
    }

    /**
     * A null list is still wrapped and stored under the key, not removed.
     */
    fun saveConsents(consents: List<PolicyConsent>?) {
        val jsonPolicy =
            gson.toJson(PolicyConsentsWrapper(consents))
        preferences.edit().run {
            putString(KEY_CONSENTS, jsonPolicy)
            apply()
        }
        this.consents = consents
    }

    companion object {
        private const val KEY_PRIVACY_POLICY = "KEY_PRIVACY_POLICY"
        private const val KEY_CONSENTS = "KEY_CONSENTS"
    }
}
