/*
 * Backs the 360 illustration screen as a data-binding observable that switches between an interior
 * mode and an exterior mode. It holds three picture search entries: default, secondary and
 * override. `current()` chooses one of them by mode, and that entry's manual supplies the image
 * paths and the hotspot list. Rotation and onboarding callbacks from `Exterior360HotspotImageView`
 * update the touching and interacting flags. Those flags feed `canInteract`, from which the alpha,
 * enabled and visibility properties are computed. After each state change, bindings are told to
 * reread by property id. `setDefaultEntry` starts the flow: `snapshot()` loads the first image
 * through Picasso into `imageTarget`, and `setBitmap` then marks the image as loaded. Registered
 * listeners are called on gyroscope toggles, mode changes, exterior hotspot selection and exit.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import app.analytics.EventBus
import app.analytics.SearchEvent
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysalio.driversguide.ui.home.illustration.HotspotEvents
import com.sysalio.driversguide.ui.home.illustration.HotspotRowAdapter
import com.sysalio.driversguide.ui.home.illustration.HotspotTarget
import com.sysalio.driversguide.ui.home.illustration.ManualPageIndex
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import logging.Logger
import app.storage.PreferencesStore
import app.brand2.DeviceInfo
import java.io.File

// The numbers passed to notifyPropertyChanged are the generated data binding property ids.
class IllustrationViewModel(private val context: Context,
                            private val preferences: PreferencesStore) : BaseObservable() {

    interface GyroscopeListener {
        fun onGyroscopeChanged(enabled: Boolean)
    }

    interface HotspotListener {
        fun onHotspotChanged(hotspot: PictureSearchHotspot?)
    }

    interface ModeListener {
        fun onModeChanged(exteriorMode: Boolean)
    }

    interface ExitListener {
        fun onExit()
    }

    /**
     * Kept in a field because Picasso holds its `Target` only weakly. A failed load still goes
     * through `setBitmap(null)`, so the image counts as loaded either way.
     */
    private val imageTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            setBitmap(bitmap)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            setBitmap(null)
            Logger.warn("Failed to load illustration")
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

    }

    @get:Bindable
    val gestureListener: Exterior360HotspotImageView.RotationListener = object : Exterior360HotspotImageView.RotationListener {

        override fun onRotationStart() {
            setTouching(true)
        }

        override fun onRotationEnd() {
            setInteractionFinished()
        }

        override fun onRotationChanged(index: Int, rotation: Int) {
            setCurrentIndex(index)
            setRotation(rotation)

            setInteractionFinished()
        }
    }

    @get:Bindable
    val viewStateListener: Exterior360HotspotImageView.OnBoardingListener = object : Exterior360HotspotImageView.OnBoardingListener {
        override fun onIntroDone() {
            setIntroDone()
        }

        override fun onImagesReady() {
            exitListener?.onExit()
        }
    }

    private val hotspotClickListener = object : HotspotEvents.HotspotClickListener {
        override fun onHotspotClick(hotspot: PictureSearchHotspot?) {
            setSelectedHotspot(hotspot)
        }
    }

    /**
     * Holds the adapter most recently handed to the binding. It is null until `hotspotView` is
     * first read, and until then `updateHotspotView` does nothing.
     */
    private var hotspotAdapter: HotspotRowAdapter? = null

    // A new adapter is built on every binding read; the latest one is kept for selection updates.
    @get:Bindable
    val hotspotView: HotspotRowAdapter
        get() {
            val adapter = HotspotRowAdapter(getHotspots(), hotspotClickListener)
            hotspotAdapter = adapter
            return adapter
        }
    @get:Bindable
    val manualVisibility: Int
        get() = if (manual?.isAvailable(context) ?: false) View.VISIBLE else View.GONE
    @get:Bindable
    val backgroundColor: Int
        get() = if (isExteriorMode) R.color.white else android.R.color.transparent
    @get:Bindable
    val imageVisibility: Int
        get() = if (imageLoaded) View.VISIBLE else View.GONE
    private var hotspotListener: HotspotListener? = null
    private var exitListener: ExitListener? = null
    private var gyroscopeListener: GyroscopeListener? = null
    private var defaultEntry: PictureSearchEntry? = null
    private var secondaryEntry: PictureSearchEntry? = null
    private var overrideEntry: PictureSearchEntry? = null
    private var imageLoaded: Boolean = false
    private var manualLoaded: Boolean = false
    private var currentIndex: Int = 0
    @get:Bindable
    var isExteriorMode: Boolean = false
        set(exteriorMode) {
            field = exteriorMode

            // These ids are raised on every mode change. `toggleMode` raises further ids after
            // this setter has run.
            notifyPropertyChanged(65)
            notifyPropertyChanged(2)
            notifyPropertyChanged(88)
            notifyPropertyChanged(79)
            notifyPropertyChanged(21)
        }
    @get:Bindable
    var isInteracting: Boolean = false
        private set
    /**
     * Starts from the stored preference, but `updateGyroscopeAvailability` forces it to false on
     * devices without a gyroscope.
     */
    var isGyroscopeEnabled: Boolean = preferences.isGyroscopeEnabled()
        private set
    private var isTouching: Boolean = false
    private var gyroscopeAvailable: Boolean = false
    private var bitmap: Bitmap? = null
    private var selectedHotspot: PictureSearchHotspot? = null

    private var modeListener: ModeListener? = null
    private var hintsShown: Boolean = true
    @get:Bindable
    val isHintsHidden: Boolean
        get() = !hintsShown
    /**
     * Stays -1 until the first `onRotationChanged` reports a rotation.
     */
    private var rotation = -1

    /**
     * The override only takes effect in exterior mode; see `current()`.
     */
    fun setOverrideEntry(overrideEntry: PictureSearchEntry?) {
        this.overrideEntry = overrideEntry
        notifyPropertyChanged(2)
        notifyPropertyChanged(65)
    }

    fun setSecondaryEntry(secondaryEntry: PictureSearchEntry?) {
        this.secondaryEntry = secondaryEntry
    }

    /**
     * The argument is stored as `hintsShown`, so calling `setHintsHidden(true)` makes
     * `isHintsHidden` false. `notifyChange` refreshes every bound property.
     */
    fun setHintsHidden(hintsShown: Boolean) {
        this.hintsShown = hintsShown
        this.notifyChange()
    }

    private fun current(): PictureSearchEntry? {
        val override = this.overrideEntry

        // In interior mode the default entry is always used. In exterior mode the override is used
        // if set, otherwise the default.
        return if(!isExteriorMode || override == null) defaultEntry else override
    }

    private val canInteract: Boolean
        get() = isIntroDone() && !isTouching && !isInteracting

    val manual: Manual?
        get() = current()?.manual

    @Bindable
    fun getLayoutManager(): RecyclerView.LayoutManager {
        // Each read creates a new layout manager.
        return LinearLayoutManager(context)
    }

    /**
     * Loads a single image: the end-angle path if `currentIndex` already sits at the end angle,
     * otherwise the center-angle path. Nothing loads when there is no manual or the path array is
     * null or empty.
     */
    private fun loadIllustration() {
        var firstIndex: Int

        manual?.let {
            it.getImagePaths(context)?.let { paths ->
                if (paths.size() > 0) {
                    firstIndex = if (currentIndex == ManualPageIndex.endAngle(it)) {
                        ManualPageIndex.endAngle(it)
                    } else {
                        ManualPageIndex.centerAngle(it)
                    }

                    val resource = File(paths[firstIndex])

                    Picasso.get().load(resource)
                            .noFade()
                            .into(imageTarget)
                }
            }
        }
    }

    fun getCurrentIndex() = currentIndex

    @Bindable
    fun getRotation() = rotation

    @Bindable
    fun isIntroDone(): Boolean = preferences.isIntroAnimationShown()

    @Bindable
    fun getHotspots(): List<PictureSearchHotspot> {
        manual?.let {
            val fallbackEntry = secondaryEntry
            val override = overrideEntry

            if (!isExteriorMode) {
                if (currentIndex == ManualPageIndex.endAngle(it)) {
                    return fallbackEntry?.visibleHotspots ?: ArrayList()
                }

                return defaultEntry?.visibleHotspots ?: ArrayList()
            }

            return override?.hotspots
                    ?: current()?.hotspots
                    ?: emptyList()
        }

        return ArrayList()
    }

    @Bindable
    fun getImagePaths(): SparseArray<String>? {
        val currentManual = manual
        // Without a manual this returns an empty array rather than null. The manual's own lookup
        // can still return null.
        return if (currentManual != null) currentManual.getImagePaths(context) else SparseArray()
    }

    @Bindable
    fun getBitmap(): Bitmap? {
        return bitmap
    }

    @Bindable
    fun getSelectedHotspot(): PictureSearchHotspot? {
        return selectedHotspot
    }

    @get:Bindable
    val iconResource: Int
        get() = if (isExteriorMode) R.drawable.ic_exterior_view else R.drawable.ic_steering_wheel

    @get:Bindable
    val overlayAlpha: Float
        get() = if (isExteriorMode) {
            if (!gyroscopeAvailable) 0f else if (isGyroscopeEnabled) 1f else 0.5f
        } else if (!canInteract) {
            0.5f
        } else 1f

    @get:Bindable
    val hintVisibility: Int
        get() = if (isIntroDone()) View.GONE else View.VISIBLE

    @get:Bindable
    val rotateIcon: Int
        get() = if (!isExteriorMode) {
            R.drawable.ic_rotate
        } else R.drawable.ic_gyroscope

    @Bindable
    fun isInteractive(): Boolean {
        return canInteract
    }

    @get:Bindable
    val isRotationEnabled: Boolean
        get() = if (isExteriorMode) {
            gyroscopeAvailable && canInteract
        } else {
            !isTouching && canInteract
        }

    @get:Bindable
    val controlAlpha: Float
        get() = (if (canInteract) 1f else 0.5f)

    /**
     * The single action button toggles the gyroscope in exterior mode. In interior mode it enters
     * interacting, but only when no touch is in progress.
     */
    fun onActionClicked() {
        if (isExteriorMode) {
            toggleGyroscope()
        } else if (!isTouching) {
            setInteracting()
        }
    }

    /**
     * The new index is always stored, but bindings are notified only when it lands on the first or
     * last index. For example, a move to an in-between index raises nothing.
     */
    fun onIndexChanged(index: Int) {
        val currentManual = manual

        if (currentIndex != index) {
            currentIndex = index

            // Page indexes used when no manual is loaded
            val first = if (currentManual != null) ManualPageIndex.centerAngle(currentManual) else 40
            val last = if (currentManual != null) ManualPageIndex.endAngle(currentManual) else 220

            if (index == first || index == last) {
                notifyPropertyChanged(65)
                notifyPropertyChanged(2)
            }
        }
    }

    /**
     * Only article targets send a picture-search event. The slide transition applies only when the
     * context is an `Activity`. A null intent just logs a warning.
     */
    fun openHotspot(hotspot: PictureSearchHotspot) {
        val target = HotspotTarget.forHotspot(hotspot)
        val intent = target.createIntent(context, hotspot)

        intent?.let {
            if (target == HotspotTarget.ARTICLE) {
                val event = SearchEvent.SearchByPictureEvent(hotspot.name)
                EventBus.dispatch(event)
            }

            context.startActivity(it)

            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_left_right, R.anim.activity_exit_anim)
            }
        } ?: run {
            Logger.warn("Failed to create an intent for hotspot with target %s", hotspot.target)
        }
    }

    /**
     * Without a gyroscope listener the toggle does nothing, so the preference stays unchanged.
     */
    private fun toggleGyroscope() {
        gyroscopeListener?.let {
            isGyroscopeEnabled = !isGyroscopeEnabled
            preferences.setGyroscopeEnabled(isGyroscopeEnabled)

            it.onGyroscopeChanged(isGyroscopeEnabled)

            notifyPropertyChanged(86)
        }
    }

    /**
     * A missing sensor forces the gyroscope off. A present sensor leaves the current setting as it
     * is.
     */
    private fun updateGyroscopeAvailability() {
        gyroscopeAvailable = DeviceInfo.hasGyroscope(context)

        if (!gyroscopeAvailable) {
            isGyroscopeEnabled = false

            notifyPropertyChanged(86)
            notifyPropertyChanged(87)
        }
    }

    fun updateHotspotView(forced: Boolean, selected: PictureSearchHotspot?){
        hotspotAdapter?.updateSelection(forced, selected)
    }

    /**
     * These two setters raise no property change. Callers such as the rotation listener follow
     * them with a call that notifies.
     */
    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    fun setGyroscopeListener(gyroscopeListener: GyroscopeListener?) {
        this.gyroscopeListener = gyroscopeListener

        // Registering a listener is what checks the device's gyroscope support.
        updateGyroscopeAvailability()
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        imageLoaded = true

        notifyPropertyChanged(70)
        notifyPropertyChanged(26)
    }

    fun setModeListener(modeListener: ModeListener?) {
        this.modeListener = modeListener
    }

    fun setHotspotListener(hotspotListener: HotspotListener?) {
        this.hotspotListener = hotspotListener
    }

    fun setExitListener(exitListener: ExitListener?) {
        this.exitListener = exitListener
    }

    /**
     * The setter notifies first, then the mode listener receives the new mode, then the extra ids
     * are raised.
     */
    fun toggleMode() {
        isExteriorMode = !this.isExteriorMode

        modeListener?.onModeChanged(isExteriorMode)

        notifyPropertyChanged(78)
        notifyPropertyChanged(103)
        notifyPropertyChanged(87)
        notifyPropertyChanged(86)
        notifyPropertyChanged(113)
        notifyPropertyChanged(112)
    }

    /**
     * Does nothing until a manual is known. The final id is raised only the first time a manual
     * appears, tracked through `manualLoaded`.
     */
    private fun snapshot() {
        if(manual != null){
            loadIllustration()

            notifyPropertyChanged(2)
            notifyPropertyChanged(65)
            notifyPropertyChanged(87)
            notifyPropertyChanged(113)
            notifyPropertyChanged(62)
            notifyPropertyChanged(103)
            notifyPropertyChanged(86)
            notifyPropertyChanged(112)

            if(!manualLoaded){
                notifyPropertyChanged(152)
            }

            manualLoaded = true
        }
    }

    private fun setInteracting() {
        isInteracting = true

        notifyPropertyChanged(6)
        notifyPropertyChanged(86)
        notifyPropertyChanged(112)
    }

    private fun setInteractionFinished() {
        isTouching = false
        isInteracting = false

        notifyPropertyChanged(6)
        notifyPropertyChanged(86)
        notifyPropertyChanged(112)
    }

    private fun setTouching(touching: Boolean) {
        isTouching = touching

        notifyPropertyChanged(86)
        notifyPropertyChanged(112)
    }

    private fun setIntroDone() {
        // Persisting the flag makes `isIntroDone` and `canInteract` true for all later reads.
        preferences.setIntroAnimationShown(true)
        isTouching = false
        isInteracting = false

        notifyPropertyChanged(86)
        notifyPropertyChanged(112)
        notifyPropertyChanged(87)
        notifyPropertyChanged(113)
        notifyPropertyChanged(62)
    }

    private fun setSelectedHotspot(selectedHotspot: PictureSearchHotspot?) {
        this.selectedHotspot = selectedHotspot

        notifyPropertyChanged(105)

        // Selection always updates the binding. The hotspot listener hears about it only in
        // exterior mode.
        if (isExteriorMode) {
            hotspotListener?.onHotspotChanged(selectedHotspot)
        }
    }

    fun setDefaultEntry(defaultEntry: PictureSearchEntry?) {
        this.defaultEntry = defaultEntry

        snapshot()
    }
}
