/*
 * Holds a Bitmap behind the ImageBuffer contract, caching its size and tracking loaded and
 * recycled flags. replaceBitmap and scale drop the current bitmap through recycle before
 * installing a new one via setBitmap. release and finalization also drop it. Static helpers crop
 * one buffer, or place two side by side, into new buffers.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.brand2.DeviceInfo;

public class RecyclableBitmap implements ImageBuffer
{
	private Bitmap bitmap;
	private int height;
	private boolean loaded, recycled;
	private int width;
	
	@Override
	public ImageBuffer clone()
	{
		return new RecyclableBitmap(bitmap, true);
	}
	
	public static ImageBuffer cropBitmap(ImageBuffer image2, int x, int y, int w, int h)
	{
		Bitmap source = image2.getBitmap();

		Bitmap dest = Bitmap.createBitmap(w, h, source.getConfig());
		Canvas canvas = new Canvas(dest);
		// Copies the w by h region at (x, y) to the new bitmap's origin; for example, x=10, y=5,
		// w=20, h=8 reads source columns 10 to 29 and rows 5 to 12.
		canvas.drawBitmap(source, new Rect(x, y, x + w, y + h), new Rect(0, 0, w, h), null);
			
		return new RecyclableBitmap(dest, false);
	}

	public static ImageBuffer mergeBitmaps(ImageBuffer bitmap, ImageBuffer image)
	{
		if (bitmap == null || !bitmap.isValid() || image == null || !image.isValid())
			return null;

		// Width is the sum and height is the larger of the two; for example, 40x30 and 20x50 give
		// a 60x50 canvas, with the second image drawn from x=40.
		int w = bitmap.getWidth() + image.getWidth();
		int h = (bitmap.getHeight() > image.getHeight()) ? bitmap.getHeight() : image.getHeight();

		Bitmap composite = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(composite);
		canvas.drawBitmap(bitmap.getBitmap(), 0, 0, null);
		canvas.drawBitmap(image.getBitmap(), bitmap.getWidth(), 0, null);
		canvas.save();
		return new RecyclableBitmap(composite, false);
	}
	
	public RecyclableBitmap()
	{
		bitmap = null; width = height = 0; loaded = recycled = false;
	}

	public RecyclableBitmap(Bitmap image)
	{
		this(image, true);
	}

	public RecyclableBitmap(Bitmap image, boolean own)
	{
		setBitmap(image, own);
	}

	public RecyclableBitmap(byte[] data)
	{
		// If data is null or fails to decode, the fields keep their defaults: no bitmap, zero
		// size, not loaded.
		decodeBytes(data);
	}
	
	protected void setBitmap(Bitmap image, boolean own)
	{
		width = image.getWidth();
		height = image.getHeight();
		
		// With own set, the input goes through Bitmap.createBitmap; otherwise the caller's
		// reference is kept as is.
		bitmap = (own) ? Bitmap.createBitmap(image) : image;

		recycled = false;
		loaded = true;
	}

	protected void decodeBytes(byte[] data)
	{
		if (data != null)
		{
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null)
			{
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				recycled = false;
				loaded = true;
			}
		}
	}
	
	@Override
	public void release()
	{
		if (!recycled)
			recycle();
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	protected void finalize() throws Throwable
	{
		recycle();
		super.finalize();
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public Bitmap getRegion(int x, int y, int w, int h)
	{
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, x, y, w, h);
		return Bitmap.createBitmap(pixels, 0, w, w, h, bitmap.getConfig());
	}

	@Override
	public Bitmap getBitmap()
	{
		return bitmap;
	}

	@Override
	public boolean isValid()
	{
		return (bitmap != null && !bitmap.isRecycled());
	}

	@Override
	public ImageBuffer replaceBitmap(Bitmap bitmap, boolean own)
	{
		recycle();
		setBitmap(bitmap, own);
		return this;
	}
	
	@Override
	public ImageBuffer scale(int width, int height)
	{
		// Scales only when both sizes are non-negative, at least one is nonzero, and the size
		// differs, so scale(0, 0) or the current size returns this unchanged.
		if (width >= 0 && height >= 0 && (width != 0 || height != 0)
				&& (width != this.width || height != this.height))
		{
			// The scaled bitmap is built before recycle drops the old one, and setBitmap then
			// stores it without copying.
			Bitmap bitmap = Bitmap.createScaledBitmap(this.bitmap, width, height, true);
			recycle();
			setBitmap(bitmap, false);
		}

		return this;
	}

	protected void recycle()
	{
		if (bitmap != null)
		{
			// The bitmap is only recycled explicitly below platform version 3.0
			if (DeviceInfo.getVersion() < 3.f && !bitmap.isRecycled())
				bitmap.recycle();
			// The reference is cleared whenever a bitmap is present, even when the platform check
			// skips recycle(), and the flags then mark the buffer as recycled and not loaded.
			bitmap = null;
			recycled = true;
			loaded = false;
		}
	}
}
