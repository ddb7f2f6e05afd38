package app.render;

import android.graphics.Bitmap;

/**
 * Width is read through getWidth2; getHeight keeps its plain name.
 */
public interface ImageBuffer
{
	void release();
	int getWidth2();
	int getHeight();
	Bitmap getBitmap();
	Bitmap getRegion(int src_x, int src_y, int width, int height);
	ImageBuffer replaceBitmap(Bitmap bitmap, boolean own);
	ImageBuffer scale(int width, int height);
	boolean isValid();
}
