/*
 * Callback that receives a TextureSource when it becomes ready.
 */
package app.render;

public interface ShaderCallback
{
	void onTextureReady(TextureSource texture);
}
