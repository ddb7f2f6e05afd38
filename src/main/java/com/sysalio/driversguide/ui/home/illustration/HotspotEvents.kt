/*
 * Holds the data-binding state for one hotspot list row: the row's hotspot, the selected hotspot
 * and the adapter position. Bindable getters turn these into a background, a number and a name.
 * Each setter stores its value and calls notifyPropertyChanged so the binding reads the getters
 * again. Selection is not stored here but reported through HotspotClickListener, and openHotspot
 * starts the hotspot's target intent from this row's context.
 */
package com.sysalio.driversguide.ui.home.illustration

import app.analytics.EventBus
import app.analytics.SearchEvent
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R

class HotspotEvents(
    private val mContext: Context,
    private val mOnPressedRowHotspotListener: HotspotClickListener
) : BaseObservable() {

    private var position = 0
    private var hotspot: PictureSearchHotspot? = null
    private var selectedHotspot: PictureSearchHotspot? = null

    interface HotspotClickListener {
        fun onHotspotClick(hotspot: PictureSearchHotspot?)
    }

    @get:Bindable
    val background: Drawable?
        get() = if (hotspot != null && hotspot == selectedHotspot) {
            ColorDrawable(ContextCompat.getColor(mContext, R.color.background_list_item_pressed))
        } else ContextCompat.getDrawable(mContext, R.drawable.background_list_item)

	@get:Bindable
    val positionText: String
        get() = (position + 1).toString()

    @get:Bindable
    val hotspotName: String
        get() = hotspot?.name.toString()

    fun selectHotspot(selected: Boolean) {
        // Reports this row's own hotspot when selected and null otherwise; the listener decides
        // what either means.
        if (selected) {
            mOnPressedRowHotspotListener.onHotspotClick(hotspot)
        } else {
            mOnPressedRowHotspotListener.onHotspotClick(null)
        }
    }

    // the raw numbers are the generated data binding property ids
    fun setHotspot(hotspot: PictureSearchHotspot?) {
        this.hotspot = hotspot
        notifyPropertyChanged(100)
    }

    fun setSelectedHotspot(hotspot: PictureSearchHotspot?) {
        this.selectedHotspot = hotspot
        notifyPropertyChanged(8)
        notifyPropertyChanged(122)
    }

    fun setPosition(position: Int) {
        this.position = position
        notifyPropertyChanged(75)
    }

    fun openHotspot() {
        hotspot?.let {
            val target = HotspotTarget.forHotspot(it)
            val intent = target.createIntent(mContext, it)
            if (intent != null) {
                // A SearchByPictureEvent is dispatched only for ARTICLE targets, and only when an
                // intent could be built.
                if (target == HotspotTarget.ARTICLE) {
                    val event = SearchEvent.SearchByPictureEvent(it.name)
                    EventBus.dispatch(event)
                }
                mContext.startActivity(intent)
                // The transition override needs an Activity; with any other Context the default
                // animation plays.
                if (mContext is Activity) {
                    mContext.overridePendingTransition(R.anim.activity_slide_left_right, R.anim.activity_exit_anim)
                }
            } else {
                timber.log.Timber.w("Failed to create an intent for hotspot with target %s", it.target)
            }
        }
    }

}
