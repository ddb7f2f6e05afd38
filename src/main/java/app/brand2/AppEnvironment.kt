package app.brand2

import logging.Logger

class AppEnvironment {

    companion object {
        enum class Environment {
            ProdEMEA,
            ProdNA,
            ProdCN,

            PreProdEMEA,
            PreProdNA,
            PreProdCN
        }

        /**
         * With these constant flags, resolveEnvironment always returns ProdNA.
         */
        fun isProdBuild() = true

        fun isMiniBrand(): Boolean = true
        fun isBmwBrand(): Boolean = false

        fun isTestBuild(): Boolean = false

        /**
         * A mock build talks to no real sign-in service: no auth config, no authenticator and no
         * HTTP logging (AuthModule).
         */
        fun isMockEnvironment(): Boolean = false

        // NA : North America
        // EMEA: Europe, Middle East & Africa
        fun isNorthAmerica(): Boolean = true
        fun isEmeaRegion(): Boolean = false

        fun isChina(): Boolean = false

        /**
         * Whether the additional videos come without a link of their own (only the category is
         * shown); this flavor links them to the brand's videos page.
         */
        fun hasAdditionalVideos(): Boolean = false

        fun getRegionCode(): String {
            return "US"
        }

        /**
         * North America is checked before China, so if both flags are true the NA environment
         * wins. Anything that is neither falls to EMEA.
         */
        fun resolveEnvironment(): Environment = when {
            isProdBuild() -> when {
                isNorthAmerica() -> Environment.ProdNA
                isChina() -> Environment.ProdCN
                else -> Environment.ProdEMEA
            }

            else -> when {
                isNorthAmerica() -> Environment.PreProdNA
                isChina() -> Environment.PreProdCN
                else -> Environment.PreProdEMEA
            }
        }.also {
            // Logs on every call because the result isn't cached.
            Logger.debug("Current App Environment: $it")
        }
    }
}
