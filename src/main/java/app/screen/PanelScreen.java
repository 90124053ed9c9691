package app.screen;

import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.view.Viewport;

/**
 * Base for panel screens. It starts off to the left and slides right before it accepts keys.
 */
public class PanelScreen extends BasePanel {

	private FramePanel panel;

	public PanelScreen(Viewport viewport) {
		super(viewport);
		// Starts GameSettings.screenWidth pixels left of its resting x of 0.
		setLocation(-GameSettings.screenWidth, 0);
	}

	public void enter() {
		super.enter();

		panel = createBox(0, 0, 224, 300);
		panel.setLocation(8, 16);
		panel.attachTo(this);
		addChild(panel);
	}

	public FramePanel getPanel() {
		return panel;
	}
	
	public void onStateHit() {
		int posX = getPosX();
		if(posX < GameSettings.screenWidth){
			// Each call moves an eighth of GameSettings.screenWidth, so about eight calls cover the
			// distance.
			moveX(GameSettings.screenWidth >> 3);			
		}else{
			setState(STATE_DEAD);
		}
		
	}

	public void onStateIdle() {
		if (getPosX() < 0) {
			moveX(GameSettings.screenWidth >> 3);
		} else {
			// State 1 is the state every subclass keyPressed waits for.
			setState(STATE_MOVE);
		}
	}
}
