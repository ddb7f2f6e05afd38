/*
 * Drawable outline with vertices, a path and a closed flag, supporting overlap, intersection,
 * containment, coverage tests and texturing.
 */
package app.render;

public interface Shape extends Drawable2
{
	boolean isReady();
	float[] getVertices();
	model.Path getPath();

	boolean isClosed();
	boolean overlaps(Object object);
	boolean intersects(Object shape);

	boolean isInside(Object p);
	boolean covers(Object object);

	boolean setTexture(TextureSource source);
}
