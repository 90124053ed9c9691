/*
 * Types out a looked-up string as a red label over a Unit, then hides it once 1000 time units have
 * passed in state 2. After super.onTick, onTick counts remainingTime down only while getState()
 * returns 2. Draw renders only the lines typed so far.
 */
package game.hud;

import app.entity.Unit;

import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.ui.widget.Typewriter;

// Show a message above the unit
public class TextMenu extends Typewriter {
    private long remainingTime;
    private Unit level;

    // The text is looked up under the key MAGIC_DIALOG_<dialog>
    public TextMenu (Unit level, int dialog) {
        super(ConfigStore.strings.lookup("MAGIC_DIALOG_" + dialog), GameSettings.screenWidth - 21, 1000);
        this.level = level;
        int height = getContentHeight();
        // Half the first line's width (>>1) centers the text on the sprite x, and the content
        // height lifts it above the sprite; both coordinates are clamped to at least 16.
        this.set(Math.max(16, level.getSprite().getPosX() - (TextLabel.getStringWidth(getLines()[0]) >> 1)), Math.max(16, level.getSprite().getPosY() - height));
        remainingTime = 1000;
        this.setSpeed(1);
        this.setColorValue(0xe40f0f);
    }

    public void onTick (TimeStamp time) {
        super.onTick(time);
        int state = this.getState();
        if (state == 2) {
            if (this.remainingTime > 0) {
                // Subtracts the tick's elapsed time; the label hides on the first tick after the
                // budget reaches zero or below.
                this.remainingTime -= time.getTime();
            } else {
                this.setVisible(false);
            }
        }
    }

    public void draw (Painter painter) {
        painter.setColorValue(this.getColor());
        String text;
        // Rows after the current line index are skipped, the current row is cut at the character
        // index, and earlier rows are drawn whole; each row sits fontHeight + 2 below the last.
        for (int i = 0; i < Math.min(this.getMaxLines(), this.getVisibleLines()); i++) {
            if (i == this.getLineIndex()) {
                text = this.getLines()[i + this.getPageOffset()].substring(0, this.getCharIndex());
                // A white copy offset one pixel right and down is drawn first, then the text in
                // its own color on top.
                painter.setColorValue(0xffffff);
                painter.drawString(text, this.getX()+1, this.getY() + i * (TextLabel.getFontHeight() + 2)+1, this.getAlignment());
                painter.setColorValue(this.getColor());
                painter.drawString(text, this.getX(), this.getY() + i * (TextLabel.getFontHeight() + 2), this.getAlignment());
            } else if (i < this.getLineIndex()) {
                painter.setColorValue(0xffffff);
                painter.drawString(this.getLines()[i + this.getPageOffset()], this.getX()+1, this.getY() + i * (TextLabel.getFontHeight() + 2)+1, this.getAlignment());
                painter.setColorValue(this.getColor());
                painter.drawString(this.getLines()[i + this.getPageOffset()], this.getX(), this.getY() + i * (TextLabel.getFontHeight() + 2), this.getAlignment());
            }
        }
    }
}
