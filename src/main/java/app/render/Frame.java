/*
 * Controller that also exposes an image, pixel data, a column count and added physics bodies.
 */
package app.render;

public interface Frame extends Controller
{
	int getCount();
	int getColumnCount();
	boolean addShape(physics.Body shape);
	int[] getPixels();

	void setImage(ImageBuffer image);
}
