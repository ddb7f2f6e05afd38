/*
 * Contract for a drawable, updatable object that can be reset, enabled, shown, and bound to a view
 * and listener.
 */
package app.render;

@SuppressWarnings("unused")
public interface Controller extends Drawable2, Updatable
{
	boolean isRunning();
	void reset();
	
	void setEnabled(boolean state);
	
	GameView getView();
	void setView(GameView view);

	void setVisible(boolean state);
	
	
	void setListener(EntityListener listener);
	Entity getEntity();
}
