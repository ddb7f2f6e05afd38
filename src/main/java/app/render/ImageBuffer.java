/*
 * Wrapper around an Android Bitmap that reports size and validity, and supports region copies,
 * replacement, scaling and release.
 */
package app.render;

import android.graphics.Bitmap;

public interface ImageBuffer
{
	void release();
	int getWidth();
	int getHeight();
	Bitmap getBitmap();
	Bitmap getRegion(int src_x, int src_y, int width, int height);
	ImageBuffer replaceBitmap(Bitmap bitmap, boolean own);
	ImageBuffer scale(int width, int height);
	boolean isValid();
}
