/*
 * Checks RecyclableBitmap's side-by-side merge and its scale on real ARGB_8888 bitmaps.
 */
package app.render

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecyclableBitmapTest {

    private fun image(width: Int, height: Int) =
        RecyclableBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), false)

    @Test
    fun mergePlacesImagesSideBySideAndScaleSkipsEmptyOrSameSizes() {
        // Merging 100x50 with 60x80 gives a width of 100+60=160 and a height of max(50, 80)=80.
        val merged = RecyclableBitmap.mergeBitmaps(image(100, 50), image(60, 80))!!
        assertEquals(160, merged.width)
        assertEquals(80, merged.height)
        // An empty RecyclableBitmap as the second image makes the merge return null.
        assertNull(RecyclableBitmap.mergeBitmaps(image(10, 10), RecyclableBitmap()))

        val picture = image(40, 20)
        val bitmap = picture.bitmap
        // Scaling to 0x0 or to the current size returns the same Bitmap object; a real change to
        // 20x10 gives a height of 10.
        assertSame(bitmap, picture.scale(0, 0).bitmap)
        assertSame(bitmap, picture.scale(40, 20).bitmap)
        assertEquals(10, picture.scale(20, 10).height)
    }
}
