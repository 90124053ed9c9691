package app.hud;

import app.scene.MapScene;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.Entity;

/** The cooldown of the skill just cast, under the life and magic bars: it fills as time passes. */
public class SkillBar extends Entity {

	private static final int BAR_WIDTH = 80;
	private int target;
	private int gained;

	public SkillBar(MapScene scene) {
		setBounds(4, 20, BAR_WIDTH + 2, 5);
	}

	/** @param target the cooldown, ms */
	public void setTarget(int target) {
		this.target = target;
	}

	/** @param gained the ms of the cooldown already past */
	public void setGained(int gained) {
		this.gained = gained;
	}

	public void onTick(TimeStamp timeStamp) {
		gained = (int) Math.min(target, gained + timeStamp.getTime());
	}

	public void draw(Painter painter) {
		if (gained >= target) {
			return;
		}
		painter.setColorValue(0x202020);
		painter.fillRect(getX(), getY(), getWidth(), getHeight());
		painter.setColorValue(0xE0C020);
		painter.fillRect(getX() + 1, getY() + 1, (int) bars.ratio(gained, target, BAR_WIDTH), 3);
	}
}
