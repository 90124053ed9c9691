package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.entity.Npc;
import app.entity.StageScene;
import app.game.GameState;
import app.scene.BaseScreen;
import com.telderen.engine.GameHarness;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.view.Behavior;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The NPC services, each opened on the title scene as its NPC's menu would open it. */
public class ShopTest {

	@BeforeClass
	public static void boot() {
		GameHarness.toTitle();
	}

	private static Behavior open(final Behavior screen) {
		GameHarness.scene().addBehavior(screen);
		GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return screen.getState() == 1;
			}
		}, 3000);
		return screen;
	}

	/** The text of the newest message the screen shows, or null. */
	private static String message(Behavior screen) {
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
		GameState.resetGame();
		Behavior shop = open(new ShopBuyScreen(GameHarness.scene(), null));
		GameHarness.pressAction(Canvas.FIRE); // potion 15 (50) stacks on the ten at cell 5
		right(3);
		GameHarness.pressAction(Canvas.FIRE); // weapon 1 (100 + 1*1*10) into the first empty cell
		assertEquals(11, GameState.inventory[5].getQuality());
		assertEquals(1, GameState.inventory[10].getItemId());
		assertEquals(5000 - 50 - 110, GameState.speed);
		GameState.speed = 100;
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("金钱不足", message(shop));
		assertEquals(0, GameState.inventory[11].getItemId());
		assertEquals(100, GameState.speed);
	}

	@Test
	public void trainerSellsItsOwnGoodsAndRefusesWhenTheBagIsFull() {
		GameState.resetGame();
		Behavior trainer = open(new TrainerScreen(GameHarness.scene(), null));
		right(1);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(19, GameState.inventory[10].getItemId());
		assertEquals(5000 - 200, GameState.speed);
		for (int i = 11; i < GameState.inventory.length; i++) {
			GameState.inventory[i].setItemId((byte) 1);
		}
		right(1);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("背包已满", message(trainer));
		assertEquals(5000 - 200, GameState.speed);
	}

	@Test
	public void sellsForAQuarterButNotThePhaseStone() {
		GameState.resetGame();
		Behavior shop = open(new ShopSellScreen(GameHarness.scene(), null));
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(0, GameState.inventory[0].getItemId());
		assertEquals(5000 + 110 / 4, GameState.speed);
		right(7);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("无法卖出", message(shop));
		assertEquals(27, GameState.inventory[7].getItemId());
	}

	@Test
	public void learnsWithPointsThenRefuses() {
		GameState.resetGame();
		GameState.stepCount = 1;
		Behavior learn = open(new SkillLearnScene(GameHarness.scene()));
		right(1);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(1, GameState.skills[2].getRank());
		assertEquals(0, GameState.stepCount);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("技能点不足", message(learn));
		assertEquals(1, GameState.skills[2].getRank());
	}

	@Test
	public void putsALearnedSkillOnAKey() {
		GameState.resetGame();
		GameState.skills[3].setRank((byte) 1);
		open(new FormationScreen(GameHarness.scene()));
		right(1);
		GameHarness.press('3');
		assertEquals(3, GameState.flags[1]);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(3, GameState.flags[0]);
	}

	@Test
	public void changesClassAndBaseAbilities() {
		GameState.resetGame();
		GameState.clock = new StageScene((BaseScreen) GameHarness.scene(), 0);
		open(new ClassSelectScreen(GameHarness.scene()));
		right(1);
		GameHarness.pressAction(Canvas.DOWN);
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(3, GameState.presetIndex);
		assertEquals(GameState.presetStats[3][0], GameState.baseStats[0]);
	}

	@Test
	public void upgradesACarriedWeaponThenRefusesWithoutMoney() {
		GameState.resetGame();
		Behavior forge = open(new WeaponUpgradeScreen(GameHarness.scene()));
		right(1); // after the equipped weapon: the first carried one, inventory cell 0
		int attack = GameState.inventory[0].getBaseStats()[0];
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals(1, GameState.inventory[0].getEnhance());
		assertEquals(attack + 5, GameState.inventory[0].getBaseStats()[0]);
		assertEquals(5000 - 110, GameState.speed);
		GameState.speed = 219;
		GameHarness.pressAction(Canvas.FIRE);
		assertEquals("金钱不足", message(forge));
		assertEquals(1, GameState.inventory[0].getEnhance());
	}

	@Test
	public void backKeyReturnsToTheNpcMenu() {
		GameState.resetGame();
		BaseScreen scene = (BaseScreen) GameHarness.scene();
		scene.getSecondLayer().add(new Npc(scene, 3));
		Behavior forge = open(new WeaponUpgradeScreen(scene));
		GameHarness.press(GameHarness.SOFT_RIGHT);
		assertTrue(scene.getHandler() instanceof NpcMenuDialog);
		assertTrue(forge.getState() >= 2);
	}
}
