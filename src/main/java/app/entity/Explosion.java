package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.entity.Entity;

/** A portal. */
public class Explosion extends Entity {

	public Explosion(BaseScreen world, int level, int index) {
	}
}
