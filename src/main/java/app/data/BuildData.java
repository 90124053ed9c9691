package app.data;

public interface BuildData {
	int[][] SPRITE_INFO = {};
	int[][] BOX_TABLE = {};
}
