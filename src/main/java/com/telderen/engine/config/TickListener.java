package com.telderen.engine.config;

/**
 * Implemented by entities that receive tick events.
*/
public interface TickListener {

	/** Specify the action to be done when the tick event occurs. */
	public void onTick(TimeStamp timeStamp);
	
}
