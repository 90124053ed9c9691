/*
 * Draws a 32 by 4 energy bar that follows a Monster's sprite, and each time the filled width
 * shrinks it adds a fading overlay over the lost part. Each tick moves the bar, advances the
 * existing overlays, recomputes the width from energy and spawns an overlay if the width dropped.
 * Draw then paints the border, the fill and the overlays on top.
 */
package game.hud;

import app.entity.Monster;

import com.telderen.engine.entity.EntityList;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.AnchoredBox;

public class PowerGauge extends AnchoredBox {
    private Monster level;

    private EntityList effects;

    private int value;

    private int previous;

    public PowerGauge (Monster level) {
        this.level = level;

        effects = new EntityList();

        // The size must be set before the ratio below, which scales energy to getWidth().
        setSize(32, 4);

        value = (int) ConfigStore.bars.ratio(this.level.getEnergy(), this.level.getMaxEnergy(), this.getWidth());

        // Starting previous equal to value keeps the first tick from spawning an overlay.
        previous = value;

        setTimerTotal(0L);
    }

    public void onTick (TimeStamp time) {
        super.onTick(time);

        this.set(
                this.level.getSprite().getPosX() - 16,
                this.level.getSprite().getPosY() - 32
        );

        effects.onTick(time);

        value = (int) ConfigStore.bars.ratio(this.level.getEnergy(), this.level.getMaxEnergy(), this.getWidth());

        // The overlay reads getValue() and getPrevious() in its constructor, so it must be created
        // after value is updated and before previous is.
        if (previous > value) effects.add(new FadeEffect(this));
        previous = value;
    }

    public void draw (Painter painter) {
        if (isDrawDue()) {
            this.setX(this.level.getSprite().getPosX() - 16);
            this.setY(this.level.getSprite().getPosY() - 32);

            int x = getPosX();
            int y = getPosY();

            painter.setColorValue(0xfafafa);
            painter.fillRect(x - 2, y - 2, this.getWidth() + 4, this.getHeight() + 4);

            painter.setColorValue(0x640000);
            painter.fillRect(x - 1, y - 1, this.getWidth() + 2, this.getHeight() + 2);

            painter.setColorValue(0xfa6464);
            painter.fillRect(x, y, this.value, this.getHeight());

            effects.draw(painter);
        }
    }

    public EntityList getEffects() {
        return effects;
    }

    public int getPrevious() {
        return previous;
    }

    public Monster getLevel() {
        return level;
    }

    public int getValue() {
        return value;
    }
}
