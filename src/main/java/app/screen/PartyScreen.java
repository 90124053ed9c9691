package app.screen;

import app.game.Item;
import com.telderen.engine.view.Viewport;

public class PartyScreen extends PanelScreen {

	public PartyScreen(Viewport viewport, Item item) {
		super(viewport);
	}
}
