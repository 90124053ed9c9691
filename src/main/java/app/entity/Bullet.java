package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.Entity;

/**
 * A particle: a small box that drifts along its angle and goes away when its life runs out.
 * Position in fixed point, speed in fixed point per second, life in ms.
 */
public class Bullet extends Entity {

	private BaseScreen world;
	private int angle;
	private int speed;
	private int life;
	private int color;

	public Bullet(BaseScreen world, int x, int y, int width, int height, int color) {
		this.world = world;
		this.color = color;
		set(x, y);
		setSize(width, height);
	}

	public void onTick(TimeStamp timeStamp) {
		long time = timeStamp.getTime();
		move((int) (ConfigStore.math.cos(angle) * (long) speed * time / 1024000),
				(int) (ConfigStore.math.sin(angle) * (long) speed * time / 1024000));
		life -= time;
		if (life <= 0) {
			setVisible(false);
		}
	}

	public void draw(Painter painter) {
		painter.setColorValue(color);
		painter.fillRect((getPosX() >> 10) - world.getCursor().getPosX(),
				(getPosY() >> 10) - world.getCursor().getPosY(), getWidth(), getHeight());
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setLife(int life) {
		this.life = life;
	}
}
