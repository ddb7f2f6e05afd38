/*
 * Wraps the app's default SharedPreferences behind typed getters and setters for a few flags, a
 * set of image paths and a last-shown day. Every call fetches the default preferences again, and
 * every write uses apply(), which updates the in-memory values at once and saves to disk in the
 * background. setLastDateShown and wasLastShownBeforeToday share one key and the dateFormat field,
 * so both store and compare strings in the same day pattern.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Context
import android.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PreferencesStore(private val context: Context) {
    /**
     * Day precision. A four-digit year, two-digit month and day make string order match time
     * order.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Defaults to false, so a fresh install counts as not yet migrated until
     * setCosy360MetadataMigrated(true) is called.
     */
    fun hasMigratedCosy360Metadata(): Boolean {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getBoolean(KEY_MIGRATED_COSY_360_METADATA, false)
    }

    fun setIntroAnimationShown(wasShown: Boolean) {
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(KEY_SHOW_INTRO_ANIMATION, wasShown)
            .apply()
    }

    /**
     * Defaults to false until setIntroAnimationShown(true) is stored.
     */
    fun isIntroAnimationShown(): Boolean {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getBoolean(KEY_SHOW_INTRO_ANIMATION, false)
    }

    /**
     * The set from getStringSet must not be modified, so a copy is returned. A null result falls
     * back to an empty set.
     */
    fun getInvalidCosy360ImagePaths(): Set<String> {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getStringSet(KEY_INVALID_COSY_360_IMAGE_PATHS, mutableSetOf())
            ?.toSet()
            ?: emptySet()
    }

    /**
     * Defaults to true, so the gyroscope is on unless it has been turned off.
     */
    fun isGyroscopeEnabled(): Boolean {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getBoolean(KEY_GYROSCOPE_ENABLED, true)
    }

    fun removeInvalidCosy360ImagePath(imagePath: String) {
        // Edits a mutable copy and stores it as a new set. A path that is absent leaves the
        // contents unchanged, but the set is still written back.
        val updatedPaths = getInvalidCosy360ImagePaths().toMutableSet()
        updatedPaths.remove(imagePath)

        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putStringSet(KEY_INVALID_COSY_360_IMAGE_PATHS, updatedPaths)
            .apply()
    }

    fun setGyroscopeEnabled(value: Boolean) {
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(KEY_GYROSCOPE_ENABLED, value)
            .apply()
    }

    fun setCosy360MetadataMigrated(wasMigrated: Boolean) {
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(KEY_MIGRATED_COSY_360_METADATA, wasMigrated)
            .apply()
    }

    /**
     * Defaults to true, and only disableAnalyticsPrompt turns it off. There is no setter here to
     * turn it back on.
     */
    fun isAnalyticsPromptEnabled(): Boolean {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getBoolean(KEY_SHOW_ANALYTICS_PROMPT, true)
    }

    fun disableAnalyticsPrompt() {
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(KEY_SHOW_ANALYTICS_PROMPT, false)
            .apply()
    }

    /**
     * Stores current day shown or when right after app install sets to empty string
     * */
    fun setLastDateShown(afterInstall: Boolean) {
        // An empty stored value sorts before any formatted day, so the next check returns true.
        val dateTransaction = if (afterInstall) {
            ""
        }else{
            // The current day in the class's day pattern, so it compares as a plain string against
            // the value read back later.
            dateFormat.format(Date())
        }
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putString(KEY_LAST_DATE_SHOWN, dateTransaction)
            .apply()
    }

    /**
     * Returns true when the stored day is earlier than the current day
     * or no day has been stored yet
     * */
    @SuppressLint("SimpleDateFormat")
    fun wasLastShownBeforeToday(): Boolean {
        // Worked case: after setLastDateShown(true) the stored value is "", and any non-empty
        // formatted day compares greater than "", so this returns true. After
        // setLastDateShown(false) on the same day, the strings are equal and the result is false.
        val dateTransaction = dateFormat.format(Date())
        val lastDateTransaction = PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString(KEY_LAST_DATE_SHOWN, "")

        // getString is given "" as its default, so null only arises if a null string was stored
        // under the key, and that case yields false.
        if (lastDateTransaction != null) {
            // True only when the current day is strictly later. The same day returns false.
            if (dateTransaction.compareTo(lastDateTransaction) > 0) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val KEY_MIGRATED_COSY_360_METADATA = "has_migrated_cosy_360_metadata"
        private const val KEY_INVALID_COSY_360_IMAGE_PATHS = "invalid_cosy_360_image_paths"
        private const val KEY_GYROSCOPE_ENABLED = "gyroscope_enabled"
        private const val KEY_SHOW_INTRO_ANIMATION = "has_show_intro_animation"
        private const val KEY_SHOW_ANALYTICS_PROMPT = "show_analytics_prompt"
        private const val KEY_LAST_DATE_SHOWN = "last_date_shown"
    }
}
