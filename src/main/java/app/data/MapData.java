package app.data;

/** Unit sprites: [unitType 0 player, 1-4 monsters, 5 elite, 6 boss]. */
public interface MapData {
	int[][] UNIT_SPRITE_METRICS = {};
	int[][][][] UNIT_FRAMES = {};
	int[][] UNIT_BOUNDS = {};
	int[][] ANCHORS = {};
}
