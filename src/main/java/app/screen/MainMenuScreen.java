package app.screen;

import com.telderen.engine.view.Viewport;

public class MainMenuScreen extends PanelScreen {

	public MainMenuScreen(Viewport viewport) {
		super(viewport);
	}
}
