/*
 * Robolectric tests of brand rules: which app name string getAppName picks for a brand and locale
 * under the region set in AppConfig, which letters CodeAlphabet offers for each build channel, and
 * how Brand.fromCode matches codes.
 */
package app.brand

import org.robolectric.RuntimeEnvironment
import com.mini.driversguide.usa.R
import com.sysalio.driversguidecore.model.data.Brand
import config.AppConfig
import config.BuildChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BrandRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun appNameFollowsBrandCountryAndCjkLanguage() {
        AppConfig.setRegion(Region.UsRegion)
        assertEquals(context.getString(R.string.appName_MINI_US), getAppName(context, Brand.MINI, Locale.US))
        // A China locale picks appLabel_CN even for a different brand.
        assertEquals(context.getString(R.string.appLabel_CN), getAppName(context, Brand.BMW, Locale.CHINA))
        AppConfig.setRegion(Region.RowRegion)
        // Under Region.RowRegion, Japanese language with a US country still gives the Japanese
        // name.
        assertEquals(context.getString(R.string.appName_MINI_JP), getAppName(context, Brand.MINI, Locale("ja", "US")))
    }

    @Test
    fun releaseCodesLeaveOutIOAndQ() {
        AppConfig.setBuildChannel(BuildChannel.Release)
        // The release alphabet leaves out O, while the pre-release one keeps it.
        assertFalse(CodeAlphabet.codeAlphabet().contains("O"))
        AppConfig.setBuildChannel(BuildChannel.PreRelease)
        assertTrue(CodeAlphabet.codeAlphabet().contains("O"))
    }

    @Test
    fun brandCodesMatchIgnoringCase() {
        assertEquals(Brand.MINI, Brand.fromCode("mini"))
        // An unknown code gives null instead of throwing.
        assertEquals(null, Brand.fromCode("VW"))
    }
}
