package app.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameState;
import app.game.Item;
import app.game.Quest;
import app.game.Skill;
import app.screen.ExitConfirmDialog;
import app.screen.MainMenuScreen;
import app.screen.MainMenuTest;
import app.screen.MessageWindow;

import com.telderen.engine.GameHarness;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.view.Viewport;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The title's Continue: nothing saved yet, then a save through the RMS brought back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContinueTest {

	@Test
	public void a_withoutASaveContinueSaysNoRecord() {
		GameHarness.toTitle();
		final Viewport title = GameHarness.scene();
		GameHarness.pressAction(Canvas.DOWN);
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(title.getTopLayer().get(0) instanceof MessageWindow);
		assertEquals("没有记录", ((MessageWindow) title.getTopLayer().get(0)).getText());
		GameHarness.pause(500);
		assertTrue(GameHarness.scene() == title);
		// a save cut short after its first bytes is no save either
		GameSettings.slotData[0] = 1;
		ConfigStore.storage.openStore();
		ConfigStore.storage.writeRecord(2, new byte[] { 1, 0, 0, 9, 0 });
		ConfigStore.storage.closeStore();
		GameHarness.pressAction(Canvas.FIRE);
		GameHarness.pause(500);
		assertTrue(GameHarness.scene() == title);
		assertEquals("没有记录", ((MessageWindow) title.getTopLayer().get(title.getTopLayer().size() - 1)).getText());
	}

	@Test
	public void b_continueBringsBackTheSavedGame() {
		GameState.resetGame();
		GameState.level = 0;
		// another class, as ClassSelectScreen sets it
		GameState.presetIndex = 3;
		GameState.baseStats = GameState.presetStats[3];
		Viewport title = GameHarness.scene();
		GameHarness.canvas().setScene(new LoadingScene(title, new MapScene(GameHarness.canvas())));
		waitForScene(title, MapScene.class);
		// where he stands, money, an item, its equipment, a point spent, a skill on a key, a quest
		GameState.player.set(300 << 10, 200 << 10);
		GameState.player.setDirection(3);
		GameState.gold = 1234;
		GameState.inventory[10] = new Item((byte) 2, (byte) 1, (byte) 2, (byte) 1, (byte) 3);
		Item.swapItems(GameState.inventory[10], GameState.squads[0]);
		GameState.abilityPoints--;
		GameState.tallies[2]++;
		GameState.skills[4] = new Skill((byte) 4, (byte) 2);
		GameState.flags[1] = 4;
		GameState.quests[0] = new Quest((byte) 0, (byte) 1, (byte) 5);
		// the main menu's save entry, then its way back to the title
		assertTrue(MainMenuTest.openEntry(6) instanceof MainMenuScreen);
		byte[] saved = GameState.serialize();
		GameHarness.press(GameHarness.SOFT_RIGHT);
		MainMenuTest.openEntry(7);
		MainMenuTest.waitForTop(ExitConfirmDialog.class);
		Viewport map = GameHarness.scene();
		GameHarness.pressAction(Canvas.FIRE);
		title = waitForScene(map, TitleScreen.class);

		// a new start: the settings record is read again, the game is anything else
		GameSettings.slotData[0] = 0;
		ConfigStore.storage.openStore();
		GameSettings.fromBytes(ConfigStore.storage.readRecord(1));
		ConfigStore.storage.closeStore();
		GameState.resetGame();
		GameState.player = null;
		GameHarness.pause(2000);
		GameHarness.pressAction(Canvas.DOWN);
		GameHarness.pressAction(Canvas.FIRE);
		waitForScene(title, MapScene.class);
		assertEquals(300, GameState.player.getPosX() >> 10);
		assertArrayEquals(saved, GameState.serialize());
		// loading the class's abilities left the new-game class's row as it was
		assertEquals(1000, GameState.presetStats[9][0]);
	}

	private static Viewport waitForScene(final Viewport old, final Class type) {
		assertTrue(type.getName(), GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() != old && type.isInstance(GameHarness.scene())
						&& (type != MapScene.class || GameState.player != null);
			}
		}, 10000));
		GameHarness.pause(300);
		return GameHarness.scene();
	}
}
