/*
 * Robolectric test of account deletion from the account management screen. It signs in a newly
 * registered account, opens the deletion fragment, confirms and deletes, and expects local account
 * data gone and the home screen started. Each asynchronous step is awaited with waitFor, and
 * checked again afterwards because waitFor also returns on timeout.
 */
package com.sysalio.driversguide.ui.account

import android.view.View
import android.widget.TextView
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.account.manage.AccountDeletionFragment
import com.sysalio.driversguide.ui.account.manage.AccountManagementActivity
import com.sysalio.driversguide.ui.home.HomeActivity
import deletion.DeletionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountDeletionTest {

    @Test
    fun deletingTheAccountCallsTheServiceClearsLocalDataAndGoesHome() {
        val app = RuntimeEnvironment.getApplication() as DriversGuideApplication
        // newAccountCode registers an account named "Pat", which is why the shown given name must
        // be "Pat".
        DriversGuideApplication.getApplicationComponent(app).customerAccountManager().login(newAccountCode())
        waitFor { app.mCustomerStore.customer != null }

        val activity = Robolectric.buildActivity(AccountManagementActivity::class.java).setup().get()
        assertEquals("Pat", activity.findViewById<TextView>(R.id.account_given_name).text.toString())
        activity.findViewById<View>(R.id.account_delete).performClick()
        // The fragment is looked up only once its view exists, since the clicks below go through
        // requireView.
        waitFor { activity.supportFragmentManager.fragments.any { it is AccountDeletionFragment && it.view != null } }
        val deletion = activity.supportFragmentManager.fragments.filterIsInstance<AccountDeletionFragment>().single()

        // The notice is clicked first and the delete button second, the order a user takes.
        deletion.requireView().findViewById<View>(R.id.confirm_notice).performClick()
        deletion.requireView().findViewById<View>(R.id.delete_button).performClick()
        waitFor { deletion.viewModel.state.value == DeletionState.Deleted }
        assertEquals(DeletionState.Deleted, deletion.viewModel.state.value)
        // Reaching Deleted is not enough: the stored customer and the access token must both be
        // cleared.
        assertNull(app.mCustomerStore.customer)
        assertFalse(app.mAccessTokenStore.hasValidAccessToken())

        deletion.requireView().findViewById<View>(R.id.ok_button).performClick()
        // OK finishes the management screen and starts HomeActivity, which is read from the
        // shadow's queue.
        waitFor { activity.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
