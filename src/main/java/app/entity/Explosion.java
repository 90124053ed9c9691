package app.entity;

import app.data.LevelData;
import app.game.GameState;
import app.scene.BaseScreen;
import app.scene.LoadingScene;
import app.scene.MapScene;
import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;

/**
 * A portal. Its row of LevelData.effectSpawns gives where it stands and the level and entry point
 * it leads to; a unit stepping in calls enter(). The level comes negated when it opened after the
 * level's elite fell; the row is the same.
 */
public class Explosion extends Entity implements LevelData {

	private BaseScreen world;
	private int[] row;
	private boolean entered;

	public Explosion(BaseScreen world, int level, int index) {
		this.world = world;
		row = effectSpawns[Math.abs(level)][index];
		// A 32 x 32 px square centred on the spot, in fixed point like the units.
		setBounds((row[0] - 16) << 10, (row[1] - 16) << 10, 32 << 10, 32 << 10);
	}

	public void draw(Painter painter) {
		int x = row[0] - world.getCursor().getPosX();
		int y = row[1] - world.getCursor().getPosY();
		painter.setColorValue(0x6040C0);
		painter.fillArc(x - 16, y - 10, 32, 20, 0, 360);
		painter.setColorValue(0xC0A0FF);
		painter.drawArc(x - 16, y - 10, 32, 20, 0, 360);
	}

	/**
	 * Takes the player to the level and entry point of the row. floorDepth becomes the depth of
	 * the level he enters: 0 on level 3, the first floor an elite can stand on (and above it), up
	 * to 15, the boss's, on level 18.
	 */
	public void enter() {
		if (entered) {
			return;
		}
		entered = true;
		GameState.floorDepth = Math.max(0, row[2] - 3);
		GameState.level = row[2];
		GameState.playerX = row[3];
		GameState.playerY = row[4];
		GameState.playerDirection = GameState.player.getDirection();
		world.getOwner().setScene(new LoadingScene(world, new MapScene(world.getOwner())));
	}
}
