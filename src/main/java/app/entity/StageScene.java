package app.entity;

import java.util.Vector;

import app.game.GameState;
import app.scene.BaseScreen;
import app.scene.LoadingScene;
import app.scene.MapScene;
import app.screen.MessageWindow;
import effect.spawn.HitEffect;
import game.hud.TextMenu;
import game.hud.UnitStats;
import game.hud.WeaponSprite;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;

/** The player. */
public class StageScene extends Unit {

	/** The chests he stands by, which fire opens. */
	private Vector chests = new Vector();
	/** Set when his abilities changed; the next tick takes them again. */
	private boolean stale = true;
	private WeaponSprite weapon = new WeaponSprite(this, 0);

	public StageScene(BaseScreen world, int unitType) {
		super(world, unitType);
		GameState.player = this;
		setWalkSpeed(WALK_SPEED);
	}

	/** Walking speed, fixed point per tick. */
	private static final int WALK_SPEED = 3 << 10;

	/** He walks the way he faces: direction 0 east, each step 45 degrees clockwise. */
	public void setDirection(int direction) {
		super.setDirection(direction);
		setAngle(direction * 45);
	}
	/** A level-up: the abilities are taken again on the next tick, after levelUp has raised them. */
	public void showLevelUp() {
		getWorld().getTopLayer().add(new MessageWindow(null, "等级提升"));
		markStatsStale(false);
	}

	public void addMagic(int magic) {
		addCooldown(magic);
	}

	public void addHealth(int health) {
		addEnergy(health);
	}
	public void register(MapChest chest) {
		chests.addElement(chest);
	}

	public void unregister(MapChest chest) {
		chests.removeElement(chest);
	}

	/** True after a class change, false after gear, points or a level; each alters the abilities. */
	public void markStatsStale(boolean classChanged) {
		this.stale = true;
	}

	/**
	 * Casts a skill of a kind: 0 a blow all around with double damage, 1 a blast of magic in front
	 * that no armour stops, 2 a heal by the magic power. The words of the kind show over the player.
	 */
	public boolean useSkill(int kind) {
		if (getState() != 0 && getState() != 1) {
			return false;
		}
		switch (kind) {
			case 0:
				for (int direction = 0; direction < 8; direction += 2) {
					int facing = getDirection();
					setDirection(direction);
					getWorld().getSecondLayer().add(new HitEffect(this, getHitTime() * 2, 0));
					setDirection(facing);
				}
				break;
			case 1:
				getWorld().getSecondLayer().add(new HitEffect(this, getMoveTime(), 2));
				break;
			default:
				addEnergy(getMoveTime());
				break;
		}
		getWorld().getThirdLayer().add(new TextMenu(this, kind));
		changeState(2);
		return true;
	}

	/** Fire: opens a chest he stands on, and swings the weapon. */
	public void stepShots() {
		for (int i = chests.size() - 1; i >= 0; i--) {
			((MapChest) chests.elementAt(i)).checkChestOpen();
		}
		fireVolley();
	}

	/** Keeps swinging while fire is held; the weapon strikes on its attack frames. */
	public void fireVolley() {
		if (getState() == 0 || getState() == 1) {
			changeState(2);
		}
	}

	public void onTick(TimeStamp timeStamp) {
		if (stale) {
			stale = false;
			applyStats();
		}
		super.onTick(timeStamp);
		weapon.onTick(timeStamp);
		// The skills cool down while he is on the map (the skill bar shows it).
		for (int i = 0; i < GameState.skills.length; i++) {
			GameState.skills[i].reduceCooldown(timeStamp.getTime());
		}
		// Dead: once his fall has played, he is carried back to the town with life and magic
		// refilled, as the phase stone carries him.
		if (getState() == 3 && isAnimationDone() && GameState.level > 0) {
			applyRecharge(true);
			GameState.level = 0;
			GameState.playerX = 400;
			GameState.playerY = 120;
			getWorld().getOwner().setScene(new LoadingScene(getWorld(), new MapScene(getWorld().getOwner())));
		}
	}

	public void draw(Painter painter) {
		super.draw(painter);
		if (getState() == 2) {
			weapon.draw(painter);
		}
	}

	/**
	 * Life and magic from the abilities (base, levels, points, equipment) and the armour's bonus;
	 * the blow from the class and level (UnitStats) plus ability 2 and the weapon's attack; the
	 * skill power from UnitStats plus ability 5 and the weapon's magic; armour from UnitStats plus
	 * the armour's value; life and magic left are kept in GameState.playerLife and playerMagic.
	 */
	private void applyStats() {
		UnitStats stats = new UnitStats(GameState.presetIndex, GameState.heroLevel);
		int[] squad = GameState.sumSquadStats();
		int[] gear = GameState.sumSquadTotals();
		int[] abilities = new int[8];
		for (int i = 0; i < abilities.length; i++) {
			abilities[i] = GameState.baseStats[i] + GameState.levels[i] + GameState.tallies[i] + squad[i];
		}
		long energy = GameState.playerLife;
		long magic = GameState.playerMagic;
		setMaxEnergy((abilities[0] + gear[5]) * 10000);
		setMaxCooldown((abilities[1] + gear[6]) * 10000);
		setHitTime(stats.getDamage() + (abilities[2] + gear[0]) * 10000);
		setMoveTime(stats.getPower() + (abilities[5] + gear[2]) * 10000);
		setAttackTime(stats.getCooldown() + abilities[4]);
		setLastAttackTick(stats.getAmmo());
		setSpeedLevel(stats.getHitPoints() + gear[4]);
		setUpgradeLevel(stats.getSpeed() + abilities[3] / 2);
		setEnergy(energy);
		setCooldown(magic);
	}

	/** Life left is kept in GameState, so it goes with him from floor to floor and into the save. */
	public void setEnergy(long energy) {
		super.setEnergy(energy);
		GameState.playerLife = getEnergy();
	}

	public void setCooldown(long cooldown) {
		super.setCooldown(cooldown);
		GameState.playerMagic = getCooldown();
	}
}
