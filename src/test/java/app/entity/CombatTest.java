/*
 * Tests run in name order on one game begun once on floor 3, and each test uses the state the
 * earlier ones left. Test a fights the floor empty, later tests add their own monsters, and g goes
 * through portals to the final floor. Keys go through GameHarness, which presses them and waits on
 * conditions up to a timeout. Positions are fixed point with 10 fraction bits, so 24 << 10 is 24
 * px.
 */
package app.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameState;
import app.scene.BaseScreen;
import app.scene.DialogScene;
import app.scene.MapScene;
import app.scene.TitleScreen;

import com.telderen.engine.config.ConfigStore;

import com.telderen.engine.GameHarness;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.view.Viewport;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Fighting on a dungeon floor (level 3, whose portal waits for the last monster). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CombatTest {

	/**
	 * Runs once for the whole class, so the floor and the player carry over from test to test.
	 */
	@BeforeClass
	public static void toFloor() {
		GameHarness.toTitle();
		GameHarness.newGameOn(3);
	}

	private static StageScene player() {
		return GameState.player;
	}

	/** The living monsters, pinned in front of (south of) the player. */
	private static Monster[] monsters() {
		// Has side effects on every call: each living monster gets walk speed 0 and is moved 24 px
		// south of the player. found is sized to the whole layer and then trimmed to the n kept.
		EntityList units = GameHarness.scene().getSecondLayer();
		int n = 0;
		Monster[] found = new Monster[units.size()];
		for (int i = 0; i < units.size(); i++) {
			if (units.get(i) instanceof Monster && ((Monster) units.get(i)).getEnergy() > 0) {
				found[n] = (Monster) units.get(i);
				found[n].setWalkSpeed(0);
				found[n].set(player().getPosX(), player().getPosY() + (24 << 10));
				n++;
			}
		}
		Monster[] living = new Monster[n];
		System.arraycopy(found, 0, living, 0, n);
		return living;
	}

	/**
	 * isInstance also counts subclasses of type.
	 */
	private static int count(EntityList layer, Class type) {
		int n = 0;
		for (int i = 0; i < layer.size(); i++) {
			if (type.isInstance(layer.get(i))) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void a_fireKillsTheMonstersAndTheLastOpensThePortal() {
		// Direction 2 times 45 is 90 degrees, which is south. HitEffect's 48-px reach box is then
		// centred 24 px south of the player, exactly where monsters() pins them.
		player().setDirection(2);
		long money = GameState.gold;
		long exp = GameState.experience;
		int level = GameState.heroLevel;
		assertEquals(0, count(GameHarness.scene().getBaseLayer(), Explosion.class));
		// At most 200 blows. Each round re-pins the survivors and refills the player's energy so
		// the monsters cannot end the test, then waits 300 ms for the blow to resolve.
		for (int i = 0; i < 200 && monsters().length > 0; i++) {
			player().setEnergy(player().getMaxEnergy());
			GameHarness.pressAction(Canvas.FIRE);
			GameHarness.pause(300);
		}
		assertEquals(0, monsters().length);
		GameHarness.pause(300);
		assertTrue(GameState.gold > money);
		// Accepts either a higher level or more experience.
		assertTrue(GameState.heroLevel > level || GameState.experience > exp);
		// The base layer held no Explosion before; the floor's portal must now be there.
		assertTrue(count(GameHarness.scene().getBaseLayer(), Explosion.class) > 0);
	}

	@Test
	public void b_aSkillCostsTheMagicItsSheetShowsAndShoutsItsKind() {
		player().setCooldown(player().getMaxCooldown());
		// Magic is shown in units of 10000: 500000 shows as 50, and a skill of power 8 leaves 42.
		long magic = player().getCooldown();
		GameHarness.press('1');
		// the magic the use screen shows drops by the cost the sheet shows
		assertEquals(magic / 10000 - GameState.skills[1].getSkillPower(), player().getCooldown() / 10000);
		String shout = ConfigStore.strings.lookup("MAGIC_DIALOG_" + GameState.skills[1].getSkillKind());
		boolean shouted = false;
		// Searches the third layer for a TextMenu whose first line is the shout for the skill's
		// kind.
		for (int i = 0; i < GameHarness.scene().getThirdLayer().size(); i++) {
			Object text = GameHarness.scene().getThirdLayer().get(i);
			shouted |= text instanceof game.hud.TextMenu && ((game.hud.TextMenu) text).getLines()[0].equals(shout);
		}
		assertTrue(shouted);
		assertTrue(!GameState.skills[1].isReady());
		// The skill must be ready again within its maximum cooldown plus 2 s.
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameState.skills[1].isReady();
			}
		}, GameState.skills[1].getSkillMaxCooldown() + 2000));
	}

	@Test
	public void c_aMonsterHitsAndAPotionHeals() {
		final Monster monster = new Monster(player().getWorld(), 1);
		monster.set(player().getPosX(), player().getPosY() + (16 << 10));
		monster.setAttackTime(1000);
		GameHarness.scene().getSecondLayer().add(monster);
		// The player strikes this monster for 0 in region 2, the same way HitEffect calls attack
		// on its victims.
		monster.attack(player(), 0, 2);
		final long full = player().getMaxEnergy();
		// Energy is filled after the monster is set up, so any drop below full comes from its
		// attacks.
		player().setEnergy(full);
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return player().getEnergy() < full;
			}
		}, 10000));
		assertTrue(count(GameHarness.scene().getThirdLayer(), ScoreDisplay.class) > 0);
		// Disabled so its blows cannot change the energy that the potion check measures.
		monster.setEnabled(false);
		player().setEnergy(full / 2);
		// The potion slot's count is kept as the item's quality.
		int potions = GameState.inventory[GameState.bonusSlots[0]].getQuality();
		GameHarness.press('*');
		// Expects a fixed heal of 100 * 10000 + 100 = 1000100 on top of the half energy, and one
		// potion fewer.
		assertEquals(full / 2 + 100 * 10000 + 100, player().getEnergy());
		assertEquals(potions - 1, GameState.inventory[GameState.bonusSlots[0]].getQuality());
	}

	@Test
	public void d_experienceGivesALevelAndStrongerBlows() {
		int level = GameState.heroLevel;
		long blow = player().getHitTime();
		// Adds exactly the experience still missing to threshold, so one level is gained; the
		// pause lets it take effect.
		GameState.addExperience(GameState.threshold - GameState.experience);
		GameHarness.pause(300);
		assertEquals(level + 1, GameState.heroLevel);
		assertTrue(player().getHitTime() > blow);
	}

	@Test
	public void e_fireOpensTheChestHeStandsOn() {
		new MapChest(player().getWorld(), 0).set(player().getPosX(), player().getPosY());
		assertTrue(!MapChest.chestsEnabled);
		// it lands first, then fire opens it: the item goes to the bag with the message
		GameHarness.pause(1500);
		GameHarness.pressAction(Canvas.FIRE);
		assertTrue(MapChest.chestsEnabled);
		assertTrue(count(GameHarness.scene().getTopLayer(), app.screen.MessageWindow.class) > 0);
	}

	@Test
	public void f_armourCutsAMeleeBlowAndAMissCutsNothing() {
		Monster monster = new Monster(player().getWorld(), 1);
		// Disabled, so it serves only as the attacker passed to the player's attack.
		monster.setEnabled(false);
		monster.setAttackTime(1000);
		player().setSpeedLevel(1);
		player().setEnergy(player().getMaxEnergy());
		long life = player().getEnergy();
		// armour level 1 takes 250 of 10000 off a region 0 blow; region 2 is not reduced
		player().attack(monster, 100000, 0);
		// A blow of 100000 less 250/10000 of it (2500) is a loss of 97500.
		assertEquals(life - 97500, player().getEnergy());
		monster.setAttackTime(0);
		player().attack(monster, 100000, 2);
		// The region-2 blow after setAttackTime(0) leaves energy where the first blow left it.
		assertEquals(life - 97500, player().getEnergy());
	}

	@Test
	public void g_theBossFallsToTheEndingAndTheTitle() {
		// the last floor's way down leads to level 18, depth 15
		throughPortal(17, 0, 18);
		assertEquals(15, GameState.floorDepth);
		// The type-6 monster is taken from the floor, or added to it, and then killed.
		fireUntilDead(unitOfType(6));
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() instanceof DialogScene;
			}
		}, 10000));
		GameHarness.pause(300);
		// On each win page the last base-layer entry is a TextBlock. Its first line must be a
		// prefix of the page's text, because longer text runs on to later lines; fire turns the
		// page.
		for (int page = 0; page < 2; page++) {
			EntityList base = GameHarness.scene().getBaseLayer();
			TextBlock text = (TextBlock) base.get(base.size() - 1);
			assertTrue(ConfigStore.strings.getString("DIALOG_WIN_" + page).startsWith(text.getLines()[0]));
			GameHarness.pressAction(Canvas.FIRE);
		}
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				return GameHarness.scene() instanceof TitleScreen;
			}
		}, 10000));
	}

	/** Steps into the portal that row index of level opens, and waits for the level it leads to. */
	public static void throughPortal(int level, int index, final int to) {
		final Viewport old = GameHarness.scene();
		// Only entered, never added to a layer; the wait below is what confirms the level change.
		new Explosion((BaseScreen) old, level, index).enter();
		assertTrue(GameHarness.waitFor(new GameHarness.Condition() {
			public boolean holds() {
				// The level number alone is not enough. The scene must be new and the player must
				// belong to it, so a player still on the old floor fails the check.
				return GameHarness.scene() != old && GameHarness.scene() instanceof MapScene
						&& GameState.level == to && player().getWorld() == GameHarness.scene();
			}
		}, 10000));
		GameHarness.pause(300);
	}

	/** The floor's monster of the type, or a new one added to the floor. */
	public static Monster unitOfType(int type) {
		// Returns the first monster of the type in the second layer; otherwise a new one is added
		// there.
		EntityList units = GameHarness.scene().getSecondLayer();
		for (int i = 0; i < units.size(); i++) {
			if (units.get(i) instanceof Monster && ((Monster) units.get(i)).getUnitType() == type) {
				return (Monster) units.get(i);
			}
		}
		Monster monster = new Monster((BaseScreen) GameHarness.scene(), type);
		units.add(monster);
		return monster;
	}

	/** Pins the monster, weakened, in front of the player and hits it with fire until it falls. */
	public static void fireUntilDead(Monster monster) {
		player().setDirection(2);
		monster.setWalkSpeed(0);
		// Energy 1, so the first blow that lands ends it. The loop re-pins it every round and
		// stops after 100 tries, where the final assertion fails.
		monster.setEnergy(1);
		for (int i = 0; i < 100 && monster.getEnergy() > 0; i++) {
			monster.set(player().getPosX(), player().getPosY() + (24 << 10));
			player().setEnergy(player().getMaxEnergy());
			GameHarness.pressAction(Canvas.FIRE);
			GameHarness.pause(300);
		}
		assertTrue(monster.getEnergy() <= 0);
	}
}
