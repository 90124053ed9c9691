package com.telderen.engine.config;

/**
 * Time between iterations in the game.
 */
public class TimeStamp {

	/**
	 * Milliseconds. Typewriter.onTick subtracts this value from its per-character delay on each
	 * tick.
	 */
	private long time;
	
	/**
	 * Create a new time.
	 * @param time the time elapsed in milliseconds
	 */
	public TimeStamp(long time) {

		this.time = time;
	}

	/**
	 * Get the time between iterations in milliseconds.
	 * @return the time between iterations in milliseconds
	 */
	public long getTime() {

		return time;
	}

}
