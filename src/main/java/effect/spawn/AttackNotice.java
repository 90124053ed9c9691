package effect.spawn;

import app.entity.Unit;
import com.telderen.engine.entity.Entity;

public class AttackNotice extends Entity {

	public AttackNotice(Unit target) {
	}
}
