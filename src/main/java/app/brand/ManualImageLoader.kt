/*
 * Loads each manual's vehicle image file with Picasso, trims its transparent borders on a
 * computation thread, caches the result by VIN and then notifies registered watchers on the main
 * thread. loadManual either notifies at once on a cache hit or starts a load into a ManualTarget,
 * which stays in the targets list until its processing ends. createVinRequest builds a Picasso
 * request whose transformation swaps in the cached bitmap for a VIN once one exists. The watcher
 * list, the pending targets, the bitmap cache and the subscriptions are shared by all callers of
 * this singleton.
 */
package app.brand

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.ui.ThemeColors
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import com.squareup.picasso.Transformation
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ManualImageLoader {

    /** Held weakly, so a watcher that is gone with its screen is not kept or notified. */
    private val watchers: ArrayList<WeakReference<ManualImageWatcher>> = arrayListOf()
    /**
     * Picasso keeps targets only weakly, so this list holds each pending ManualTarget strongly
     * until its bitmap has been processed.
     */
    private val targets = arrayListOf<Target>()
    /**
     * Keyed by VIN; a concurrent map because Picasso runs transformations, which read it, off the
     * main thread.
     */
    private val bitmapCache = ConcurrentHashMap<String, Bitmap>()
    private val disposables = CompositeDisposable()

    fun loadManuals(manuals: List<Manual>, context: Context, height: Int, width: Int) {
        manuals.forEach {
            loadManual(it, context, height, width)
        }
    }

    fun isCached(vin: String): Boolean {
        return bitmapCache.containsKey(vin)
    }

    fun loadManual(man: Manual, context: Context, height: Int, width: Int) {
        val vehicle2021File = VehicleFiles.getVehicle2021File(VehicleFiles.getVehicleDir(context, man.vin))
        // On a cache hit, no file is loaded and watchers are told at once; if the file does not
        // exist, nothing is loaded and no watcher is notified.
        if (bitmapCache[man.vin] != null) {
            notifyWatchers()
        } else {
            val target = ManualTarget(width = width, height = height, manual = man)
            if (vehicle2021File.exists()) {
                targets.add(target)
                Picasso.get().load(vehicle2021File).into(target)
            }
        }
    }

    fun createVinRequest(vin: String): RequestCreator {
        // The VIN is part of the transformation key, so Picasso keeps the transformed results for
        // different VINs apart in its memory cache.
        return Picasso.get().load(ThemeColors.accentColor())
                .transform(BitmapCacheTransformation(vin))
    }

    fun notifyWatchers() {
        watchers.forEach { it.get()?.onManualImageChanged() }
    }

    fun addWatcher(watcher: ManualImageWatcher) {
        // Drops references to collected watchers first, so the list does not grow with dead
        // entries.
        watchers.removeAll { it.get() == null }
        watchers.add(WeakReference(watcher))
    }

    private class BitmapCacheTransformation(private val vin: String) : Transformation {
        override fun transform(source: Bitmap?): Bitmap? {
            // a cached bitmap for this vin replaces the loaded one, which is then released
            val cachedBitmap = bitmapCache[vin]
            if (cachedBitmap != null) {
                source?.recycle()
                return cachedBitmap
            }
            return source
        }

        override fun key(): String {
            return "LoadBitmapWithPicasso--$vin"
        }
    }

    private class ManualTarget(val width: Int, val height: Int, val manual: Manual) : Target {

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            // Works on a private copy, so recycling it later leaves Picasso's own bitmap
            // untouched.
            val loaded = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            Observable.fromCallable { loaded.trimTransparentBorders(width, height) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // Runs after success or error, releasing the strong reference held in
                        // targets.
                        if (targets.contains(this)) {
                            targets.remove(this)
                        }
                    }.also { observable ->
                        disposables.add(observable.subscribe(
                                { startBitmap ->
                                    val copy = Bitmap.createBitmap(startBitmap)
                                    bitmapCache[manual.vin] = copy
                                    // When trimming returned a different bitmap, the intermediate
                                    // copy is no longer needed and is recycled.
                                    if (startBitmap != loaded) {
                                        loaded.recycle()
                                    }
                                    //only notify if bitmap has been loaded
                                    if (bitmapCache[manual.vin] != null) {
                                        notifyWatchers()
                                    }
                                },
                                { e -> Logger.logError(e) }))
                    }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            Logger.logError(e)
        }

    }
}
