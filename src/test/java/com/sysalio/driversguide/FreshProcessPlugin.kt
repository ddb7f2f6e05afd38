package com.sysalio.driversguide

import app.account.TestAndroidKeyStore
import ly.count.android.sdk.Countly
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Host part, run before Robolectric creates each test's Application (listed in META-INF/services):
 * the start finds what a fresh process on a device has. The "AndroidKeyStore" provider is there
 * (the start injects the AccessTokenStore, whose key store app/di/KeyStoreModule asks for by
 * name), and the Countly SDK, a process-wide singleton, is not started yet.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        TestAndroidKeyStore.install()
        Countly.sharedInstance().halt()
    }
}
