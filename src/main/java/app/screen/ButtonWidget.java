/*
 * Builds a fixed 88×24 button from the shared menu/button_back image, with the key icon at (3, 7)
 * and a caption right-aligned and vertically centred at (80, 12). draw paints the base widget
 * first and then the caption over it.
 */
package app.screen;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.ui.widget.TextLabel;
import javax.microedition.lcdui.Image;

public class ButtonWidget extends ScreenWidget {
	private static final int textColor = 0x27469D;

	private TextLabel label;

	/**
	 * Static, so the image is loaded once and shared by every button.
	 */
	private static final Image backImage = ConfigStore.images
		.loadImage("menu/button_back");

	public ButtonWidget(BasePanel parent, String caption) {
		super(parent, backImage, 88, 24);
		getKeyIcon().setLocation(3, 7);
		label = new TextLabel(caption);
		label.attachTo(this);
		label.setLocation(80, 12);
		label.setAlignment(ANCHOR_VCENTER_RIGHT);
		label.setColorValue(textColor);
	}

	public void draw(Painter g) {
		super.draw(g);
		label.draw(g);
	}
}
