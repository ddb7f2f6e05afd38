/*
 * Contract for moving physical objects. It covers mass, inertia, friction, density, restitution
 * and damping, plus position and bounding boxes, angle and scale. It adds state checks such as
 * moving, sleeping, static, colliding, locked and dead, and collidesWith tests against another
 * Movable.
 */
package app.render;

public interface Movable
{
	float getInertia();
	float getMass();
	float getFriction();
	geometry.Box getVelocity();
	geometry.Box getOrigin();
	float getRadius();
	float getAngle();
	void setAngle(float angle);
	float getScale();
	boolean isFlipped();
	boolean isDead();

	boolean collidesWith(Movable tag);
	boolean isLocked();
	boolean isSolid();

	geometry.Box getHitBox();
	geometry.Box getBoundBox();
	geometry.Box getPosition();
	geometry.Box getCenter();
	float getX();
	float getY();
	float getZ();
	float getDensity();
	float getRestitution();
	float getDamping();
	void setScale(float scale);
	void setFriction(float friction);
	void setRadius(float radius);
	void setX(float x);
	void setY(float y);
	boolean isMoving();
	boolean isSleeping();
	boolean isStatic();
	boolean isColliding();
	void setLocked(boolean locked);
}
