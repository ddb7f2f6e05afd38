package app.brand

import android.content.Context
import com.sysalio.driversguide.DriversGuideApplication

/** The brand name as the app shows it, e.g. in a print job's name. */
fun Context.brandName(): String = getBrandName(this)

/** The model name of the vehicle whose manual is open; "" when none is. */
fun Context.modelName(): String =
    (applicationContext as DriversGuideApplication).mManualStore.activeManual.blockingGet()
        ?.getModelName(this) ?: ""
