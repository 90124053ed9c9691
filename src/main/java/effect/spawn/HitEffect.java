package effect.spawn;

import app.entity.Monster;
import app.entity.StageScene;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.entity.EntityList;

/**
 * One blow of the player: on its first tick it strikes every living monster within reach in front
 * of him (Unit.attack, with the region), then it shows a short arc and goes away.
 */
public class HitEffect extends Entity {

	/** Distance of the reach box's centre in front of the player, and its size, in px. */
	private static final int REACH = 24;
	private static final int SIZE = 48;
	private static final int LIFE = 120;

	private StageScene player;
	private long damage;
	private int region;
	private boolean done;
	private int life = LIFE;

	public HitEffect(StageScene player, long damage, int region) {
		this.player = player;
		this.damage = damage;
		this.region = region;
		int angle = player.getDirection() * 45;
		set(player.getPosX() + ConfigStore.math.cos(angle) * REACH,
				player.getPosY() + ConfigStore.math.sin(angle) * REACH);
		setSize(SIZE << 10, SIZE << 10);
	}

	public void onTick(TimeStamp timeStamp) {
		if (!done) {
			done = true;
			EntityList units = player.getWorld().getSecondLayer();
			int left = getPosX() - (SIZE << 9);
			int top = getPosY() - (SIZE << 9);
			for (int i = 0; i < units.size(); i++) {
				if (units.get(i) instanceof Monster) {
					Monster monster = (Monster) units.get(i);
					if (monster.getEnergy() > 0 && monster.getPosX() >= left && monster.getPosX() < left + getWidth()
							&& monster.getPosY() >= top && monster.getPosY() < top + getHeight()) {
						// The victim's attack takes the damage from itself (see Unit.attack).
						monster.attack(player, damage, region);
					}
				}
			}
		}
		life -= timeStamp.getTime();
		if (life <= 0) {
			setVisible(false);
		}
	}

	public void draw(Painter painter) {
		// A swing around the player towards his facing; arcs turn the other way from game angles.
		int x = (player.getPosX() >> 10) - player.getWorld().getCursor().getPosX();
		int y = (player.getPosY() >> 10) - player.getWorld().getCursor().getPosY() - 16;
		painter.setColorValue(0xffffff);
		painter.drawArc(x - REACH, y - REACH, REACH * 2, REACH * 2, -player.getDirection() * 45 - 60, 120);
	}
}
