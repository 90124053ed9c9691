/*
 * Tile map used for collision. contains tests whether a point lies inside a tile whose value is 1,
 * by moving one reusable tile-sized hit box onto each candidate cell.
 */
package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Rectangle;
import com.telderen.engine.ui.widget.TileMap;

public class ObstacleGrid extends TileMap {

    private BaseScreen world;
    private Rectangle hitBox;

    public ObstacleGrid(BaseScreen world, short[][] tiles, int tileWidth, int tileHeight) {
        super(tiles, tileWidth, tileHeight);
        this.world = world;
        // One shared box the size of one tile; contains moves it to each candidate cell instead of
        // allocating a new one.
        hitBox = new Rectangle(0, 0, tileWidth, tileHeight);
    }

    @Override
    public void draw(Painter painter) {
        for (int row = 0; row < getRows(); row++) {
            int vy = (getY() >> 10) + (row << 4);
            if (vy > -16) {
                if (vy >= getHeight()) {
                    return;
                }
                for (int col = 0; col < getColumns(); col++) {
                    int vx = (getX() >> 10) + (col << 16);
                    if (vx > -16) {
                        if (vx >= getWidth()) {
                            break;
                        }
                        int tile = getTile(col, row);
                        if (tile > 0) {
                        }
                    }
                }
            }
        }
    }

    public boolean contains(int x, int y) {
        // Finds the cell by dividing by getWidth() and getHeight(); with only the {0, 0} offset in
        // NEIGHBOR_OFFSETS, just that one cell is tested.
        int col = x / getWidth();
        int row = y / getHeight();
        for (int i = 0; i < NEIGHBOR_OFFSETS.length; i++) {
            int cx = col + NEIGHBOR_OFFSETS[i][0];
            int cy = row + NEIGHBOR_OFFSETS[i][1];
            int tile = getTile(cx, cy);
            if (tile == 1) {
                // Only tile value 1 blocks; the box is placed at the cell's origin and the point
                // is tested against it.
                hitBox.set(cx * getWidth(), cy * getHeight());
                if (hitBox.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    public BaseScreen getWorld() {
        return world;
    }

    /**
     * Cell offsets checked around the point's cell; adding rows widens the search.
     */
    private final static int[][] NEIGHBOR_OFFSETS = {
            {0, 0},
    };


}
