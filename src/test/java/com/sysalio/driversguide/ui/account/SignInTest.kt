/*
 * Robolectric test that launching HomeActivity with the callback URI for an existing account signs
 * in: the tokens and the customer account, including its vehicles, end up in the application's
 * stores.
 */
package com.sysalio.driversguide.ui.account

import android.content.Intent
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Signs in through the stand-in's sign-in service: the callback code ends in a stored account. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun callbackCodeSignsInAndStoresTokensAndAccount() {
        val app = RuntimeEnvironment.getApplication() as DriversGuideApplication
        // callbackUri without a given name does not register, so this signs in an existing account
        // whose name and vehicle are what the assertions expect.
        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, callbackUri("driver@example.com"))).setup()

        waitFor { app.mCustomerStore.customer != null }

        assertTrue(app.mAccessTokenStore.hasValidAccessToken())
        val customer = app.mCustomerStore.customer!!
        assertEquals("Alex", customer.givenName)
        assertEquals("driver@example.com", customer.accountResponse?.email)
        // Both vehicles and its list are nullable; !! makes the test fail outright when either is
        // missing.
        assertTrue(customer.vehicles?.vehicles!!.any { it.vin == "WMWXR3C08K2H12345" })
    }
}
