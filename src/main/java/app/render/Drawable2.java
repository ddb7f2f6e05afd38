/*
 * Contract for movable objects drawn with a GL10 context and a renderer, and clearable.
 */
package app.render;

import javax.microedition.khronos.opengles.GL10;

public interface Drawable2 extends Movable
{
	boolean draw(GL10 gl, GameRenderer dc);
	void clear();
}
