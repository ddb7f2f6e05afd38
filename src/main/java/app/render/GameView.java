/*
 * Contract for the view that hosts the GL surface. It toggles enabled, paused, opaque, visible and
 * touchable state, and carries a frame, scene, texture and entity. It also places itself within
 * scene layers and tile bounds. Its GameEventAdapter is obtained through getListener.
 */
package app.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

public interface GameView
{
	void setEnabled(boolean state);
	void setPaused(boolean state);
	void setOpaque(boolean state);
	void setFrame(Frame set);

	Context getContext();
	void setZoom(float factor);
	engine.Scene getScene();
	GameEventAdapter getListener();

	void setAttached(boolean state);
	Frame getFrame();
	void setState(int state);
	graphics.Texture getTexture();
	void setRotation(float angle);

	void setIndex(int index);
	GLSurfaceView getSurface();
	void setSelected(boolean selected);

	engine.Vector2 getPosition();
	void setDirty(boolean state);
	boolean isActive();

	boolean hasChanges();
	boolean isReady();
	tiles.Tile getBounds();
	void placeAt(stage.SceneLayer scene, boolean set, tiles.Tile bounds, float x, float y);
	boolean isTouchable();
	void setOpacity(float level);
	void setAlpha(float value);
	void setFlipped(boolean state);
	Entity getEntity();
	void setTouchable(boolean state);
	boolean isVisible();
	boolean tryLock(boolean set);
	boolean isAttached();

	boolean tryAttach(tiles.Tile bounds, Frame frame);
}
