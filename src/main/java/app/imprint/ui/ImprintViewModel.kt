/*
 * Gives the bound layout a vertical LinearLayoutManager and a CardAdapter built from the
 * preferences store and manual list.
 */
package app.imprint.ui

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsStore
import app.storage.PreferencesStore

class ImprintViewModel(
     private val mContext: Context,
     private val mPreferencesManager: PreferencesStore,
     private val manualList: SettingsStore?
        ): BaseObservable(){

        @get:Bindable
        val layoutManager: RecyclerView.LayoutManager
                get() = LinearLayoutManager(mContext)

        /**
         * Each read builds a new CardAdapter, which fetches the entries again, so each time the
         * binding reads it the list gets fresh data.
         */
        @get:Bindable
        val adapter: CardAdapter
                get() = CardAdapter(mPreferencesManager,manualList)
}
