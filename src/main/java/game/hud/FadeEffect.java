/*
 * A fading overlay that a PowerGauge spawns over the part of its bar just lost; each tick darkens
 * it, and once black it removes itself from the gauge's effect list.
 */
package game.hud;

import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.ColoredBox;

class FadeEffect extends ColoredBox {
    private PowerGauge owner;

    FadeEffect (PowerGauge owner) {
        this.owner = owner;
        this.setColorValue(0xfafafa);
        this.setPosition(owner);
        this.set(Math.max(0, owner.getValue()), 0);
        // The width is the drop in gauge value, capped at the gauge width: previous 20 and value
        // 12 give 8.
        this.setSize(Math.min(owner.getPrevious() - owner.getValue(), owner.getWidth()), owner.getHeight());
    }

    public void onTick (TimeStamp time) {
        int color = this.getColor();
        if (color > 0) {
            // All three channels start at 0xfa and lose 0x0a per tick with no borrow, so the color
            // is 0 after 25 ticks and the next tick removes the effect.
            this.setColorValue(color - 0xa0a0a);
        } else {
            this.owner.getEffects().remove(this);
        }
    }

    public void draw (Painter painter) {
        int x = this.getX(), y = this.getY();
        painter.setColorValue(this.getColor());
        painter.fillRect(x, y, this.getWidth(), this.getHeight());
    }
}
