/*
 * Draws a weapon swing that follows a StageScene's attack animation, taking a frame, transform and
 * anchor for each direction from frameTable. onTick maps the scene sprite's frames 3 to 10 onto
 * weapon frames 0 to 7, moves the weapon to the scene's position and spawns hit effects on certain
 * frames. Draw reads the table for the current direction and frame and paints that region relative
 * to the world cursor.
 */
package game.hud;

import app.entity.StageScene;
import effect.spawn.HitEffect;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.SpriteSheet;

public class WeaponSprite extends SpriteSheet {
    private static final int[][] sizeTable = {
            { 32, 32 }, { 32, 32 }, { 34, 34 }, { 32, 32 },
    };

    /**
     * Frame data per direction and attack frame. The columns feed setFrameX,
     * the transform, anchor x and anchor y; the last one shifts the y position.
     */
    private static final int[][][] frameTable = {
            { { 0, 0, 44, 44,  2 }, { 1, 5, -10, 24,  2 }, { 1, 0,   4, 40, -2 }, { 0, 0, 22, 48, -2 }, { 0, 3,  -6, 11,  2 }, { 0, 6, 43, 13,  2 }, { 0, 6, 37, 35,  2 }, { 1, 5,  -6, 20,  2 } },
            { { 1, 0,  26, 56, -2 }, { 0, 3,  -4,  8,  2 }, { 0, 5, -12, 46,  2 }, { 0, 0, 22, 48, -2 }, { 0, 3,  -6, 11,  2 }, { 0, 6, 43, 13,  2 }, { 0, 0, 33, 40, -2 }, { 0, 3,  -2, 10,  2 } },
            { { 0, 5,   8, 56, -2 }, { 1, 3,  20, 12,  2 }, { 1, 5,  -1, 28,  2 }, { 0, 5, -4, 46,  2 }, { 0, 6, 41, 11,  2 }, { 0, 0, 39, 53, -1 }, { 1, 2, 15, 30, -2 }, { 1, 3, 16,  9,  2 } },
            { { 1, 0,   6, 56, -2 }, { 0, 6, 38,  8,  2 }, { 0, 0, 42, 46,  2 }, { 0, 5, 10, 48, -2 }, { 0, 6, 38, 11,  2 }, { 0, 3,-11, 13,  2 }, { 0, 5, -1, 40, -2 }, { 0, 6, 34, 10,  2 } },
            { { 0, 5, -12, 44,  2 }, { 1, 6, 42, 26,  2 }, { 1, 0, 26, 42, -2 }, { 0, 5, 10, 48, -2 }, { 0, 6, 38, 11,  2 }, { 0, 3, -5, 13,  2 }, { 0, 3,  -5, 35,  2 }, { 1, 6, 38, 20,  2 } },
            { { 1, 5,  -4, 28,  2 }, { 0, 0, 42, 42,  2 }, { 0, 5, 6, 56, -2 }, { 0, 6, 33, 22, -2 }, { 0, 5,-10, 40,  2 }, { 0, 3, -6, 10, -1 }, { 0, 2,  0, 47,  2 }, { 0, 0, 32, 42, -2 } },
            { { 0, 5,   8, 50,  2 }, { 1, 0, 8, 48, -2 }, { 1, 6, 36, 34, -2 }, { 0, 6, 31, 22, -2 }, { 0, 5,-10, 52,  2 }, { 0, 3, -8, 10,  2 }, { 1, 0, 14, 47,  2 }, { 1, 0, 14, 47, -2 } },
            { { 1, 6,  38, 30,  2 }, { 0, 5, -8, 48,  2 }, { 0, 0, 30, 52, -2 }, { 0, 3, -1, 22, -2 }, { 0, 6, 32, 23,  2 }, { 0, 6, 34, 10,  2 }, { 0, 0, 20, 47,  2 }, { 0, 5, -8, 42, -2 } },
    };

    private StageScene stage;

    /**
     * Both start at 0, so frame 0 never counts as a change; lastFrame makes each frame spawn its
     * hit effect once each time it is entered.
     */
    private int frame, lastFrame;

    public WeaponSprite (StageScene stage, int type) {
        super(ConfigStore.names.get("MAP_WEAPON"), 32, 32);
        this.setFrameY(type);
        this.stage = stage;
    }

    public void onTick (TimeStamp time) {
        if (isDrawDue()) {
            // Outside scene frames 3 to 10, the weapon keeps its last frame and position.
            if (stage.getSprite().getFrameX() >= 3 && stage.getSprite().getFrameX() <= 10) {
                this.frame = stage.getSprite().getFrameX() - 3;
                this.setX(stage.getPosX());
                // Column 4 of the table shifts y, while x follows the scene directly.
                this.setY(stage.getPosY() + frameTable[stage.getDirection()][frame][4]);
            }

            // Frames 2, 5 and 7 add a HitEffect with variant 0, 1 or 2 to the world's second
            // layer, timed by the scene's hit time; a frame entered again after a different one
            // spawns again.
            if (this.lastFrame != this.frame) {
                this.lastFrame = this.frame;
                if (this.lastFrame == 2) {
                    stage.getWorld().getSecondLayer().add(new HitEffect(stage, stage.getHitTime(), 0));
                } else if (this.lastFrame == 5) {
                    stage.getWorld().getSecondLayer().add(new HitEffect(stage, stage.getHitTime(), 1));
                } else if (this.lastFrame == 7) {
                    stage.getWorld().getSecondLayer().add(new HitEffect(stage, stage.getHitTime(), 2));
                }
            }
        }
    }

    public void draw (Painter painter) {
        // The table is read on every draw, so a change of direction shows even between the onTick
        // updates gated by isDrawDue.
        this.setFrameX(frameTable[stage.getDirection()][frame][0]);
        this.setTransform(frameTable[stage.getDirection()][frame][1]);
        this.setAnchorX(frameTable[stage.getDirection()][frame][2]);
        this.setAnchorY(frameTable[stage.getDirection()][frame][3]);

        // screen position relative to the world cursor
        int x = (this.getPosX() >> 10) - this.getOffsetX() - stage.getWorld().getCursor().getPosX();
        // Positions hold 10 fractional bits, so >> 10 divides by 1024: a posX of 40960 becomes
        // pixel 40 before the offset and cursor are subtracted.
        int y = (this.getPosY() >> 10) - this.getOffsetY() - stage.getWorld().getCursor().getPosY();

        painter.drawRegion(this.getImage(), this.getSourceX(), this.getSourceY(), this.getWidth(), this.getHeight(), this.getTransform(), x, y, this.getAlignment());
    }

    /**
     * Switches the sheet row, as the constructor does, without resetting frame or lastFrame.
     */
    public void setType(int type) {
        this.setFrameY(type);
    }
}
