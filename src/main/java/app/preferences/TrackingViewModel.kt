/*
 * A bindable tracking switch stored inverted in the preference store: enabled means the last-shown
 * date is not before today.
 */
package app.preferences

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.storage.PreferencesStore

class TrackingViewModel(private val preferences: PreferencesStore) : BaseObservable(){

    var isTrackingEnabled : Boolean
        @Bindable
        get() = !preferences.wasLastShownBeforeToday()

        set(enabled) {
            // Skips both the write and the notification when the value is unchanged.
            if (isTrackingEnabled != enabled) {
                preferences.setLastDateShown(!enabled)
                // binding id of this property
                notifyPropertyChanged(38)
            }
        }
}
