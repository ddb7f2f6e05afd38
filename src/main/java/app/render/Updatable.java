/*
 * Single-method contract for objects that an outside caller advances through update.
 */
package app.render;

public interface Updatable
{
	public void update();
}
