package app.screen;

import com.telderen.engine.view.Viewport;

public class WeaponUpgradeScreen extends PanelScreen {

	public WeaponUpgradeScreen(Viewport viewport) {
		super(viewport);
	}
}
