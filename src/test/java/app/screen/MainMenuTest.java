/*
 * Drives the main menu with key presses through GameHarness and checks the game state each entry
 * changes. JUnit runs the tests in name order, and they share the game started in reachTitle, so
 * each test ends by backing out to the map with the right soft key. Changes carry over from one
 * test to the next: e_helpTypesAndCloses moves the game to a dungeon floor, and
 * g_exitConfirmCancelsThenReturnsToTheTitle leaves it at the title. The helpers poll the scene's
 * key handler until a Behavior of the wanted class reaches state 1, which is when it takes keys.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameState;
import app.game.Quest;

import com.telderen.engine.GameHarness;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.view.Behavior;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The main menu's entries, each opened from the menu and closed back to it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {

	@BeforeClass
	public static void reachTitle() {
		// Each test needs a game in progress, so a new one is started on level 0 once for the
		// whole class.
		GameHarness.toTitle();
		GameHarness.newGameOn(0);
	}

	@Test
	public void a_backReturnsToWalking() {
		openMenu();
		// On the menu, the right soft key closes it instead of opening an entry.
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene().getTopLayer().size() == 0;
			}
		}, 3000));
		// When the handler is no longer a Behavior, walking has the keys again.
		assertFalse(GameHarness.scene().getHandler() instanceof Behavior);
	}

	@Test
	public void b_bagSetsQuickItemsAndRefusesOthers() {
		// Entry 0 is the item bag, which the cast checks.
		ItemBagScreen bag = (ItemBagScreen) openEntry(0);
		// cell 8 holds gems, which no quick key takes
		toFirstCell();
		for (int i = 0; i < 8; i++) {
			GameHarness.pressAction(Canvas.RIGHT);
		}
		GameHarness.press('*');
		// The refused item leaves the * slot holding 5, as before.
		assertEquals(5, GameState.bonusSlots[0]);
		assertTrue(hasMessage(bag, "该道具无法设置"));
		// Two steps left go from cell 8 back to cell 6.
		GameHarness.pressAction(Canvas.LEFT);
		GameHarness.pressAction(Canvas.LEFT);
		// cell 6 (the book, on #) onto *: the two swap
		GameHarness.press('*');
		// The book goes onto *, and the 5 that was there moves to slot 1, the # key.
		assertEquals(6, GameState.bonusSlots[0]);
		assertEquals(5, GameState.bonusSlots[1]);
		back(MainMenuScreen.class);
		// The menu is closed so that the next test starts from the map.
		GameHarness.press(GameHarness.SOFT_RIGHT);
	}

	@Test
	public void b_potionRaisesLifeAndTheCountDrops() {
		// Half of max energy leaves room for the potion to raise it.
		GameState.player.setEnergy(GameState.player.getMaxEnergy() / 2);
		long life = GameState.player.getEnergy();
		openEntry(0);
		// cell 5, the potion
		toFirstCell();
		for (int i = 0; i < 5; i++) {
			GameHarness.pressAction(Canvas.RIGHT);
		}
		GameHarness.pressAction(Canvas.FIRE);
		// Fire on the potion opens the party screen to choose who drinks it, and the second fire
		// uses it there.
		waitForTop(PartyScreen.class);
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(GameState.player.getEnergy() > life);
		// The potion's count is kept in its quality, so ten potions drop to 9.
		assertEquals(9, GameState.inventory[5].getQuality());
		back(ItemBagScreen.class);
		back(MainMenuScreen.class);
		GameHarness.press(GameHarness.SOFT_RIGHT);
	}

	@Test
	public void c_equipSwapsAndTheTotalsChange() {
		// With affix 1, the item in cell 1 differs from the equipped one, so the totals should
		// move after the swap.
		GameState.inventory[1].setAffix((byte) 1);
		int before = GameState.sumSquadStats()[0];
		openEntry(1);
		GameHarness.pressAction(Canvas.FIRE);
		EquipSelectScreen choice = (EquipSelectScreen) waitForTop(EquipSelectScreen.class);
		// weapons fit slot 0: cell 1 can be chosen, cell 10 (empty) cannot
		assertEquals(0, ((app.game.Item) choice.get(findItem(choice, 1))).getStatus());
		assertEquals(1, ((app.game.Item) choice.get(findItem(choice, 10))).getStatus());
		toFirstCell();
		GameHarness.pressAction(Canvas.RIGHT);
		// Cell 0 and then one step right selects cell 1.
		GameHarness.pressAction(Canvas.FIRE);
		waitForTop(EquipCompareScreen.class);
		GameHarness.pressAction(Canvas.FIRE);
		waitForTop(EquipScreen.class);
		// The squad's slot 0 now holds the item with affix 1.
		assertEquals(1, GameState.squads[0].getAffix());
		assertNotEquals(before, GameState.sumSquadStats()[0]);
		back(MainMenuScreen.class);
		GameHarness.press(GameHarness.SOFT_RIGHT);
	}

	@Test
	public void c_statusSpendsPointsThenRefuses() {
		// A single point, so the first press spends it and the second is refused.
		GameState.abilityPoints = 1;
		int life = GameState.tallies[0];
		Behavior status = openEntry(2);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(0, GameState.abilityPoints);
		// For example, if tallies[0] is 40 and growthRates[0] is 5, one press makes it 45.
		assertEquals(life + GameState.growthRates[0], GameState.tallies[0]);
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(hasMessage(status, "无可用属性点"));
		back(MainMenuScreen.class);
		GameHarness.press(GameHarness.SOFT_RIGHT);
	}

	@Test
	public void d_skillListOpensTheSkillAndBack() {
		openEntry(4);
		GameHarness.pressAction(Canvas.FIRE);
		waitForTop(SkillDetailScreen.class);
		back(SkillSetScene.class);
		back(MainMenuScreen.class);
		GameHarness.press(GameHarness.SOFT_RIGHT);
	}

	@Test
	public void d_questListOpensTheQuestAndBack() {
		// A quest is placed in slot 0 so the list has a row to open.
		GameState.quests[0] = new Quest((byte) 0, (byte) 1, (byte) 0);
		openEntry(3);
		GameHarness.pressAction(Canvas.FIRE);
		waitForTop(QuestDetailScreen.class);
		back(QuestListScreen.class);
		back(MainMenuScreen.class);
		GameHarness.press(GameHarness.SOFT_RIGHT);
	}

	@Test
	public void e_helpTypesAndCloses() {
		GameSettings.textSpeed = 1;
		openEntry(5);
		final GameHelpScreen help = (GameHelpScreen) waitForTop(GameHelpScreen.class);
		app.game.DialogInfo text = null;
		for (int i = 0; i < help.size(); i++) {
			if (help.get(i) instanceof app.game.DialogInfo) {
				text = (app.game.DialogInfo) help.get(i);
			}
		}
		// at 100 ms a character the first line is still being typed
		assertTrue(text.getCharIndex() < text.getCharCount());
		// In the village, help is a single page.
		assertEquals(1, readHelpToTheEnd());
		// on a dungeon floor help starts at page 1 and goes on to pages 2 and 3
		GameHarness.newGameOn(2);
		openEntry(5);
		assertEquals(3, readHelpToTheEnd());
	}

	/** Fires through the help pages until help closes; gives how many pages were shown. */
	private static int readHelpToTheEnd() {
		// A page is counted each time the handler becomes a different object. The cap of 80
		// presses stops the loop if help never closes, and then the assertion below fails.
		int pages = 0;
		Object page = null;
		for (int i = 0; i < 80 && GameHarness.scene().getHandler() instanceof Behavior; i++) {
			if (GameHarness.scene().getHandler() != page) {
				page = waitForTop(GameHelpScreen.class);
				pages++;
			}
			GameHarness.pressAction(Canvas.FIRE);
		}
		assertFalse(GameHarness.scene().getHandler() instanceof Behavior);
		return pages;
	}

	@Test
	public void g_exitConfirmCancelsThenReturnsToTheTitle() {
		openEntry(7);
		waitForTop(ExitConfirmDialog.class);
		// Right soft key cancels and goes straight back to the map.
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertFalse(GameHarness.scene().getHandler() instanceof Behavior);
		// The current scene is kept so the wait can tell when a new title scene replaces it.
		final EntityList oldScene = GameHarness.scene();
		openEntry(7);
		waitForTop(ExitConfirmDialog.class);
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() != oldScene && GameHarness.scene() instanceof app.scene.TitleScreen;
			}
		}, 8000));
	}

	@Test
	public void h_quitEndsTheMidlet() {
		// The previous test ended at the title, so a game is started again.
		GameHarness.newGameOn(0);
		openEntry(8);
		waitForTop(ExitConfirmDialog.class);
		GameHarness.pressAction(Canvas.FIRE);
		// Confirming quit puts the MIDlet into its exit state.
		assertEquals(com.telderen.engine.JMain.STATE_EXIT, GameHarness.start().getState());
	}

	/** The map's left soft key opens the menu. */
	private static void openMenu() {
		GameHarness.press(GameHarness.SOFT_LEFT);
		waitForTop(MainMenuScreen.class);
	}

	/** Opens entry n from the top of the menu; gives what takes the keys then. */
	public static Behavior openEntry(int n) {
		openMenu();
		// Nine presses up move past any of entries 0 to 8. The test relies on up stopping at the
		// first entry, so the selection starts at 0 whatever was chosen last.
		for (int i = 0; i < 9; i++) {
			GameHarness.pressAction(Canvas.UP);
		}
		for (int i = 0; i < n; i++) {
			GameHarness.pressAction(Canvas.DOWN);
		}
		GameHarness.pressAction(Canvas.FIRE);
		// The menu is itself a Behavior, so the pause gives the chosen screen time to take the
		// keys before the wait.
		GameHarness.pause(300);
		return waitForTop(Behavior.class);
	}

	/** Grids never wrap: left and up enough times reach cell 0. */
	private static void toFirstCell() {
		// Ten presses left and ten up cover the bag's rows and columns.
		for (int i = 0; i < 10; i++) {
			GameHarness.pressAction(Canvas.LEFT);
			GameHarness.pressAction(Canvas.UP);
		}
	}

	private static void back(Class to) {
		GameHarness.press(GameHarness.SOFT_RIGHT);
		waitForTop(to);
	}

	/** Waits until the key handler is of the class and takes keys. */
	public static Behavior waitForTop(final Class type) {
		// The class name is the assertion message, so a timeout names the screen that never
		// appeared.
		assertTrue(type.getName(), GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				Object handler = GameHarness.scene().getHandler();
				return type.isInstance(handler) && ((Behavior) handler).getState() == 1;
			}
		}, 4000));
		return (Behavior) GameHarness.scene().getHandler();
	}

	private static int findItem(EntityList panel, int cell) {
		int seen = 0;
		for (int i = 0; i < panel.size(); i++) {
			// seen++ compares the value it had before adding one. For cell 1 this returns the
			// index of the second Item, and it gives -1 if the panel has fewer Items.
			if (panel.get(i) instanceof app.game.Item && seen++ == cell) {
				return i;
			}
		}
		return -1;
	}

	private static boolean hasMessage(EntityList panel, String text) {
		for (int i = 0; i < panel.size(); i++) {
			// The text must match exactly. Only MessageWindow entries on the panel are checked.
			if (panel.get(i) instanceof MessageWindow && ((MessageWindow) panel.get(i)).getText().equals(text)) {
				return true;
			}
		}
		return false;
	}
}
