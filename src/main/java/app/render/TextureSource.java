/*
 * Supplies an image buffer and a GL texture id, with readiness and release.
 */
package app.render;

import javax.microedition.khronos.opengles.GL10;

public interface TextureSource
{
	ImageBuffer getBitmap();
	int getTextureId(GL10 gl);
	boolean isReady();
	void release();
}
