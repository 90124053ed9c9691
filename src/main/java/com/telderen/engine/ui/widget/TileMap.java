package com.telderen.engine.ui.widget;

/**
 * Grid of tile values.
 */
public class TileMap extends AnchoredBox {

	private int rows;
	private int columns;
	private short[][] tiles;

	/**
	 * Constructor taking three arguments.
	 * @param tiles the tile values, indexed by row and column
	 * @param width the width of the map
	 * @param height the height of the map
	 */
	public TileMap(short[][] tiles, int width, int height) {

		setSize(width, height);
		setTiles(tiles);
	}

	/**
	 * Checks bounds of the array to get tile requested. Otherwise returns 1.
	 * @param column of target tile
	 * @param row of target tile
	 * @return the tile value.
	 */
	public int getTile(int column, int row) {

		// Any cell outside the grid reads as 1, so callers can probe past the edges. setTile has
		// no such check and throws outside the grid.
		if (column < 0 || column > getColumns() - 1
			|| row < 0 || row > getRows() - 1) {
			return 1;
		}
		return tiles[row][column];
	}

	/* Getters. */

	public int getColumns() {
		
		return columns;
	}
	
	public int getRows() {
		
		return rows;
	}

	/**
	 * Set the column and row of a the target tile to the desired value.
	 * @param column of target tile
	 * @param row of target title
	 * @param tile value to set the target tile to.
	 */
	public void setTile(int column, int row, int tile) {

		// Values above 32767 wrap: 40000 is stored as -25536.
		tiles[row][column] = (short) tile;
	}

	public void setTiles(short[][] tiles) {

		this.tiles = tiles;
		// Every row is taken to be as long as the first. An empty array throws here.
		this.columns = tiles[0].length;
		this.rows = tiles.length;
	}
}
