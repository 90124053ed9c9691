package effect.spawn;

import app.entity.AnimatedActor;
import app.entity.Unit;

public class Arrow extends AnimatedActor {

	public Arrow(Unit owner, long damage) {
		super(owner.getWorld(), null, 1, 1);
	}
}
