package app.screen;

import com.telderen.engine.view.Viewport;

public class SkillLearnScene extends PanelScreen {

	public SkillLearnScene(Viewport viewport) {
		super(viewport);
	}
}
