package com.telderen.engine.config;

/**
 * Timing mechanism that produces ticks.
 */
public interface Timer2 {

	/** Simple method to start the timer. */
	public void start2();

	/** Simple method to stop the timer. */
	public void stop();

	/** @param interval the time between each tick(call frequency) in millisecons. */
	public void setInterval(long interval);

	/** @return a Boolean indicating whether the timer is running or not. */
	public boolean isRunning();
}
