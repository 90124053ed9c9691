package app.data;

/** A row per level: 0 town, 1 village, 2 and up the dungeon floors. */
public interface LevelData {
	int[] slotByLevel = {};
	int[] tileSetByLevel = {};
	int[][][] monsterSpawns = {};
	int[][][] npcSpawns = {};
	int[][][] effectSpawns = {};
	int[][][] buildingSpawns = {};
}
