package com.telderen.engine.config;

/**
 * An interface for monitoring pointer events.
 */
public interface PointerListener {

	/** Configure action for pointer press. */
	public void onPress(int x, int y);
	
	/** Configure action for pointer drag. */
	public void onDrag(int x, int y);
	
	/** Configure action for pointer release. */
	public void onRelease(int x, int y);
	
}
