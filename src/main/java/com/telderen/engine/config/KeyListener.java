package com.telderen.engine.config;

/**
 * An interface for monitoring key events.
 */
public interface KeyListener {

	// Key state bit flags.

	public static final int FLAG_0 = 0;
	/**
	 * Each nonzero flag is a distinct power of two, so a key state can OR several together and
	 * test one with (state & FLAG_n) != 0. FLAG_0 means no bit is set. The list is not in numeric
	 * order.
	 */
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	public static final int FLAG_32 = 32;
	public static final int FLAG_64 = 64;
	public static final int FLAG_128 = 128;
	public static final int FLAG_256 = 256;
	public static final int FLAG_512 = 512;
	public static final int FLAG_2048 = 2048;
	public static final int FLAG_65536 = 65536;
	public static final int FLAG_131072 = 131072; 
	public static final int FLAG_262144 = 262144;
	public static final int FLAG_524288 = 524288;
	public static final int FLAG_1024 = 1024;
	public static final int FLAG_4096 = 4096;
	public static final int FLAG_8192 = 8192;
	public static final int FLAG_32768 = 32768;
	public static final int FLAG_16384 = 16384;

	/**
	 * Pressed key handling.
	 * @param keyCode the key that was pressed
	 */
	public void keyPressed(int keyCode);

	/**
	 * Released key handling.
	 * @param keyCode the key that was released
	 */
	public void keyReleased(int keyCode);

	/** 
	 * Continuous key held processing.
	 * @param keyCode the key that is repeatetly processed
	 */
	public void keyRepeated(int keyCode);

	/** 
	 * Held key processing.
	 * @param keyCode the key that is held
	 */
	public void keyHeld(int keyCode);

}
