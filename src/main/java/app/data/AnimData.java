package app.data;

public interface AnimData {
	/**
	 * [animation][direction 0 E, 1 SE, 2 S, 3 SW, 4 W, 5 NW, 6 N, 7 NE][0 first frame column,
	 * 1 frame row]. 0: one picture for every direction; 1: a column per direction; 2 (units): a
	 * row per direction.
	 */
	int[][][] ANIMATION_TABLE = {
		{{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}},
		{{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}, {5, 0}, {6, 0}, {7, 0}},
		{{0, 0}, {0, 1}, {0, 2}, {0, 3}, {0, 4}, {0, 5}, {0, 6}, {0, 7}},
	};
	/** [frame][0 frame column, 1 ms]: a single still frame. */
	int[][] DEFAULT_FRAMES = {{0, 1000}};
}
