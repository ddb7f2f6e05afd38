package app.brand

import android.graphics.Bitmap
import android.graphics.Matrix
import timber.log.Timber

/**
 * Trims transparent areas of a bitmap
 * And optionally adds a margin
 *
 * @param marginUnderText vertical margin in px
 * @param marginToImage horizontal margin in px
 */
fun Bitmap.trimTransparentBorders(
    marginUnderText: Int,
    marginToImage: Int
): Bitmap {
    var horizontalBorder = 0
    var bottomBorder = this.height - 1
    var rightBorder = this.width - 1
    var verticalBorder = 0
    // Only every 5th row or column is scanned. Content lying only between scanned lines is not
    // detected.
    val trimStep = 5
    val start1 = System.nanoTime()

    // Top border: the first scanned row with any nonzero alpha, moved up by marginUnderText. If
    // there is no room for the margin, the bitmap is returned unchanged.
    for (y1 in 0 until this.height step trimStep) {
        var hasPixel = false
        for (x1 in 0..<this.width) {
            if (alphaOf(this.getPixel(x1, y1)) > 0) {
                if (y1 < marginUnderText) {
                    return this
                }
                horizontalBorder = y1 - marginUnderText
                hasPixel = true
                break
            }
        }
        if (hasPixel) break // found the top border
    }

    // The left scan starts at the top border, so rows above it are not checked.
    for (x2 in 0 until this.width step trimStep) {
        var hasPixel = false
        for (
        y2 in
        horizontalBorder..<this.height) {
            if (alphaOf(this.getPixel(x2, y2))
                > 0
            ) {
                verticalBorder = x2 - marginToImage
                if (verticalBorder < 0) {
                    return this
                }
                hasPixel = true
                break
            }
        }
        if (hasPixel) break // found the left border
    }

    // find bottommost pixel to bottommost transparency
    for (y4 in bottomBorder downTo horizontalBorder step trimStep) {
        var hasGarbage = false
        for (x4 in verticalBorder..<this.width) {
            if (alphaOf(this.getPixel(x4, y4))
                > 0
            ) {
                bottomBorder = y4 + marginUnderText
                if (bottomBorder >= this.height) {
                    return this  // safety in case we calculate too much
                }
                hasGarbage = true
                break
            }
        }
        if (hasGarbage) break
    }

    // The right scan checks rows up to bottomBorder, excluding that row.
    for (x3 in rightBorder downTo verticalBorder step trimStep) {
        var hasPixel = false
        for (
        y3 in
        horizontalBorder..<bottomBorder) {
            if (alphaOf(this.getPixel(x3, y3))
                > 0
            ) {
                rightBorder = x3 + marginToImage
                if (rightBorder >= this.width) {
                    return this
                }
                hasPixel = true
                break
            }
        }
        if (hasPixel) break // found the right border
    }


    // A fully transparent bitmap leaves every border at its initial value, which yields a
    // full-size copy.
    if (rightBorder <= verticalBorder || bottomBorder <= horizontalBorder) {
        return this  // safety in case we crop too much
    }

    Timber.d("It took ${System.nanoTime() - start1} milliseconds for the OG Optimized code...")

    val matrix = Matrix().apply { setTranslate(-marginToImage.toFloat(), -marginUnderText.toFloat()) }
    // when pulling source values to populate Rect bounds, account for inclusive reations

    return Bitmap.createBitmap(
        /* source = */ this,
        /* x = */ verticalBorder,
        /* y = */ horizontalBorder,
        /* width = */ rightBorder - verticalBorder + 1,
        /* height = */ bottomBorder - horizontalBorder + 1,
        /* m = */ matrix,
        /* filter = */ false
    )
}

/**
 * Alpha is the top byte of an ARGB int. The mask undoes sign extension, so 0x80FF0000 gives 128.
 */
private fun alphaOf(pixelColor: Int): Int = pixelColor shr 24 and 0x000000FF
