/*
 * Plays a looping four-frame effect from the EFFECT_5 sheet, showing each frame for two ticks,
 * anchored at the center of its 68 by 46 frame. getX and getY subtract the viewport cursor, so the
 * effect is stored in world pixels and drawn in screen space.
 */
package app.entity;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.view.Viewport;

public class SpriteEffect extends SpriteSheet {

    private Viewport world;
    private int frameIndex;

    public SpriteEffect(Viewport world, int x, int y) {
        super(ConfigStore.images.loadImage("EFFECT_5"), 68, 46);
        this.world = world;
        set(x, y);
    }

    @Override
    public void onTick(TimeStamp timeStamp) {
        setFrameX(FRAME_SEQUENCE[frameIndex]);
        // Wraps after the eighth entry, so the cycle never ends; nothing in this class removes the
        // effect.
        frameIndex = (frameIndex + 1) % FRAME_SEQUENCE.length;
        setAnchorX(34);
        setAnchorY(23);
    }

    public int getX() {
        return super.getX() - world.getCursor().getPosX();
    }

    public int getY() {
        return super.getY() - world.getCursor().getPosY();
    }

    private static final int[] FRAME_SEQUENCE = {0, 0, 1, 1, 2, 2, 3, 3};

}
