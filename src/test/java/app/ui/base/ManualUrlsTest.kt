/*
 * Checks how ManualUrls picks a server environment from the baseUrlEnvironment preference, read
 * through SettingsStore, and how it builds the manual base URL for that environment.
 */
package app.ui.base

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualUrlsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * commit writes synchronously, so a SettingsStore built afterwards already sees the value.
     */
    private fun storeEnvironment(label: String) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("baseUrlEnvironment", label).commit()

    @Test
    fun defaultEnvironmentFollowsTheRegionFlavor() {
        // Both a missing SettingsStore and the Default label resolve to KEY_PROD_US in this region
        // flavor.
        assertEquals(ManualUrls.Environment.KEY_PROD_US, ManualUrls.resolveEnvironment(null))
        storeEnvironment("Default")
        assertEquals(ManualUrls.Environment.KEY_PROD_US, ManualUrls.resolveEnvironment(SettingsStore(context)))
        assertEquals("https://manual.example/bamobile/manual/v1.2/", ManualUrls.buildManualUrl(null))
    }

    @Test
    fun storedEnvironmentPicksItsHost() {
        storeEnvironment("Int Public CN")
        val settings = SettingsStore(context)
        assertEquals(ManualUrls.Environment.KEY_INT_PUBLIC_CN, ManualUrls.resolveEnvironment(settings))
        assertEquals("https://manual-int-cn.example/bamobile/manual/v1.2/", ManualUrls.buildManualUrl(settings))
        // readBaseUrlEnvironment reads the same preference straight from the context, without a
        // SettingsStore instance.
        assertEquals(ManualUrls.Environment.KEY_INT_PUBLIC_CN, SettingsStore.readBaseUrlEnvironment(context))
    }
}
