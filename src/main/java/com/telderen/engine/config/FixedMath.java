package com.telderen.engine.config;

/**
 * Integer maths in the game's fixed point, where 1.0 is 1 << FIXED_SHIFT.
 */
public class FixedMath {

	public final int FIXED_SHIFT = 10;

	/** sin of 0 to 90 degrees, 1.0 = 1024 */
	private static final int[] SINES = new int[91];

	static {
		for (int i = 0; i <= 90; i++) {
			SINES[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
		}
	}

	public int sin(int degrees) {
		degrees %= 360;
		if (degrees < 0) {
			degrees += 360;
		}
		if (degrees <= 90) {
			return SINES[degrees];
		} else if (degrees <= 180) {
			return SINES[180 - degrees];
		} else if (degrees <= 270) {
			return -SINES[degrees - 180];
		}
		return -SINES[360 - degrees];
	}

	public int cos(int degrees) {
		return sin(degrees + 90);
	}

	/** @return the whole degree whose direction is closest to dx,dy */
	public int angle(int dx, int dy) {
		int best = 0;
		long bestDot = Long.MIN_VALUE;
		for (int deg = 0; deg < 360; deg++) {
			long dot = (long) dx * cos(deg) + (long) dy * sin(deg);
			if (dot > bestDot) {
				bestDot = dot;
				best = deg;
			}
		}
		return best;
	}

	/** @return min to max, both included */
	public int randomRange(int min, int max) {
		return ConfigStore.random.nextInt(min, max);
	}

	/** @return 0 to n - 1 */
	public int random(int n) {
		return ConfigStore.random.nextInt(n);
	}

	/** @return a * c / b */
	public long mulDiv(long a, long b, long c) {
		return a * c / b;
	}

	/** @return the part of width that value fills of max */
	public long ratio(long value, long max, int width) {
		return max <= 0 ? 0 : value * width / max;
	}
}
