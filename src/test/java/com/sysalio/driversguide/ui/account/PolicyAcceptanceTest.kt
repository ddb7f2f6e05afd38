/*
 * Robolectric test that a newly registered account lacks consent to the current privacy policy,
 * and that accepting it on PolicyAcceptanceActivity records consent and closes the screen. The
 * fragment's own repository and account manager are used, so the login and consent state seen here
 * are the ones the screen acts on.
 */
package com.sysalio.driversguide.ui.account

import app.account.PrivacyRepository
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class PolicyAcceptanceTest {

    @Test
    fun newAccountNeedsConsentAndAcceptingSendsIt() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(PolicyAcceptanceActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PolicyAcceptanceFragment
        val repository = fragment.privacyRepository
        fragment.accountManager.login(newAccountCode())
        // needsConsentUpdate is only meaningful once login has finished and the policy has loaded.
        waitFor { fragment.accountManager.loading.value == false && repository.policy != null }
        assertTrue(PrivacyRepository.needsConsentUpdate(repository.consents, repository.policy))

        val view = fragment.requireView()
        val accept = view.findViewById<android.widget.Button>(R.id.privacy_policy_accept_button)
        // Accepting stays disabled until the checkbox is ticked; the button may be enabled
        // asynchronously, hence the wait.
        assertFalse(accept.isEnabled)
        view.findViewById<android.widget.CheckBox>(R.id.privacy_policy_check).performClick()
        waitFor { accept.isEnabled }
        accept.performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // After acceptance, the consents held by the repository match the policy.
        assertFalse(PrivacyRepository.needsConsentUpdate(repository.consents, repository.policy))
    }
}
