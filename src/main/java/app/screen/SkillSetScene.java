package app.screen;

import com.telderen.engine.view.Viewport;

public class SkillSetScene extends PanelScreen {

	public SkillSetScene(Viewport viewport) {
		super(viewport);
	}
}
