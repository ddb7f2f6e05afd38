package manual.xml

import config.AppConfig
import app.brand.Region

/** Builds the base URL of the video content host, picked by the app's region unless a host is set. */
object BaseUrlProvider {
    private var cachedHost: String? = null

    /**
     * Only the CN region gets its own host.
     */
    private fun defaultHost(): String =
        if (AppConfig.getRegion() == Region.ChinaRegion) "media-cn.example" else "media.example"

    fun baseUrl(): String = "http://${cachedHost ?: defaultHost()}/is/content/"
}
