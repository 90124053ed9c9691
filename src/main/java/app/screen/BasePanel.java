package app.screen;

import com.telderen.engine.view.Behavior;
import com.telderen.engine.view.Viewport;

/**
 * A behaviour that slides: it comes in while idle (state 0), takes keys in state 1, slides out
 * once closed (state 2) and leaves its layer when it is done (state 3).
 */
public class BasePanel extends Behavior {

	public BasePanel(Viewport viewport) {
		super(viewport);
	}

	public static FramePanel createBox(int x, int y, int width, int height) {
		return new FramePanel(x, y, width, height);
	}

	/** Starts the slide out. */
	public void closeScreen() {
		leave();
	}

	/** Panels that do not slide are done at once. */
	protected void onStateHit() {
		setState(STATE_DEAD);
	}

	protected void onStateDead() {
		setVisible(false);
	}
}
