package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.entity.Entity;

public class Bullet extends Entity {

	public Bullet(BaseScreen world, int x, int y, int width, int height, int color) {
	}

	public void setAngle(int angle) { }
	public void setSpeed(int speed) { }
	public void setLife(int life) { }
}
