/*
 * Draws the quick-item strip as a dark box with one cell for each entry of KEYS. Each cell shows
 * the inventory entry that GameState.bonusSlots points at for that key.
 */
package app.hud;

import app.game.GameState;
import app.game.Item;
import app.scene.MapScene;
import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;

/** The two quick items, on * and #, with what is left of each: 75 x 26, placed bottom right. */
public class ItemBar extends Entity {

	private static final String[] KEYS = {"*", "#"};

	public ItemBar(MapScene scene) {
		setSize(75, 26);
	}

	public void draw(Painter painter) {
		painter.setColorValue(0x202020);
		painter.fillRect(getX(), getY(), getWidth(), getHeight());
		for (int i = 0; i < KEYS.length; i++) {
			// Cells start 37 px apart, so cell 0 begins 1 px in and cell 1 begins 38 px in.
			int x = getX() + 1 + i * 37;
			Item item = GameState.inventory[GameState.bonusSlots[i]];
			painter.setColorValue(0x808080);
			painter.drawRect(x, getY() + 1, 35, 23);
			// An item id of 0 leaves the cell empty, with only its frame and key label.
			if (item.getItemId() != 0) {
				painter.drawRegion(item.getImage(), item.getSourceX(), item.getSourceY(),
						item.getWidth(), item.getHeight(), 0, x + 2, getY() + 5, ANCHOR_TOP_LEFT);
				painter.setColorValue(0xFFFFFF);
				painter.drawString(String.valueOf(item.getQuality()), x + 34, getY() + 24, ANCHOR_BOTTOM_RIGHT);
			}
			painter.setColorValue(0xFFFF80);
			painter.drawString(KEYS[i], x + 34, getY() + 1, ANCHOR_TOP_RIGHT);
		}
	}
}
