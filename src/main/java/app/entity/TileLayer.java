/*
 * Draws a tile map through one shared SpriteSheet. Each nonzero tile value n becomes sheet frame n
 * - 1 at its 16 px cell, offset by the layer's fixed-point position and the world cursor, and
 * value 0 leaves the cell empty.
 */
package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.config.Painter;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.ui.widget.TileMap;

public class TileLayer extends TileMap {

    private BaseScreen world;
    private SpriteSheet sprite;

    public TileLayer(BaseScreen world, short[][] tiles, int tileWidth, int tileHeight,
                     SpriteSheet sprite) {
        super(tiles, tileWidth, tileHeight);
        setSprite(sprite);
        this.world = world;
    }

    @Override
    public void draw(Painter painter) {
        // The layer position is fixed point with 10 fractional bits, while the cursor is in
        // pixels.
        int offsetX = (getX() >> 10) - getWorld().getCursor().getPosX();
        int offsetY = (getY() >> 10) - getWorld().getCursor().getPosY();
        for (int row = 0; row < getRows(); row++) {
            int vy = offsetY + (row << 4);
            // Rows starting more than 16 px above the top are skipped, and the first row at or
            // below getHeight() ends the whole draw, since later rows lie further down.
            if (vy > -16) {
                if (vy >= getHeight()) {
                    return;
                }
                for (int col = 0; col < getColumns(); col++) {
                    int vx = offsetX + (col << 4);
                    if (vx > -16) {
                        if (vx >= getWidth()) {
                            // Going past the right edge ends only this row; the next row starts
                            // again from column 0.
                            break;
                        }
                        int frame = getTile(col, row);
                        if (frame > 0) {
                            // The one sprite is moved and redrawn for each tile, so after draw its
                            // frame and position are those of the last tile drawn.
                            sprite.setFrame(frame - 1);
                            sprite.set(vx, vy);
                            sprite.draw(painter);
                        }
                    }
                }
            }
        }
    }

    public SpriteSheet getSprite() {
        return sprite;
    }

    public BaseScreen getWorld() {
        return world;
    }

    public void setSprite(SpriteSheet sprite) {
        this.sprite = sprite;
    }

}
