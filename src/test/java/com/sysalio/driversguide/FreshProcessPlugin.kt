package com.sysalio.driversguide

import android.os.AsyncTask
import android.os.Looper
import app.account.TestAndroidKeyStore
import com.sysalio.driversguide.ui.splash.SplashFragment
import ly.count.android.sdk.Countly
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.util.concurrent.ThreadPoolExecutor

/**
 * Host part, run before Robolectric creates each test's Application (listed in META-INF/services):
 * the start finds what a fresh process on a device has. The "AndroidKeyStore" provider is there
 * (the start injects the AccessTokenStore, whose key store app/di/KeyStoreModule asks for by
 * name), the Countly SDK, a process-wide singleton, is not started yet, and the splash's
 * process-wide disclaimer flags (its companion object) are false.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        TestAndroidKeyStore.install()
        // The last test's requests (AsyncTasks) end and their results reach its SDK before it stops.
        val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        val end = System.currentTimeMillis() + 10_000
        while (pool.activeCount > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        Looper.getMainLooper()?.let { shadowOf(it).idle() }
        Countly.sharedInstance().halt()
        for (flag in listOf("legalDisclaimerAnimated", "legalDisclaimerAccepted", "newOwnersManualAnimated")) {
            SplashFragment::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(null, false)
        }
    }
}
