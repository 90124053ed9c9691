package com.telderen.engine.config;

/**
 * The life of an entity in a scene: entering, leaving and the passing of time.
 */
public interface Lifecycle {

	/** Called when the entity leaves its list or scene. */
	public void leave();

	/** Called when the entity enters, before it becomes current. */
	public void enter();

	/** @param interval the time elapsed since the last call, in milliseconds. */
	public void elapse(long interval);

	/** @return whether the entity stays in its list. */
	public boolean isRunning();
}
