package app.data;

public interface MonsterData {
	int[] STARTING_PRIORITY = {};
	int[][] SIZE = {};
	long[] ENERGY_GAIN = {};
	int[] WAIT_BASE = {};
	int[][] DELAY_RANGE = {};
	long[] ROUND_TIME = {};
	int[][] SPAWN_CHANCE = {};
	int[][] STATS = {};
}
