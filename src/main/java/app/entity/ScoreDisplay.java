package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.ui.widget.TextLabel;

/** A damage number that rises from where it was set for a moment, then goes away. */
public class ScoreDisplay extends Entity {

	private static final int LIFE = 800;

	private BaseScreen world;
	private String text;
	private int life = LIFE;

	public ScoreDisplay(BaseScreen world, int value) {
		this.world = world;
		text = String.valueOf(value);
	}

	public void setPosition(int x, int y) {
		set(x, y);
	}

	public void onTick(TimeStamp timeStamp) {
		life -= timeStamp.getTime();
		// 1 px up every 40 ms, in fixed point.
		moveY((int) (-1024 * timeStamp.getTime() / 40));
		if (life <= 0) {
			setVisible(false);
		}
	}

	public void draw(Painter painter) {
		int x = (getPosX() >> 10) - world.getCursor().getPosX();
		int y = (getPosY() >> 10) - world.getCursor().getPosY() - TextLabel.getFontHeight();
		painter.setColorValue(0x000000);
		painter.drawString(text, x + 1, y + 1, TextLabel.ANCHOR_TOP_HCENTER);
		painter.setColorValue(0xffff40);
		painter.drawString(text, x, y, TextLabel.ANCHOR_TOP_HCENTER);
	}
}
