/*
 * Opens each NPC service the way a player would and checks gold, inventory, skills and class after
 * buying, selling, forging, learning and choosing. Each test starts its own game with newGameOn,
 * on level 1 for NPC 1 and level 0 for the others. The expected numbers come from that new game:
 * 5000 gold, a weapon worth 110 in cell 0, ten potions in cell 5 and item 27 in cell 7. open()
 * reuses NpcDialogTest.talkTo to reach the NPC's menu, then moves down to the entry and waits for
 * the screen it opens.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameState;
import com.telderen.engine.GameHarness;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.view.Behavior;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The NPC services, each opened as the game opens it: the player beside the NPC, fire to talk
 * through its dialog, then the entry of its menu. The village's NPC 1 teaches and changes the
 * class; in the town NPC 2 buys and sells, 3 forges, 4 trains and 5 puts skills on keys.
 */
public class ShopTest {

	@BeforeClass
	public static void boot() {
		GameHarness.toTitle();
	}

	/** Talks to the NPC and chooses the entry of its menu; gives the screen that opens. */
	private static Behavior open(int npcId, int entry) {
		// The menu is kept so that the wait below can tell it apart from the screen it opens.
		final NpcMenuDialog menu = NpcDialogTest.talkTo(NpcDialogTest.npcWithId(npcId));
		for (int i = 0; i < entry; i++) {
			GameHarness.pressAction(Canvas.DOWN);
		}
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				Object handler = GameHarness.scene().getHandler();
				return handler != menu && handler instanceof Behavior && ((Behavior) handler).getState() == 1;
			}
		}, 3000));
		return (Behavior) GameHarness.scene().getHandler();
	}

	/** The text of the newest message the screen shows, or null. */
	private static String message(Behavior screen) {
		// The last MessageWindow on the screen wins, so repeated refusals give the latest text.
		String text = null;
		for (int i = 0; i < screen.size(); i++) {
			Entity e = screen.get(i);
			if (e instanceof MessageWindow) {
				text = ((MessageWindow) e).getText();
			}
		}
		return text;
	}

	private static void right(int times) {
		for (int i = 0; i < times; i++) {
			GameHarness.pressAction(Canvas.RIGHT);
		}
	}

	@Test
	public void buysTwoItemsThenRefusesWithoutMoney() {
		GameHarness.newGameOn(0);
		Behavior shop = open(2, 1);
		GameHarness.pressAction(Canvas.FIRE); // potion 15 (50) stacks on the ten at cell 5
		right(3);
		GameHarness.pressAction(Canvas.FIRE); // weapon 1 (100 + 1*1*10) into the first empty cell
		// The ten potions plus one make 11, and the weapon lands in cell 10.
		assertEquals(11, GameState.inventory[5].getQuality());
		assertEquals(1, GameState.inventory[10].getItemId());
		assertEquals(5000 - 50 - 110, GameState.gold);
		// 100 gold is less than the weapon's 110, so the purchase is refused and cell 11 stays
		// empty.
		GameState.gold = 100;
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("金钱不足", message(shop));
		assertEquals(0, GameState.inventory[11].getItemId());
		assertEquals(100, GameState.gold);
	}

	@Test
	public void trainerSellsItsOwnGoodsAndRefusesWhenTheBagIsFull() {
		GameHarness.newGameOn(0);
		Behavior trainer = open(4, 1);
		right(1);
		GameHarness.pressAction(Canvas.FIRE);
		// The trainer's second item is item 19, for 200 gold.
		assertEquals(19, GameState.inventory[10].getItemId());
		assertEquals(5000 - 200, GameState.gold);
		// Cells 11 onward are filled so the bag has no empty cell for the second purchase.
		for (int i = 11; i < GameState.inventory.length; i++) {
			GameState.inventory[i].setItemId((byte) 1);
		}
		right(1);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("背包已满", message(trainer));
		assertEquals(5000 - 200, GameState.gold);
	}

	@Test
	public void sellsForAQuarterButNotThePhaseStone() {
		GameHarness.newGameOn(0);
		Behavior shop = open(2, 2);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(0, GameState.inventory[0].getItemId());
		// The weapon worth 110 sells for 110 / 4, which is 27 by integer division, giving 5027.
		assertEquals(5000 + 110 / 4, GameState.gold);
		right(7);
		// Cell 7 holds item 27; selling it is refused and it stays in place.
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("无法卖出", message(shop));
		assertEquals(27, GameState.inventory[7].getItemId());
	}

	@Test
	public void learnsWithPointsThenRefuses() {
		GameHarness.newGameOn(1);
		GameState.skillPoints = 1;
		Behavior learn = open(1, 1);
		right(1);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(1, GameState.skills[2].getRank());
		// The single point is spent, so the next fire is refused and the rank stays 1.
		assertEquals(0, GameState.skillPoints);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("技能点不足", message(learn));
		assertEquals(1, GameState.skills[2].getRank());
	}

	@Test
	public void putsALearnedSkillOnAKey() {
		GameHarness.newGameOn(0);
		GameState.skills[3].setRank((byte) 1);
		open(5, 1);
		right(1);
		// Key 3 on the selected skill stores 3 in flags[1]; fire then stores it in flags[0].
		GameHarness.press('3');
		assertEquals(3, GameState.flags[1]);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(3, GameState.flags[0]);
	}

	@Test
	public void changesClassAndBaseAbilitiesAndBackLeavesToTheMap() {
		GameHarness.newGameOn(1);
		assertTrue(open(1, 2) instanceof ClassSelectScreen);
		// Back from class select goes straight to the map, not to the NPC menu as the forge does.
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertFalse(GameHarness.scene().getHandler() instanceof Behavior);
		open(1, 2);
		right(1);
		GameHarness.pressAction(Canvas.DOWN);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(3, GameState.presetIndex);
		// The chosen class copies its preset's first base stat.
		assertEquals(GameState.presetStats[3][0], GameState.baseStats[0]);
	}

	@Test
	public void upgradesACarriedWeaponThenRefusesWithoutMoney() {
		GameHarness.newGameOn(0);
		Behavior forge = open(3, 1);
		right(1); // after the equipped weapon: the first carried one, inventory cell 0
		int attack = GameState.inventory[0].getBaseStats()[0];
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(1, GameState.inventory[0].getEnhance());
		// One upgrade adds 5 attack and costs 110 gold.
		assertEquals(attack + 5, GameState.inventory[0].getBaseStats()[0]);
		assertEquals(5000 - 110, GameState.gold);
		// 219 gold is not enough for the second upgrade, so the enhance level stays 1.
		GameState.gold = 219;
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("金钱不足", message(forge));
		assertEquals(1, GameState.inventory[0].getEnhance());
	}

	@Test
	public void numberKeyTwoOpensTheForge() {
		GameHarness.newGameOn(0);
		NpcDialogTest.talkTo(NpcDialogTest.npcWithId(3));
		// Key 2 opens the menu's second entry, the forge, directly.
		GameHarness.press('2');
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene().getHandler() instanceof WeaponUpgradeScreen;
			}
		}, 3000));
	}

	@Test
	public void backKeyReturnsToTheNpcMenu() {
		GameHarness.newGameOn(0);
		Behavior forge = open(3, 1);
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertTrue(GameHarness.scene().getHandler() instanceof NpcMenuDialog);
		// Back closes the forge, shown by its state of 2 or more, and returns the keys to the NPC
		// menu.
		assertTrue(forge.getState() >= 2);
	}
}
