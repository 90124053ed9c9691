/*
 * Draws a framed box. drawFrame fills the inside with the light colour, then draws three nested
 * one-pixel rectangles from FRAME_COLORS[0] outward to [2] inward.
 */
package app.screen;

import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;

class FramePanel extends Entity {

	private static final int[] FRAME_COLORS = { 0xCE6C2F, 0xFFE4D2, 0x6D2A00 };

	public FramePanel(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
	}

	public void draw(Painter g) {
		drawFrame(g, getX(), getY(), getWidth(), getHeight());
	}

	public static final void drawFrame(Painter g, int x, int y, int width,
			int height) {
		g.setColorValue(0xFFE4D2);
		g.fillRect(x + 2, y + 2, width - 5, height - 5);
		for (int i = 0; i < 3; i++) {
			g.setColorValue(FRAME_COLORS[i]);
			// Each pass insets one pixel per side. For example, a 224-wide box gets rectangles
			// 223, 221 and 219 wide.
			g.drawRect(x + i, y + i, width - i * 2 - 1, height - i * 2 - 1);
		}
	}
}
