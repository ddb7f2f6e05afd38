/*
 * Callback base class for game-view events: scene, shape, body, entity, tile, sensor, touch, drag,
 * zoom and pause notifications. Every method has an empty body except onBodyStep, which is
 * abstract. A subclass must therefore implement onBodyStep and overrides only the other callbacks
 * it cares about. Each onBefore method returns true unless overridden. Most callbacks receive the
 * GameView that raised the event.
 */
package app.render;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import java.util.List;

public abstract class GameEventAdapter
{
	/**
	 * Called with a hotspot's projected screen position (origin bottom left) and depth.
	 */
	public void updateHotspotPosition(scene.SceneObject hotspot, float x, float y, float z) {}

	/**
	 * Scene notifications each receive the affected scene layer together with the view.
	 */
	public void onSceneAdded(GameView view, stage.SceneLayer scene) {}
	public void onSceneChanged(GameView view, stage.SceneLayer scene) {}
	public void onSceneCleared(GameView view, stage.SceneLayer scene) {}

	/**
	 * Shape and body notifications carry a position vector and a ratio alongside the object, and
	 * the defaults ignore them.
	 */
	public void onShapeAdded(GameView view, Shape shape, engine.Vector2 pos, geometry.Ratio ratio) {}
	public void onBodyAdded(GameView view, physics.Body body, engine.Vector2 pos, geometry.Ratio ratio) {}
	public void onShapeRemoved(GameView view, Shape shape, engine.Vector2 pos, geometry.Ratio ratio) {}
	public void onBodyRemoved(GameView view, physics.Body body, engine.Vector2 pos, geometry.Ratio ratio) {}
	public void onShapeContact(GameView view, Shape shape, engine.Vector2 pos, geometry.Ratio ratio) {}
	public void onBodyContact(GameView view, physics.Body body, engine.Vector2 pos, geometry.Ratio ratio) {}
	public void onTextEvent(GameView view, stage.SceneLayer scene, String sequence) {}
	public void onTileEvent(GameView view, tiles.Tile tile, int index) {}
	
	/**
	 * Sensor callbacks receive both the engine sample and the raw Android SensorEvent, and
	 * onBeforeSensor answers true unless overridden.
	 */
	public void onSensor(GameView view, engine.SensorSample event, SensorEvent sensor) {}
	public boolean onBeforeSensor(GameView view, engine.SensorSample event, SensorEvent sensor) { return true; }

	/**
	 * Entity callbacks pass the entity's tag next to the entity itself, and removal also passes an
	 * event named as its cause.
	 */
	public void onEntityAdded(GameView view, Object tag, Entity entity) {}
	public void onEntityUpdate(GameView view, Object tag, Entity entity, model.Event event) {}
	public void onEntityMoved(GameView view, Object tag, Entity entity, float tx, float ty, float factor) {}
	public void onEntityScaled(GameView view, Object tag, Entity entity, float fixed, boolean set) {}
	public void onEntityRotated(GameView view, Object tag, Entity entity, float angle, float origin, boolean reset) {}
	public void onEntityRemoved(GameView view, Object tag, Entity entity, model.Event cause) {}

	/**
	 * This is the only abstract callback, so every concrete adapter must supply it; it receives no
	 * view, only the body and three floats.
	 */
	public abstract void onBodyStep(physics.Body body, float weight, float dt, float step);

	/**
	 * Touch callbacks get the list of touch points plus the raw MotionEvent.
	 */
	public void onTouchEnd(GameView view, List<input.TouchPoint> frameRecords, MotionEvent event) {}
	public void onTouchCancel(GameView view, List<input.TouchPoint> record, MotionEvent event) {}
	public void onTouchHold(GameView view, List<input.TouchPoint> frameRecords, MotionEvent event) {}
	public void onTouchMove(GameView view, List<input.TouchPoint> record, MotionEvent event) {}
	public void onSwipe(GameView view, engine.Vector2 pos, engine.Vector2 vec) {}
	public void onZoom(GameView view, engine.Vector2 pos, engine.Vector2 vec) {}

	public void onTileRemoved(GameView view, tiles.Tile tile) {}
	public void onTileChanged(GameView view, tiles.Tile tile) {}
	public void onTileTapped(GameView view, tiles.Tile tile, int state) {}

	/**
	 * Pause and resume guards return true unless overridden, and the matching onPause and onResume
	 * do nothing by default.
	 */
	public boolean onBeforePause(GameView view) { return true; }
	public boolean onBeforeResume(GameView view) { return true; }
	public void onPause(GameView view) {}
	public void onResume(GameView view) {}
	
	public boolean onBeforeTouch(GameView view, List<input.TouchPoint> touchPoints, MotionEvent event) { return true; }
	public boolean onBeforeTouchMove(GameView view, List<input.TouchPoint> touchPoints, MotionEvent event) { return true; }
	
	public boolean onBeforeDrag(GameView view, engine.Vector2 pos, engine.Vector2 vec) { return true; }
	public void onDragStart(GameView view, engine.Vector2 pos, engine.Vector2 vec) { }
	public void onDragEnd(GameView view, engine.Vector2 pos, engine.Vector2 vec) { }
	public boolean onBeforeDragEnd(GameView view, engine.Vector2 pos, engine.Vector2 org) { return true; }
	
	public boolean onBeforeDrop(GameView view, engine.Vector2 pos, engine.Vector2 vec) { return true; }
	public void onDrop(GameView view, engine.Vector2 pos, engine.Vector2 vec) { }
	public void onDragCancel(GameView view, engine.Vector2 pos, engine.Vector2 vec) { }

	/**
	 * Zoom callbacks take a rate plus two flags, and onBeforeZoom answers true unless overridden.
	 */
	public boolean onBeforeZoom(GameView view, float rate, boolean gesture, boolean velocity) { return true; }
	public void onScaleChanged(GameView view, float rate, boolean gesture, boolean velocity) {}

}
