package app.imprint

import android.content.Context
import app.analytics2.Analytics
import app.analytics2.setRemoteConfigEnabled
import ly.count.android.sdk.Countly

object SwitchFunctions {

    val switchGetter: (Context) -> Boolean
        get() = { context: Context -> Analytics.getOptedOut(context) }

    /**
     * Switch on means opted out, and the opposite value goes to setRemoteConfigEnabled.
     */
    val switchSetter: (Boolean, Context) -> Unit
        get() = { isOn: Boolean, context: Context ->
            Analytics.setOptedOut(context, isOn)
            Countly.sharedInstance().setRemoteConfigEnabled(!isOn)
        }
}
