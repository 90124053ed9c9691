package app.data;

public interface AnimData {
	int[][][] ANIMATION_TABLE = {};
	int[][] DEFAULT_FRAMES = {};
}
