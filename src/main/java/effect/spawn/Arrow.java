package effect.spawn;

import app.entity.AnimatedActor;
import app.entity.Unit;
import app.game.GameState;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;

/**
 * The boss's arrow: flies along its angle at its height until it strikes the player (region 1 of
 * Unit.attack) or its time runs out. It is drawn as a line, so it needs no frames of its own.
 */
public class Arrow extends AnimatedActor {

	/** px per second, and ms of flight. */
	private static final int SPEED = 160;
	private static final int LIFE = 2500;

	private Unit owner;
	private long damage;
	private int life = LIFE;

	public Arrow(Unit owner, long damage) {
		super(owner.getWorld(), ConfigStore.imageCache.placeholderImage, 1, 1);
		this.owner = owner;
		this.damage = damage;
	}

	public void onTick(TimeStamp timeStamp) {
		long time = timeStamp.getTime();
		move((int) (ConfigStore.math.cos(getAngle()) * SPEED * time / 1000),
				(int) (ConfigStore.math.sin(getAngle()) * SPEED * time / 1000));
		life -= time;
		Unit player = GameState.player;
		if (player != null && player.getEnergy() > 0 && player.contains(getPosX(), getPosY())) {
			player.attack(owner, damage, 1);
			getWorld().getSecondLayer().add(new AttackNotice(player));
			life = 0;
		}
		if (life <= 0) {
			setVisible(false);
		}
	}

	public void draw(Painter painter) {
		int x = (getPosX() >> 10) - getWorld().getCursor().getPosX();
		int y = (getPosY() >> 10) - getWorld().getCursor().getPosY() - (getAltitude() >> 10);
		painter.setColorValue(0xe0e0a0);
		painter.drawLine(x, y, x - (ConfigStore.math.cos(getAngle()) * 10 >> 10),
				y - (ConfigStore.math.sin(getAngle()) * 10 >> 10));
	}
}
