package com.sysalio.driversguide

import app.account.TestAndroidKeyStore
import com.sysalio.driversguide.ui.splash.SplashFragment
import ly.count.android.sdk.Countly
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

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
        Countly.sharedInstance().halt()
        for (flag in listOf("legalDisclaimerAnimated", "legalDisclaimerAccepted", "newOwnersManualAnimated")) {
            SplashFragment::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(null, false)
        }
    }
}
