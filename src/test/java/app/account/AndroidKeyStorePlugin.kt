package app.account

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Host part: installs the test "AndroidKeyStore" provider before Robolectric creates the
 * Application, whose start injects the AccessTokenStore (app/di/KeyStoreModule asks for the
 * provider by name, as on a device). Listed in META-INF/services.
 */
class AndroidKeyStorePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = TestAndroidKeyStore.install()
}
