package app.hud;

import app.scene.MapScene;
import com.telderen.engine.entity.Entity;

public class ItemBar extends Entity {

	public ItemBar(MapScene scene) {
	}
}
