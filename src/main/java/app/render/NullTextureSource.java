/*
 * TextureSource that always reports ready, holds no bitmap, returns texture id 0 and releases
 * nothing.
 */
package app.render;

import javax.microedition.khronos.opengles.GL10;

public class NullTextureSource implements TextureSource
{
	@Override
	public void release() {}
	@Override
	public boolean isReady() { return true; }
	@Override
	public ImageBuffer getBitmap() { return null; }
	@Override
	public int getTextureId(GL10 gl) { return 0; }
}
