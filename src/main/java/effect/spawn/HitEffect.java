package effect.spawn;

import app.entity.StageScene;
import com.telderen.engine.entity.Entity;

public class HitEffect extends Entity {

	public HitEffect(StageScene player, long damage, int region) {
	}
}
