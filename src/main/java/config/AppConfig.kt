package config

import android.content.res.Resources
import app.brand.Region
import com.sysalio.driversguidecore.model.data.Brand

/**
 * The build flavor, set once at start by DriversGuideApplication.configureFlavor from
 * AppEnvironment: brand, region, build channel and platform.
 */
object AppConfig {

    private var currentBrand: Brand? = null
    private var currentRegion: Region = Region.RowRegion
    private var currentChannel: BuildChannel = BuildChannel.Release
    private var currentPlatform: AppPlatform = AppPlatform.Mobile

    @JvmStatic
    val instance: AppConfig
        get() = this

    @JvmStatic
    fun get(): AppConfig = this

    @JvmStatic
    fun setBrand(brand: Brand) {
        currentBrand = brand
    }

    @JvmStatic
    fun hasBrand(): Boolean = currentBrand != null

    @JvmStatic
    fun brand(): Brand = checkNotNull(currentBrand) { "No brand configured" }

    @JvmStatic
    fun getBrand(): Brand = brand()

    val brand: Brand
        @JvmName("brandValue") get() = brand()

    /** The brand the manual data is filtered and localized by. */
    val dataBrand: Brand
        get() = brand()

    @JvmStatic
    fun setRegion(region: Region) {
        currentRegion = region
    }

    @JvmStatic
    fun getRegion(): Region = currentRegion

    /** Japanese and Korean name variants apply where those markets are served: the ROW region. */
    @JvmStatic
    fun isCjkEnabled(): Boolean = currentRegion == Region.RowRegion

    @JvmStatic
    fun setBuildChannel(channel: BuildChannel) {
        currentChannel = channel
    }

    val buildChannel: BuildChannel
        get() = currentChannel

    @JvmStatic
    fun setPlatform(platform: AppPlatform) {
        currentPlatform = platform
    }

    /**
     * Article pages make their elements focusable (tabindex) on the mobile platform, where
     * ObservableWebView turns Enter into a click on the focused element.
     */
    @JvmStatic
    fun isAccessible(): Boolean = currentPlatform == AppPlatform.Mobile

    /** [focusable] where [isAccessible], else [plain]. */
    @JvmStatic
    fun accessibleOr(focusable: String, plain: String): String = if (isAccessible()) focusable else plain

    /** Same choice as [accessibleOr], under the name the iwl page builder uses. */
    @JvmStatic
    fun selectByMode(focusable: String, plain: String): String = accessibleOr(focusable, plain)

    /** Article pages get the section navigation and live external links on the mobile platform. */
    @JvmStatic
    fun isNavigationEnabled(): Boolean = currentPlatform == AppPlatform.Mobile

    /** The handheld page layout (small icons, section navigation) of the mobile platform. */
    @JvmStatic
    fun isCompactLayout(): Boolean = currentPlatform == AppPlatform.Mobile

    /** The brand's own page layout (icons, legend containers) applies once a brand is set. */
    @JvmStatic
    fun isBrandLayoutEnabled(): Boolean = hasBrand()

    /** A tablet screen: smallest width of 600 dp, the same rule as the is_device_tablet resource. */
    @JvmStatic
    fun isTabletLayout(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
