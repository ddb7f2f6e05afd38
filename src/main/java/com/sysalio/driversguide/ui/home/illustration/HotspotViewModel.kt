/*
 * Holds the screen-level binding state for picture search. setEntry stores a PictureSearchEntry,
 * notifies dependent properties and starts loading the entry's illustration with Picasso. The load
 * ends in the target callbacks, which call updateBitmap to publish the bitmap and show the image.
 * Row taps return through hotspotClickListener into setSelectedHotspot, and updateSelection is
 * forwarded to the adapter that the adapter getter built.
 */
package com.sysalio.driversguide.ui.home.illustration

import app.analytics.EventBus
import app.analytics.SearchEvent
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R
import com.squareup.picasso.Picasso
import app.brand.VehicleFiles
import java.io.File

class HotspotViewModel(private val mContext: Context) : BaseObservable() {

    private var loaded = false
    private var loadedBitmap: Bitmap? = null
    private var hotspot: PictureSearchHotspot? = null
    private var rowAdapter: HotspotRowAdapter? = null

    private val hotspotClickListener: HotspotEvents.HotspotClickListener = object : HotspotEvents.HotspotClickListener {
        override fun onHotspotClick(hotspot: PictureSearchHotspot?) {
            // Null clicks are dropped, so a row deselection leaves the last selected hotspot in
            // place.
            hotspot?.let { this@HotspotViewModel.setSelectedHotspot(it) }
        }
    }


    @get:Bindable
    val adapter: HotspotRowAdapter?
        get() {
            // Each read while an entry is set builds a fresh HotspotRowAdapter and keeps it in
            // rowAdapter. With no entry it returns whatever was built before, which is initially
            // null.
            entry?.let { rowAdapter = HotspotRowAdapter(it.hotspots, hotspotClickListener) }
            return rowAdapter
        }

    @get:Bindable
    val imageVisibility: Int
        get() = if(loaded) View.VISIBLE else View.GONE

    @get:Bindable
    val hotspots: List<PictureSearchHotspot>
        get() = entry?.hotspots ?: emptyList()

    @get:Bindable
    val bitmap: Bitmap?
        get() = loadedBitmap

    @get:Bindable
    val selectedHotspot: PictureSearchHotspot?
        get() = hotspot

    private var entry: PictureSearchEntry? = null

    @get:Bindable
    val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(mContext)

    fun openHotspot(hotspot: PictureSearchHotspot) {
        val hotspotTarget = HotspotTarget.forHotspot(hotspot)
        val intent = hotspotTarget.createIntent(mContext, hotspot)
        if (intent != null) {
            if (hotspotTarget == HotspotTarget.ARTICLE) {
                val event = SearchEvent.SearchByPictureEvent(hotspot.name)
                EventBus.dispatch(event)
            }
            mContext.startActivity(intent)
            if (mContext is Activity) {
                (mContext as Activity).overridePendingTransition(R.anim.activity_slide_left_right, R.anim.activity_exit_anim)
            }
        } else {
            timber.log.Timber.w("Failed to create an intent for hotspot with target " + hotspot.target)
        }
    }

    fun updateSelection(selected: Boolean, hotspot: PictureSearchHotspot?) {
        // Does nothing until the adapter getter has built an adapter.
        rowAdapter?.updateSelection(selected, hotspot)
    }

    // the raw numbers are the generated data binding property ids
    private fun setSelectedHotspot(hotspot: PictureSearchHotspot) {
        this.hotspot = hotspot
        notifyPropertyChanged(105)
    }

    private fun loadImage() {
        // Needs both an entry and its manual; the image path is resolved inside the HTML folder of
        // the vehicle directory found by the manual's vin.
        entry?.let { em ->
            em.manual?.let { m ->
                val htmlDir = VehicleFiles.getHtmlDir(VehicleFiles.getVehicleDir(mContext, m.vin))
                val imageFile = File(htmlDir, em.imagePath)

                Picasso.get()
                        .load(imageFile)
                        .noPlaceholder()
                        .noFade()
                        .into(target)
            }
        }
    }

    fun updateBitmap(bitmap: Bitmap?){
        loadedBitmap = bitmap
        loaded = true
        notifyPropertyChanged(70)
        notifyPropertyChanged(26)
    }

    fun setEntry(entry: PictureSearchEntry?) {
        this.entry = entry
        notifyPropertyChanged(2)
        notifyPropertyChanged(65)
        // Runs after the notifications, so the list data is published before the image load
        // starts.
        loadImage()
    }

    /**
     * Kept in a field so that a strong reference lasts through the load, since Picasso holds
     * targets weakly. It is only used through setEntry after construction, so declaring it below
     * loadImage is fine.
     */
    private val target = object : com.squareup.picasso.Target {
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            // A failed load still marks the image as loaded, with a null bitmap.
            updateBitmap(null)
            timber.log.Timber.w("Failed to load illustration")
        }
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            this@HotspotViewModel.updateBitmap(bitmap)
        }
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}
