/*
 * Renderer contract joining GLSurfaceView renderer callbacks with updates, start, stop and pause
 * state, and a controller and listener.
 */
package app.render;

import android.opengl.GLSurfaceView;

public interface GameRenderer extends GLSurfaceView.Renderer, Updatable
{
	engine.Camera getCamera();
	engine.Scene getScene();
	GameView getView();

	void setListener(RendererListener listener);
	boolean start();
	boolean stop();
	boolean isRunning();
	boolean isPaused();
	
	void setController(Controller perform);
}
