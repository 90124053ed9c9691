package effect.spawn;

import app.entity.Unit;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.Entity;

/** A short red flash on a unit that was struck. */
public class AttackNotice extends Entity {

	private static final int LIFE = 200;

	private Unit target;
	private int life = LIFE;

	public AttackNotice(Unit target) {
		this.target = target;
		// Just in front of the target, so the sorted layer draws it over the target.
		set(target.getPosX(), target.getPosY() + 1);
	}

	public void onTick(TimeStamp timeStamp) {
		life -= timeStamp.getTime();
		if (life <= 0) {
			setVisible(false);
		}
	}

	public void draw(Painter painter) {
		int x = (target.getPosX() >> 10) - target.getWorld().getCursor().getPosX();
		int y = (target.getPosY() >> 10) - target.getWorld().getCursor().getPosY() - 20;
		int r = 4 + (LIFE - life) * 8 / LIFE;
		painter.setColorValue(0xff2020);
		painter.drawLine(x - r, y - r, x + r, y + r);
		painter.drawLine(x - r, y + r, x + r, y - r);
		painter.drawLine(x - r, y, x + r, y);
	}
}
