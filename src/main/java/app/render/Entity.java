/*
 * Contract for a drawable scene entity. It reports its geometry, scale, alpha, state and time, and
 * answers tag-based and point-based overlap and hit tests. It also takes setters for placement,
 * layering and motion properties. Motion calls such as applyForce, moveBy and scrollBy return a
 * boolean and take a flag alongside their amounts.
 */
package app.render;

public interface Entity extends Drawable2
{
	geometry.Point getAnchor();
	geometry.Point getSize();
	int getCount();
	float getWidth();
	float getHeight();
	float getScaleX();
	float getScaleY();
	
	float getAlpha();
	EntityListener getListener();
	boolean overlaps(Object tag, float range);
	boolean contains(Object tag);
	boolean touches(Object tag, float range, float scaleFactor);
	boolean containsPoint(float x, float y);
	
	void setTag(Object tag);
	int getIndex();
	int getState();
	geometry.Box getRect();
	float getTime();
	
	void setListener(EntityListener handler);
	void setIndex(int index);
	void setLayer(int layer);
	void setZoom(float level);
	void setRotation(float angle);
	void setMass(float mass);
	void setActive(boolean active);
	void setBaseWidth(float width);
	void setBaseHeight(float height);
	void setSpeed(float rate);
	void setDepth(float depth);
	void setPosition(float x, float y);

	float getRotation();
	void applyImpulse(Object tag, engine.Vector2 pos, engine.Vector2 vector);
	boolean applyForce(float fx, boolean set);
	boolean moveBy(float tx, float ty, boolean set);
	boolean scrollBy(float offset, boolean reset);
	float getSpeedX();
	float getWeight();
	boolean isAlive();
	boolean isIdle();

    boolean hitTest(float tapX, float tapY, float slop, boolean setRef);
}
