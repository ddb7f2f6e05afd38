package com.sysalio.driversguide.ui.account

import com.sysalio.driversguide.DriversGuideApplication
import deletion.AccountDeletionViewModel
import deletion.DeletionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountDeletionTest {

    @Test
    fun deletingTheAccountCallsTheServiceAndClearsLocalData() {
        val app = RuntimeEnvironment.getApplication() as DriversGuideApplication
        val accountManager = DriversGuideApplication.getApplicationComponent(app).customerAccountManager()
        accountManager.login(newAccountCode())
        waitFor { app.mCustomerStore.customer != null }

        val viewModel = AccountDeletionViewModel(app)
        viewModel.deleteAccount()
        waitFor { viewModel.state.value == DeletionState.Deleted }

        assertEquals(DeletionState.Deleted, viewModel.state.value)
        assertNull(app.mCustomerStore.customer)
        assertFalse(app.mAccessTokenStore.hasValidAccessToken())
    }
}
