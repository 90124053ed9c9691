package app.screen;

import app.entity.Npc;
import com.telderen.engine.view.Viewport;

public class TrainerScreen extends PanelScreen {

	public TrainerScreen(Viewport viewport, Npc npc) {
		super(viewport);
	}
}
