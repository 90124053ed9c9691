/*
 * Shows a line of text in a framed box centred on the screen and hides itself once its display
 * time runs out. The constructor sizes the box from the text width and the font height, onTick
 * counts timeLeft down by each tick's time, and draw paints the frame and the centred text.
 */
package app.screen;

import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.ui.widget.TextLabel;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line message in a frame, centred on the screen, that goes away by itself.
 */
public class MessageWindow extends Entity {

	private static final long SHOW_TIME = 1500;

	private String text;

	private long timeLeft = SHOW_TIME;

	public MessageWindow(BasePanel owner, String text) {
		this.text = text;
		int width = TextLabel.getStringWidth(text) + 16;
		int height = TextLabel.getFontHeight() + 12;
		// Halving the leftover space centres the box: on a 240 px wide screen a 116 px box gets x
		// = 62.
		setBounds((GameSettings.screenWidth - width) >> 1, (GameSettings.screenHeight - height) >> 1, width, height);
		// A message of a panel moves with it.
		if (owner != null) {
			setPosition(owner);
		}
	}

	public void onTick(TimeStamp timeStamp) {
		timeLeft -= timeStamp.getTime();
		if (timeLeft <= 0) {
			setVisible(false);
		}
	}

	public void draw(Painter g) {
		FramePanel.drawFrame(g, getX(), getY(), getWidth(), getHeight());
		g.setColorValue(0x6D2A00);
		g.drawString(text, getX() + (getWidth() >> 1), getY() + 6, Graphics.HCENTER | Graphics.TOP);
	}

	public String getText() {
		return text;
	}
}
