package app.ui.base

import app.brand2.AppEnvironment
import com.sysalio.driversguidecore.model.data.Brand

/** The brand this build is for, as AppEnvironment's flavor flags give it. */
object BrandConfig {
    @JvmField
    val CURRENT_BRAND: Brand = if (AppEnvironment.isBmwBrand()) Brand.BMW else Brand.MINI

    val brand: Brand
        get() = CURRENT_BRAND

    val currentBrandCode: String
        get() = CURRENT_BRAND.code
}
