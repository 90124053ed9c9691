package app.entity;

import app.scene.BaseScreen;
import com.telderen.engine.entity.Entity;

public class ScoreDisplay extends Entity {

	public ScoreDisplay(BaseScreen world, int value) {
	}

	public void setPosition(int x, int y) {
		set(x, y);
	}
}
