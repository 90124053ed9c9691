package app.data;

/** A row per unit type: 0 the player (unused here), 1-4 normal monsters, 5 the elite, 6 the boss. */
public interface MonsterData {
	/** Walking speed, fixed point per tick. */
	int[] STARTING_PRIORITY = {0, 1024, 1280, 1024, 1536, 1280, 1024};
	/** The reach box, in px, within which a monster attacks its target. */
	int[][] SIZE = {{0, 0}, {48, 36}, {48, 36}, {56, 40}, {48, 36}, {64, 48}, {200, 160}};
	/** Life regained each second. */
	long[] ENERGY_GAIN = {0, 10000, 10000, 20000, 10000, 50000, 100000};
	/** Least upward speed of a hop while walking. */
	int[] WAIT_BASE = {0, 3000, 2000, 4000, 3000, 2000, 0};
	/** Least and most ms between attacks. */
	int[][] DELAY_RANGE = {{0, 0}, {800, 1500}, {800, 1500}, {1000, 2000}, {600, 1200}, {700, 1200}, {1500, 2500}};
	/** Experience for a kill, times rank + 1. */
	long[] ROUND_TIME = {0, 10, 12, 14, 16, 60, 500};
	/** Percent chance of a chest of each tier, by the floor's depth (GameState.floorDepth, 0-27). */
	int[][] SPAWN_CHANCE = {
		{30, 30, 30, 28, 28, 26, 26, 24, 24, 22, 22, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20},
		{5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18},
		{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6},
	};
	/**
	 * [0 life, 1 magic, 2 blow damage, 3 arrow damage] times the rank multiplier; [4 hit chance,
	 * 5 idle time, 8 dodge chance] as they are; [6 armour, 7 resistance] levels times the
	 * multiplier / 10000.
	 */
	int[][] STATS = {
		{0, 0, 0, 0, 0, 0, 0, 0, 0},
		{120, 0, 30, 0, 90, 0, 2, 1, 5},
		{100, 0, 40, 0, 95, 0, 1, 2, 10},
		{180, 0, 35, 0, 85, 0, 4, 2, 0},
		{90, 0, 45, 0, 100, 0, 0, 3, 15},
		{400, 50, 60, 0, 95, 0, 6, 6, 10},
		{2000, 500, 80, 60, 100, 0, 10, 10, 10},
	};
}
