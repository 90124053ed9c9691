/*
 * Checks the village's NPCs by playing their dialogs with key presses, in test-name order over one
 * shared village. The opening quest accepted in the first test is the quest that the later tests
 * report on and advance across the dungeon floors. top() finds the newest running Behavior on the
 * top layer, and confirmUntil presses fire through dialogs, recording each NpcDialog row it passes
 * in lastDialogIndex. ShopTest also uses talkTo and npcWithId.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.entity.CombatTest;
import app.entity.Npc;
import app.entity.StageScene;
import app.game.DialogInfo;
import app.game.GameState;
import app.scene.LoadingScene;
import app.scene.MapScene;

import com.telderen.engine.GameHarness;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.view.Behavior;
import com.telderen.engine.view.Viewport;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The village: the opening quest's dialog and acceptance, talking to NPCs, reporting the quest. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NpcDialogTest {

	@BeforeClass
	public static void enterTheVillage() {
		GameHarness.toTitle();
		GameState.resetGame();
		// A reset game is loaded straight into a MapScene, without going through the title's
		// new-game path.
		GameHarness.canvas().setScene(new LoadingScene(GameHarness.scene(), new MapScene(GameHarness.canvas())));
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() instanceof MapScene;
			}
		}, 10000));
	}

	@Test
	public void a_theQuestDialogPlaysAndTheQuestIsAccepted() {
		// On entering the village, the quest dialog opens by itself.
		assertTrue(waitForTop(NpcDialog.class) instanceof NpcDialog);
		assertEquals(0, dialogOf(top()).getIndex());
		// Fire is pressed through the dialog until the accept dialog takes the keys.
		Behavior accept = confirmUntil(QuestAcceptDialog.class);
		assertEquals(0, GameState.quests[0].getStage());
		// the opening quest cannot be declined
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertEquals(0, GameState.quests[0].getStage());
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(1, GameState.quests[0].getStage());
		// A state of 2 or more means the accept dialog has finished; after it, no handler remains
		// and a message is the newest entry on the top layer.
		assertTrue(accept.getState() >= 2);
		assertNull(GameHarness.scene().getHandler());
		assertTrue(lastOfTop() instanceof MessageWindow);
		assertEquals(1, GameState.state);
	}

	@Test
	public void b_eachNpcTalksOpensItsMenuAndLeaves() {
		Npc[] npcs = npcs();
		assertTrue(npcs.length > 0);
		for (int i = 0; i < npcs.length; i++) {
			NpcMenuDialog menu = talkTo(npcs[i]);
			// lastDialogIndex was recorded while talkTo went through the dialog. For example, NPC
			// 0 plays row 1.
			assertEquals(npcs[i].getNpcId() + 1, lastDialogIndex);
			// down past the end stops at the last entry, which is leave
			for (int k = 0; k < 6; k++) {
				GameHarness.pressAction(Canvas.DOWN);
			}
			int last = menu.getSelected();
			assertTrue(last > 0);
			GameHarness.pressAction(Canvas.UP);
			assertEquals(last - 1, menu.getSelected());
			// talk replays the dialog, which comes back to the menu
			for (int k = 0; k < 6; k++) {
				GameHarness.pressAction(Canvas.UP);
			}
			GameHarness.pressAction(Canvas.FIRE);
			assertTrue(waitForTop(NpcDialog.class) instanceof NpcDialog);
			menu = (NpcMenuDialog) confirmUntil(NpcMenuDialog.class);
			GameHarness.press(GameHarness.SOFT_RIGHT);
			// After leave, the top layer has no running Behavior and no handler remains.
			waitForEmptyTop();
			assertNull(GameHarness.scene().getHandler());
		}
	}

	@Test
	public void b_numberKeyOneTalksToTheChiefWhileTheQuestRuns() {
		talkTo(npcWithId(0));
		// Key 1 is a shortcut for the first menu entry, talk. While the quest runs, the chief
		// plays row 1.
		GameHarness.press('1');
		assertTrue(waitForTop(NpcDialog.class) instanceof NpcDialog);
		assertEquals(1, dialogOf(top()).getIndex());
		confirmUntil(NpcMenuDialog.class);
		GameHarness.press(GameHarness.SOFT_RIGHT);
		waitForEmptyTop();
	}

	@Test
	public void c_reportingToTheFirstNpcFollowsTheIdolCount() {
		Npc first = npcWithId(0);
		// With 3 idols the report plays row 18 and sets bonusCount to 3. A second talk with
		// nothing new plays row 1.
		GameState.quests[0].setCount((byte) 3);
		assertEquals(18, talkFromMenu(first));
		assertEquals(3, GameState.bonusCount);
		assertEquals(1, talkFromMenu(first));
		GameState.quests[0].setCount((byte) 12);
		// At 12 idols the report plays row 27 and starts quest 1 at stage 1 in slot 1.
		assertEquals(27, talkFromMenu(first));
		assertEquals(1, GameState.quests[1].getQuestId());
		assertEquals(1, GameState.quests[1].getStage());
	}

	@Test
	public void d_eachEliteFloorGivesTheNextIdolOnceTheLastIsReported() {
		GameState.quests[0].setCount((byte) 0);
		GameState.bonusCount = 0;
		// Depth starts at 7, so the check below shows that entering level 3 sets it to 0.
		GameState.floorDepth = 7;
		// the village's way down, then floor 2's: level 3 is the first elite floor, depth 0
		CombatTest.throughPortal(1, 1, 2);
		CombatTest.throughPortal(2, 1, 3);
		assertEquals(0, GameState.floorDepth);
		killTheEliteFor(1);
		// the phase stone to the town, its portal to the village, and the report to the chief
		Viewport floor = GameHarness.scene();
		// The item in cell 7 takes the player to the town. The wait ends once level 0 is loaded
		// with the player in it.
		GameState.inventory[7].applyUse(GameState.player);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameState.level == 0 && GameState.player.getWorld() == GameHarness.scene();
			}
		}, 10000));
		assertTrue(GameHarness.scene() != floor);
		CombatTest.throughPortal(0, 0, 1);
		// Reporting one idol plays row 16 and sets bonusCount to 1.
		assertEquals(16, talkFromMenu(npcWithId(0)));
		assertEquals(1, GameState.bonusCount);
		// level 4, depth 1, opens once level 3 is cleared
		CombatTest.throughPortal(3, 0, 4);
		assertEquals(1, GameState.floorDepth);
		killTheEliteFor(2);
	}

	/** Kills the floor's elite and waits for the idol count it gives. */
	private static void killTheEliteFor(final int idols) {
		CombatTest.fireUntilDead(CombatTest.unitOfType(5));
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				// The count must reach exactly the number given; the wait gives up after 5
				// seconds.
				return GameState.quests[0].getCount() == idols;
			}
		}, 5000));
	}

	/**
	 * Written by confirmUntil and read by b_eachNpcTalksOpensItsMenuAndLeaves. It holds the row of
	 * the last NpcDialog seen before a fire press.
	 */
	private static int lastDialogIndex;

	/** Puts the player just below the NPC, presses fire and plays its dialog up to its menu. */
	static NpcMenuDialog talkTo(Npc npc) {
		StageScene player = (StageScene) find(GameHarness.scene().getSecondLayer(), StageScene.class);
		// Positions carry 10 fraction bits, so 20 << 10 is 20 pixels below the NPC.
		player.set(npc.getPosX(), npc.getPosY() + (20 << 10));
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(waitForTop(NpcDialog.class) instanceof NpcDialog);
		return (NpcMenuDialog) confirmUntil(NpcMenuDialog.class);
	}

	/** Chooses talk in the NPC's menu and returns the row of the dialog it plays. */
	private static int talkFromMenu(Npc npc) {
		talkTo(npc);
		// The menu opens with talk selected, so fire replays the NPC's dialog.
		GameHarness.pressAction(Canvas.FIRE);
		waitForTop(NpcDialog.class);
		int index = dialogOf(top()).getIndex();
		confirmUntil(NpcMenuDialog.class);
		GameHarness.press(GameHarness.SOFT_RIGHT);
		waitForEmptyTop();
		return index;
	}

	/** Presses fire until a behaviour of the class takes the keys. */
	private static Behavior confirmUntil(Class type) {
		// At most 100 presses. Each row is read before the press that moves past it.
		for (int i = 0; i < 100 && !type.isInstance(GameHarness.scene().getHandler()); i++) {
			Behavior b = top();
			if (b instanceof NpcDialog) {
				lastDialogIndex = dialogOf(b).getIndex();
			}
			GameHarness.pressAction(Canvas.FIRE);
		}
		final Behavior b = (Behavior) GameHarness.scene().getHandler();
		assertTrue(type.isInstance(b));
		// The result of this wait is not checked; callers fail later if the behaviour never takes
		// keys.
		GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return b.getState() == 1;
			}
		}, 3000);
		return b;
	}

	/**
	 * Unlike MainMenuTest's version, this one checks top() rather than the handler and asserts
	 * nothing. It returns whatever is on top, which may be null, so callers make their own checks.
	 */
	private static Behavior waitForTop(final Class type) {
		GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return type.isInstance(top()) && top().getState() == 1;
			}
		}, 5000);
		return top();
	}

	private static void waitForEmptyTop() {
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return top() == null;
			}
		}, 3000));
	}

	private static Behavior top() {
		Viewport scene = GameHarness.scene();
		EntityList top = scene.getTopLayer();
		// Scanning from the end returns the newest running Behavior, or null if none is running.
		for (int i = top.size() - 1; i >= 0; i--) {
			if (top.get(i) instanceof Behavior && top.get(i).isRunning()) {
				return (Behavior) top.get(i);
			}
		}
		return null;
	}

	private static Entity lastOfTop() {
		EntityList top = GameHarness.scene().getTopLayer();
		return top.get(top.size() - 1);
	}

	private static DialogInfo dialogOf(Behavior dialog) {
		return (DialogInfo) find(dialog, DialogInfo.class);
	}

	/**
	 * Returns the first entity of the class in list order, or null.
	 */
	private static Entity find(EntityList list, Class type) {
		for (int i = 0; i < list.size(); i++) {
			if (type.isInstance(list.get(i))) {
				return list.get(i);
			}
		}
		return null;
	}

	private static Npc[] npcs() {
		EntityList layer = GameHarness.scene().getSecondLayer();
		java.util.Vector found = new java.util.Vector();
		for (int i = 0; i < layer.size(); i++) {
			if (layer.get(i) instanceof Npc) {
				found.addElement(layer.get(i));
			}
		}
		Npc[] npcs = new Npc[found.size()];
		found.copyInto(npcs);
		return npcs;
	}

	static Npc npcWithId(int id) {
		Npc[] npcs = npcs();
		for (int i = 0; i < npcs.length; i++) {
			if (npcs[i].getNpcId() == id) {
				return npcs[i];
			}
		}
		// An NPC missing from the scene fails the test instead of returning null.
		throw new AssertionError("no NPC " + id);
	}
}
