package app.hud;

import app.scene.MapScene;
import com.telderen.engine.entity.Entity;

public class SkillBar extends Entity {

	public SkillBar(MapScene scene) {
	}

	public void setTarget(int target) { }
	public void setGained(int gained) { }
}
