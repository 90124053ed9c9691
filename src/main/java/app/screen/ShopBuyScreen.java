package app.screen;

import app.entity.Npc;
import com.telderen.engine.view.Viewport;

public class ShopBuyScreen extends PanelScreen {

	public ShopBuyScreen(Viewport viewport, Npc npc) {
		super(viewport);
	}
}
