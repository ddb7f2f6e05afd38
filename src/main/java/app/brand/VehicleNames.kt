package app.brand

import android.content.Context
import com.sysalio.driversguide.DriversGuideApplication

/** The model name of the vehicle whose manual is open; "" when none is. */
fun Context.modelName(): String =
    (applicationContext as DriversGuideApplication).mManualStore.activeManual.blockingGet()
        ?.getModelName(this) ?: ""
