package app.screen;

import com.telderen.engine.view.Viewport;

public class FormationScreen extends PanelScreen {

	public FormationScreen(Viewport viewport) {
		super(viewport);
	}
}
