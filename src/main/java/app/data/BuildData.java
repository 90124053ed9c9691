package app.data;

public interface BuildData {
	/** [buildType][0 frame width, 1 frame height, 2 sprite anchor x, 3 sprite anchor y] px. */
	int[][] SPRITE_INFO = {
		{96, 96, 48, 88},
		{96, 96, 48, 88},
		{96, 96, 48, 88},
		{96, 96, 48, 88},
		{96, 96, 48, 88},
		{96, 96, 48, 88},
	};
	/** [buildType][0 box width, 1 box height, 2 anchor x, 3 anchor y] px: the walls on the ground. */
	int[][] BOX_TABLE = {
		{88, 40, 44, 36},
		{88, 40, 44, 36},
		{88, 40, 44, 36},
		{88, 40, 44, 36},
		{88, 40, 44, 36},
		{88, 40, 44, 36},
	};
}
