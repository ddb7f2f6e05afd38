/*
 * Collects device facts and window adjustments used across the app, and builds client variant
 * strings for the account or for a chosen locale. The status bar methods all write the decor
 * view's system UI flags. applyStatusBar and resetSystemUi replace them wholesale, while
 * setLightStatusBar edits a single bit, so the light flag has to be set after the others. The URL
 * methods pass the current country, the configured brand and a hub-restriction flag to
 * ClientVariantBuilder.
 */
package app.brand2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.brand.LocaleManualUrl
import app.brand.LocalizedUrlBuilder
import app.brand.Country2
import app.brand.TitleCaseHelper
import config.AppConfig
import app.settings.SettingsStore
import com.mini.driversguide.usa.R
import java.util.Locale

object DeviceInfo
{
    enum class MemoryLevel {HIGH, MID, LOW}

    // A constant true, so setLightStatusBar always edits the flag.
    private val lightStatusBarSupported = true
    // Nothing in this object assigns it, so applyStatusBar takes the colour branch.
    private var useStatusBarColor = true

    private val Locale.lang: String
    get() = language

    fun countryOf(locale: Locale): String = locale.country

    // Gives the language alone when the country is blank, otherwise language-country: Locale("de",
    // "AT") gives "de-AT" and Locale("de") gives "de".
    val localeTag: String
    get()
    {
        val currentLocale = Locale.getDefault()
        return when {
            TitleCaseHelper.isNullOrBlank(countryOf(currentLocale)) -> currentLocale.lang
            else -> "${currentLocale.lang}-${countryOf(currentLocale)}"
        }
    }

    val deviceName: String
        get()
        {
            val manufacturer   = Build.MANUFACTURER
            val model: String  = Build.MODEL
            return when {
                // The case-insensitive prefix and suffix checks stop the manufacturer appearing twice when
                // the model already starts or ends with it. Otherwise the result is "manufacturer model".
                model.toLowerCase(Locale.getDefault()).startsWith(manufacturer.toLowerCase(Locale.getDefault())) ||
                model.toLowerCase(Locale.getDefault()).endsWith(manufacturer.toLowerCase(Locale.getDefault())) -> model
                else -> "$manufacturer $model"
            }
        }

    // Appends the name of each VERSION_CODES field whose value equals SDK_INT, then the release in
    // parentheses. Several matching names are all appended, and the class argument to getInt is
    // ignored for static fields.
    val androidVersionName: String
        get()
        {
            var result = "Android"
            val fields = Build.VERSION_CODES::class.java.fields
            for (field in fields)
            {
                try
                {
                    val fieldValue = field.getInt(Build.VERSION_CODES::class.java)
                    if (fieldValue == Build.VERSION.SDK_INT)
                    {
                        result += " ${field.name}"
                    }
                }
                catch (e: Exception)
                {
                    // A field that cannot be read as an int is skipped. The loop carries on with the rest.
                    e.printStackTrace()
                }
            }
            result += " (${Build.VERSION.RELEASE})"
            return result
        }

    /** The platform release as a number, e.g. 4.4 for "4.4.2". */
    @JvmStatic
    fun getVersion(): Float =
        android.os.Build.VERSION.RELEASE.split(".").take(2).joinToString(".").toFloatOrNull() ?: android.os.Build.VERSION.SDK_INT.toFloat()

    @JvmStatic
    fun hasGyroscope(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)

    // Read from a resource, so the answer follows the resource qualifiers the device matches.
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.getBoolean(R.bool.is_device_tablet)

    // False when there is no active network or when it is not connected.
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean
    {
        val cm             = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    // availMb divides by 1048576 as a Long, giving whole megabytes. Both levels also need more
    // than 5 percent free: 2048 MB of 8192 MB (25%) is HIGH, while 500 MB of 12288 MB (about 4%)
    // is LOW despite passing the 400 MB bar.
    @JvmStatic
    fun getMemoryLevel(context: Context): MemoryLevel
    {
        val mem         = ActivityManager.MemoryInfo()
        val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityMgr.getMemoryInfo(mem)
        val availMb      = (mem.availMem        / 1048576L).toDouble()
        val availPercent = (mem.availMem.toDouble() / mem.totalMem) * 100

        return when {
            availMb > 1024 && availPercent > 5 -> MemoryLevel.HIGH
            availMb > 400  && availPercent > 5 -> MemoryLevel.MID
            else                               -> MemoryLevel.LOW
        }
    }

    // Hides the soft keyboard using the token of the window the view belongs to.
    fun hideKeyboard(viewWithFocus: View)
    {
        val inputMethodManager = viewWithFocus.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(viewWithFocus.windowToken, 0)
    }

    @JvmStatic
    fun applyStatusBar(activity: Activity, colorAccount: Int)
    {
        val w : Window = activity.window
        // This assignment replaces every existing flag, including a light status bar flag. These
        // two flags let content lay out beneath the status bar.
        w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (useStatusBarColor)
        {
            w.statusBarColor = colorAccount
        }
        else
        {
            w.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    // Reapplies the layout flags from applyStatusBar as well as the transparent colour.
    fun resetStatusBarColor(activity: Activity)
    {
        applyStatusBar(activity, Color.TRANSPARENT)
    }

    fun resetSystemUi(activity: Activity)
    {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag, including the full-screen
        // layout and the light status bar.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    @JvmStatic
    fun setLightStatusBar(window: Window, enabled: Boolean)
    {
        if (lightStatusBarSupported) {
            // Reads, changes one bit and writes back, so the flags set by applyStatusBar survive.
            var newSysUiVisFlags = window.decorView.systemUiVisibility
            newSysUiVisFlags = if (enabled) {
                newSysUiVisFlags or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                newSysUiVisFlags and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
            }
            window.decorView.systemUiVisibility = newSysUiVisFlags
        }
    }

    /**
     * Returns a client url using the current account data.
     * Returns null if no client url can be built for the default locale.
     */
    fun buildUrlForAccount(settings: SettingsStore?): String?
    {
        // Null when LocaleManualUrl has no manual URL for the default locale, or when the builder
        // lacks a country or language. The hub restriction is on here.
        val currentLocale = Locale.getDefault()
        val manualUrl = LocaleManualUrl.resolveManualUrl(currentLocale)
        return manualUrl?.let {
            LocalizedUrlBuilder(Country2.LOOKUP.currentCountry(), AppConfig.brand(), it).toClientUrl(settings, true)
        }
    }

    fun buildUrlForLocale(overrideLocale: String, settings: SettingsStore?): String?
    {
        // Parses a BCP 47 tag, so "de-AT" gives country "AT" and language "de". A tag without a
        // region yields an empty country part, and an ill-formed tag throws
        // IllformedLocaleException.
        val selectedLocale = Locale.Builder().setLanguageTag(overrideLocale).build()
        return ClientVariantBuilder.buildClientVariantForLocale(selectedLocale, AppConfig.brand(), settings, false)
    }
}
