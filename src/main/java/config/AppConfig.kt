package config

import com.sysalio.driversguidecore.model.data.Brand

/**
 * The build flavor, set once at start by DriversGuideApplication.configureFlavor from
 * AppEnvironment: brand, region, build channel and platform.
 */
object AppConfig {

    private var currentBrand: Brand? = null
    private var currentRegion: Region = Region.ROW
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
    fun isCjkEnabled(): Boolean = currentRegion == Region.ROW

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
}
