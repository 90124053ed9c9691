package app.hud;

import app.entity.StageScene;
import app.scene.MapScene;
import com.telderen.engine.entity.Entity;

public class StatusPanel extends Entity {

	public StatusPanel(MapScene scene, StageScene player) {
	}
}
