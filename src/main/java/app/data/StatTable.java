package app.data;

public interface StatTable {
	int[][] statRows = {};
}
