/*
 * Frame whose row count, column count and image can be changed after creation.
 */
package app.render;

public interface MutableFrame extends Frame
{
	void setRowCount(int count);
	void setColumnCount(int count);
	void replaceImage(ImageBuffer image);
}
