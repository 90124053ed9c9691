package app.screen;

import com.telderen.engine.config.Painter;
import com.telderen.engine.storage.ImageCache;
import com.telderen.engine.ui.widget.TextLabel;

import javax.microedition.lcdui.Graphics;

/**
 * An 80x20 framed caption with the key icon at its left: NPC name banners, the entries of an NPC
 * menu and the chest's prompt. The frame is drawn, so the widget needs no image of its own.
 */
public class TitleBanner extends ScreenWidget {

	public static final int WIDTH = 80;

	public static final int HEIGHT = 20;

	private static final int TEXT_COLOR = 0x6D2A00;

	private String text;

	public TitleBanner(BasePanel owner, String text) {
		super(owner, ImageCache.placeholderImage, WIDTH, HEIGHT);
		this.text = text;
		getKeyIcon().set(3, 5);
	}

	/** Another name of set. */
	public void setPosition(int x, int y) {
		set(x, y);
	}

	public void draw(Painter g) {
		FramePanel.drawFrame(g, getX(), getY(), getWidth(), getHeight());
		g.setColorValue(TEXT_COLOR);
		// Centred in the part right of the 11-px key icon.
		g.drawString(text, getX() + ((getWidth() + 14) >> 1), getY() + ((getHeight() - TextLabel.getFontHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
		if (isIconVisible()) {
			getKeyIcon().draw(g);
		}
	}
}
