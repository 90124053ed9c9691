package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.entity.StageScene;
import app.game.GameState;
import app.screen.MessageWindow;

import com.telderen.engine.GameHarness;
import com.telderen.engine.view.Viewport;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** New game to the village, walking, the portals, the saved position and the phase stone. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapWalkTest {

	@BeforeClass
	public static void reachTitle() {
		GameHarness.toTitle();
	}

	private static StageScene player() {
		return GameState.player;
	}

	/** Waits for a new map of the level with its player (ticking, unless a dialog holds it). */
	private static void waitForMap(final Viewport old, final int level) {
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() != old && GameHarness.scene() instanceof MapScene
						&& GameState.level == level && player().getWorld() == GameHarness.scene()
						&& (player().getEnergy() > 0 || GameHarness.scene().getHandler() != null);
			}
		}, 10000));
		GameHarness.pause(200);
	}

	private static void reload() {
		Viewport old = GameHarness.scene();
		GameHarness.canvas().setScene(new LoadingScene(old, new MapScene(GameHarness.canvas())));
		waitForMap(old, GameState.level);
	}

	@Test
	public void a_newGameTellsTheStoryAndOpensTheVillage() {
		// a game played before leaves a later level's threshold behind
		GameState.threshold = 468;
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() instanceof StoryScreen;
			}
		}, 5000));
		GameHarness.pause(300);
		Viewport story = GameHarness.scene();
		for (int page = 0; page < 3; page++) {
			GameHarness.pressAction(Canvas.FIRE);
		}
		assertTrue(GameHarness.scene() == story);
		GameHarness.pressAction(Canvas.FIRE);
		waitForMap(story, 1);
		assertEquals(120, player().getPosX() >> 10);
		assertEquals(160, player().getPosY() >> 10);
		// the village opens with the chief's quest, once
		assertEquals(1, GameState.state);
		assertEquals(100, GameState.threshold);
	}

	@Test
	public void b_arrowsWalkAndWallsStop() {
		reload();
		int x = player().getPosX();
		GameHarness.holdAction(Canvas.LEFT, 300);
		assertTrue(player().getPosX() < x);
		assertEquals(4, player().getDirection());
		// the village's west wall is the column 0..16 px; he stops at its edge
		GameHarness.holdAction(Canvas.LEFT, 2500);
		assertTrue(player().getPosX() >> 10 >= 16 && player().getPosX() >> 10 < 20);
		assertEquals(160, player().getPosY() >> 10);
	}

	@Test
	public void c_portalsLeadDownAndBackAndSetTheDepth() {
		// the village's portal to floor 2 is at 560,600
		player().set(560 << 10, 570 << 10);
		Viewport village = GameHarness.scene();
		GameState.floorDepth = 5;
		GameHarness.holdAction(Canvas.DOWN, 1500);
		waitForMap(village, 2);
		// every floor entered sets its depth: 0 down to level 3, the first that holds an elite
		assertEquals(0, GameState.floorDepth);
		assertEquals(96, player().getPosX() >> 10);
		// floor 2's way up, at 48,48, goes back to the village
		player().set(48 << 10, 80 << 10);
		Viewport floor = GameHarness.scene();
		GameHarness.holdAction(Canvas.UP, 1500);
		waitForMap(floor, 1);
		assertEquals(560, player().getPosX() >> 10);
		assertEquals(540, player().getPosY() >> 10);
	}

	@Test
	public void d_aSavedPositionComesBackWhereHeStood() {
		player().set((300 << 10) + 700, 200 << 10);
		player().setDirection(3);
		byte[] saved = GameState.serialize();
		GameState.resetGame();
		GameState.loadState(saved);
		reload();
		assertEquals(1, GameState.level);
		assertEquals(300, player().getPosX() >> 10);
		assertEquals(200, player().getPosY() >> 10);
		assertEquals(3, player().getDirection());
	}

	@Test
	public void e_thePhaseStoneTakesHimFromTheDungeonToTheTown() {
		GameState.level = 2;
		reload();
		Viewport floor = GameHarness.scene();
		// inventory cell 7 holds the phase stone after a reset
		GameState.inventory[7].applyUse(player());
		waitForMap(floor, 0);
		assertEquals(400, player().getPosX() >> 10);
		assertEquals(120, player().getPosY() >> 10);
		GameState.inventory[7].applyUse(player());
		assertTrue(GameHarness.scene().getTopLayer().get(0) instanceof MessageWindow);
	}
}
