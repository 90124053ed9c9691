package com.telderen.engine.config;

import java.util.Random;

/**
 * Random numbers in the forms the game asks for them, and the angle from one point to another.
 */
public class RandomSource {

	private final Random random = new Random();

	/** @return 0 to n - 1 */
	public int nextInt(int n) {
		return Math.abs(random.nextInt() % n);
	}

	/** @return min to max, both included; min == max gives min */
	public int nextInt(int min, int max) {
		return min + nextInt(max - min + 1);
	}

	/** @return the angle in degrees (0 east, 90 south) from x1,y1 towards x2,y2 */
	public int angleTo(int x1, int y1, int x2, int y2) {
		return ConfigStore.math.angle(x2 - x1, y2 - y1);
	}

	/** @return a to b, both included */
	public int between(int a, int b) {
		return nextInt(a, b);
	}

	/** @return 0 to n - 1 */
	public int next(int n) {
		return nextInt(n);
	}
}
