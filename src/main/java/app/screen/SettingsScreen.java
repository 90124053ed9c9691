package app.screen;

import com.telderen.engine.view.Viewport;

public class SettingsScreen extends PanelScreen {

	public SettingsScreen(Viewport viewport) {
		super(viewport);
	}
}
