package unnamed;

import com.telderen.engine.JMain;

/**
 * Shown on the first start of the MIDlet; it hands on to the game at once.
 */
public class LaunchScreen {

	private JMain midlet;

	public LaunchScreen(JMain midlet) {
		this.midlet = midlet;
	}

	public void show() {
		midlet.startGame();
	}
}
