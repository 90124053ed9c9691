/*
 * Draws a small filled orange triangle whose point is chosen by its direction, placed relative to
 * an owner panel when one is given.
 */
package app.screen;

import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;

/**
 * A 9x9 arrow that points up (3) or down (1).
 */
public class ArrowIcon extends Entity {

	public static final int DOWN = 1;

	public static final int UP = 3;

	private int direction;

	public ArrowIcon(BasePanel owner, int direction) {
		this.direction = direction;
		setSize(9, 9);
		if (owner != null) {
			setPosition(owner);
		}
	}

	public void draw(Painter g) {
		g.setColorValue(0xCE6C2F);
		int x = getX();
		int y = getY();
		// Any direction other than UP, not only DOWN, draws the downward shape.
		if (direction == UP) {
			g.getGraphics().fillTriangle(x + 4, y + 1, x, y + 8, x + 8, y + 8);
		} else {
			g.getGraphics().fillTriangle(x, y, x + 8, y, x + 4, y + 7);
		}
	}
}
