/*
 * Draws two fill bars in one outlined box, scaled from the player's current and maximum life and
 * magic.
 */
package app.hud;

import app.entity.StageScene;
import app.scene.MapScene;
import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;

/** The player's life (red) and magic (blue) bars, top left. */
public class StatusPanel extends Entity {

	private static final int BAR_WIDTH = 80;
	private StageScene player;

	public StatusPanel(MapScene scene, StageScene player) {
		this.player = player;
		setBounds(4, 4, BAR_WIDTH + 2, 14);
	}

	public void draw(Painter painter) {
		painter.setColorValue(0x202020);
		painter.fillRect(getX(), getY(), getWidth(), getHeight());
		painter.setColorValue(0xD02020);
		// The bars are 5 px high at y + 1 and y + 8. Each width is bars.ratio of current over
		// maximum against BAR_WIDTH.
		painter.fillRect(getX() + 1, getY() + 1,
				(int) bars.ratio(player.getEnergy(), player.getMaxEnergy(), BAR_WIDTH), 5);
		painter.setColorValue(0x2060E0);
		painter.fillRect(getX() + 1, getY() + 8,
				(int) bars.ratio(player.getCooldown(), player.getMaxCooldown(), BAR_WIDTH), 5);
		painter.setColorValue(0xFFFFFF);
		// The outline is drawn last, so it sits over the bar ends.
		painter.drawRect(getX(), getY(), getWidth(), getHeight());
	}
}
