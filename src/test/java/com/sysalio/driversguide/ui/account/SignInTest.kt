package com.sysalio.driversguide.ui.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.HomeActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.time.Duration

/** Signs in through the stand-in's sign-in service: the callback code ends in a stored account. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private fun callbackUri(email: String): Uri {
        StandInServer.start()
        val url = "https://login.automaker-us.example/oneid/authorize?client=driversguide&response_type=code" +
            "&redirect_uri=minidriversguide://callback&state=s&scope=authenticate_user&email=$email&password=standin"
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build())
            .execute().use { return Uri.parse(it.header("Location")) }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun callbackCodeSignsInAndStoresTokensAndAccount() {
        val app = RuntimeEnvironment.getApplication() as DriversGuideApplication
        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, callbackUri("driver@example.com"))).setup()

        waitFor { app.mCustomerStore.customer != null }

        assertTrue(app.mAccessTokenStore.hasValidAccessToken())
        val customer = app.mCustomerStore.customer!!
        assertEquals("Alex", customer.givenName)
        assertEquals("driver@example.com", customer.accountResponse?.email)
        assertTrue(customer.vehicles?.vehicles!!.any { it.vin == "WMWXR3C08K2H12345" })
    }
}
