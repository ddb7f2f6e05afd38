package imaging

import android.graphics.Bitmap

/**
 * Prepares decoded pictures for drawing.
 */
object BitmapTransformer {

    /** Returns the bitmap in ARGB_8888, so every frame of a sequence shares one configuration. */
    @JvmStatic
    fun transform(bitmap: Bitmap): Bitmap {
        if (bitmap.config == Bitmap.Config.ARGB_8888) return bitmap
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        bitmap.recycle()
        return copy
    }
}
