/*
 * A map unit whose sprite, collision bounds and frame sets come from the MapData tables, indexed
 * by unitType. A state number from 0 to 5 picks the frame set and repeat count in changeState.
 * onTick moves the unit in states 1 and 5 and returns it to state 0 when needed. Energy and
 * cooldown are capped at their maxima by their setters, and the add, subtract and recharge helpers
 * all go through those setters. Upgrade and speed levels become the cost and health-base values
 * that attack uses to reduce an incoming hit. setX and setY clamp moves to the world and test them
 * against the modifiers list.
 */
package app.entity;

import app.data.MapData;
import app.scene.BaseScreen;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.entity.EntityList;

public class Unit extends AnimatedActor implements MapData {

    /**
     * Frame sets per state; changeState uses indexes 0 to 5, so each unit type's entry needs at
     * least six sets.
     */
    private int[][][] stateFrames;
    private int state;
    private int speedLevel;
    private int upgradeLevel;
    private long attackTime;
    private long moveTime;
    private long hitTime;
    private long idleTime;
    private long lastAttackTick;
    private int targetId;
    private long lastMoveTick;
    private long upgradeCost;
    private long maxHealthBase;
    private long energy;
    private long maxEnergy;
    private long cooldown;
    private long maxCooldown;
    private int rank;
    private EntityList modifiers;
    private boolean attackPending;
    private int frameSetIndex;
    private int unitType;

    /**
     * unitType must be a valid index into UNIT_SPRITE_METRICS, UNIT_FRAMES and UNIT_BOUNDS.
     */
    public Unit(BaseScreen screen, int unitType) {
        super(screen, ConfigStore.images.load("UNIT_" + unitType), UNIT_SPRITE_METRICS[unitType][0],
                UNIT_SPRITE_METRICS[unitType][1]);
        this.unitType = unitType;
        setAnimation(2);
        // setFrameSets must run before any setFrameSetIndex call, because setFrameSetIndex reads
        // stateFrames.
        setFrameSets(UNIT_FRAMES[unitType]);
        setFrameSetIndex(0);
        setShowRing(true);
        getSprite().setAnchorX(UNIT_SPRITE_METRICS[unitType][2]);
        getSprite().setAnchorY(UNIT_SPRITE_METRICS[unitType][3]);
        modifiers = new EntityList();
        // Bounds are fixed-point values shifted by FIXED_SHIFT, unlike the pixel sprite anchors
        // above.
        setSize(UNIT_BOUNDS[unitType][0] << ConfigStore.constants.FIXED_SHIFT,
                UNIT_BOUNDS[unitType][1] << ConfigStore.constants.FIXED_SHIFT);
        setAnchorX(UNIT_BOUNDS[unitType][2] << ConfigStore.constants.FIXED_SHIFT);
        setAnchorY(UNIT_BOUNDS[unitType][3] << ConfigStore.constants.FIXED_SHIFT);
    }

    /**
     * The sum goes through setEnergy, so the result is capped: energy 90 with maximum 100 plus 30
     * returns 100.
     */
    public long addEnergy(long callCount) {
        setEnergy(getEnergy() + callCount);
        return getEnergy();
    }

    public long addCooldown(long callCount) {
        setCooldown(getCooldown() + callCount);
        return getCooldown();
    }

    @Override
    public void onTick(TimeStamp timeStamp) {
        super.onTick(timeStamp);
        switch (getState()) {
            case 1:
                if (attackPending) {
                    // One push along the unit's own angle, scaled by getWalkSpeed() and shifted
                    // right by 10. Multiplication binds tighter than the shift, so the product is
                    // shifted. The pending flag is then cleared, so the unit falls back to state 0
                    // on the next tick.
                    move(ConfigStore.math.cos(getAngle())
                            * getWalkSpeed() >> 10,
                            ConfigStore.math
                                    .sin(getAngle()) * getWalkSpeed()
                                    >> 10);
                    attackPending = false;
                } else {
                    changeState(0);
                }
                break;
            // States 2 and 5 play once with repeatsLeft 0 and go back to state 0 when the
            // animation ends; states 3 and 4 stay until changeState is called from elsewhere.
            case 2:
                if (isAnimationDone()) {
                    changeState(0);
                }
                break;
            case 5:
                if (isAnimationDone()) {
                    changeState(0);
                } else {
                    // 1024 * v >> 10 gives back v, so each tick moves by the raw cos and sin of
                    // the angle stored in targetId; attack puts the other unit's angle there.
                    move(1024 * ConfigStore.math.cos(
                            targetId) >> 10,
                            1024 * ConfigStore.math.sin(
                                    targetId) >> 10);
                }
                break;
        }
    }

    /**
     * The state and frames change only when the state differs. States 0 and 1 set repeatsLeft to
     * -1, and states 2 to 5 set it to 0. Other values store the state but leave the frames as they
     * are.
     */
    public void changeState(int state) {
        if (getState() != state) {
            setState(state);
            switch (state) {
                case 0:
                    setFrameSets(UNIT_FRAMES[getUnitType()]);
                    setFrameSetIndex(0);
                    setRepeatsLeft(-1);
                    break;
                case 1:
                    setFrameSets(UNIT_FRAMES[getUnitType()]);
                    setFrameSetIndex(1);
                    setRepeatsLeft(-1);
                    break;
                case 2:
                    setFrameSets(UNIT_FRAMES[getUnitType()]);
                    setFrameSetIndex(2);
                    setRepeatsLeft(0);
                    break;
                case 3:
                    setFrameSets(UNIT_FRAMES[getUnitType()]);
                    setFrameSetIndex(3);
                    setRepeatsLeft(0);
                    break;
                case 4:
                    setFrameSets(UNIT_FRAMES[getUnitType()]);
                    setFrameSetIndex(4);
                    setRepeatsLeft(0);
                    break;
                case 5:
                    setFrameSets(UNIT_FRAMES[getUnitType()]);
                    setFrameSetIndex(5);
                    setRepeatsLeft(0);
                    break;
            }
        }
        // This check sits outside the switch, so calling changeState(1) while already in state 1
        // still arms one more step, and onTick clears it after the move.
        if (getState() == 1) {
            attackPending = true;
        }
    }

    /**
     * This unit takes the hit: target only supplies the attack time for the roll and its angle for
     * the push, and the energy loss and popup apply to this unit.
     */
    public void attack(Unit target, long rawDamage, int region) {
        long damage;
        // The hit goes through only when the roll is below target.getAttackTime() minus
        // getLastAttackTick(); with 70 and 20 the difference is 50, so rolls of 50 or more return
        // early.
        if (ConfigStore.math.random(
                100) >= target.getAttackTime() -
                getLastAttackTick()) {
            return;
        }

        // Region 0 uses getMaxHealthBase() and region 1 getUpgradeCost() to compute the reduction;
        // any other region removes nothing.
        switch (region) {
            case 0:
                damage = ConfigStore.math.mulDiv(getMaxHealthBase(),
                        10000L, rawDamage);
                break;
            case 1:
                damage = ConfigStore.math.mulDiv(getUpgradeCost(),
                        10000L, rawDamage);
                break;
            default:
                damage = 0;
                break;
        }

        rawDamage -= damage;
        // The cast applies before the division, so 25000 remaining shows as 2.
        ScoreDisplay scoreDisplay = new ScoreDisplay(getWorld(),
                (int) rawDamage / 10000);
        // The popup is jittered up to 16000 fixed-point units left or right and up to 16000 above
        // the unit.
        scoreDisplay.setPosition(
                getPosX() + ConfigStore.math.randomRange(-16000, 16000),
                getPosY() - ConfigStore.math.randomRange(0, 16000));
        getWorld().getThirdLayer().add(scoreDisplay);
        // Energy is capped only from above, so it can drop below zero; both zero and below count
        // as defeat.
        subtractEnergy(rawDamage);
        if (getEnergy() <= 0) {
            changeState(3);
        } else {
            // A surviving unit stores the other unit's angle as the push direction for state 5.
            setTargetId(target.getAngle());
            changeState(5);
        }
    }

    public int getFrameSetIndex() {
        return frameSetIndex;
    }

    public int getState() {
        return state;
    }

    public long getUpgradeLevel() {
        return upgradeLevel;
    }

    public long getSpeedLevel() {
        return speedLevel;
    }

    // Sum of shrinking increments, starting at 250 and approaching 10000.
    private int totalUpgradeCost(int countdown) {
        // Each step adds the current increment, and the next one is (10000 - total) / 50 in
        // integer division: counts 1, 2 and 3 give 250, 445 and 636, and zero or negative counts
        // give 0.
        int total = 0;
        int i = 250;
        for (int j = 0; j < countdown; j++) {
            total += i;
            i = (10000 - total) / 50;
        }
        return total;
    }

    public long getAttackTime() {
        return attackTime;
    }

    public long getMoveTime() {
        return moveTime;
    }

    public long getHitTime() {
        return hitTime;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public int getTargetId() {
        return targetId;
    }

    public long getLastAttackTick() {
        return lastAttackTick;
    }

    public long getLastMoveTick() {
        return lastMoveTick;
    }

    public long getUpgradeCost() {
        return upgradeCost;
    }

    public long getMaxHealthBase() {
        return maxHealthBase;
    }

    public long getEnergy() {
        return energy;
    }

    public long getMaxEnergy() {
        return maxEnergy;
    }

    public int getRank() {
        return rank;
    }

    public EntityList getModifiers() {
        return modifiers;
    }

    public long getCooldown() {
        return cooldown;
    }

    public long getMaxCooldown() {
        return maxCooldown;
    }

    public int getUnitType() {
        return unitType;
    }

    public void applyRecharge(boolean isCharged) {
        // false changes nothing; true refills energy and cooldown to their current maxima.
        if (isCharged) {
            setEnergy(getMaxEnergy());
            setCooldown(getMaxCooldown());
        }
    }

    public void setFrameSets(int[][][] frames) {
        stateFrames = frames;
        // The set is always reset to index 0, so callers that want another set call
        // setFrameSetIndex afterwards, as changeState does.
        setFrameSetIndex(0);
    }

    public void setFrameSetIndex(int frameIndex) {
        frameSetIndex = frameIndex;
        // frameIndex must be within the current stateFrames array.
        setFrames(stateFrames[frameSetIndex]);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
        // The derived cost is the region 1 reduction base in attack; level 2 gives 445.
        setUpgradeCost(totalUpgradeCost(this.upgradeLevel));
    }

    public void setSpeedLevel(int speedLevel) {
        this.speedLevel = speedLevel;
        // The speed level sets the health base used for region 0 in attack.
        setMaxHealthBase(totalUpgradeCost(this.speedLevel));
    }

    public void setAttackTime(int attackTime) {
        this.attackTime = attackTime;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public void setHitTime(int hitTime) {
        this.hitTime = hitTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setLastAttackTick(int lastAttackTick) {
        this.lastAttackTick = lastAttackTick;
    }

    public void setLastMoveTick(int lastMoveTick) {
        this.lastMoveTick = lastMoveTick;
    }

    public void setUpgradeCost(int upgradeCost) {
        this.upgradeCost = upgradeCost;
    }

    public void setMaxHealthBase(int maxBase) {
        this.maxHealthBase = maxBase;
    }

    public void setEnergy(long energy) {
        // Only the upper bound is enforced, and it uses the maximum at the time of the call;
        // lowering the maximum later does not re-cap energy, so set the maximum first.
        this.energy = Math.min(energy, getMaxEnergy());
    }

    public void setMaxEnergy(int maxEnergy) {
        this.maxEnergy = maxEnergy;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCooldown(long cooldown) {
        // Same rule as setEnergy: capped at the maximum when called, with no lower bound.
        this.cooldown = Math.min(cooldown, getMaxCooldown());
    }

    public void setMaxCooldown(int maxCooldown) {
        this.maxCooldown = maxCooldown;
    }

    public void setX(int x) {
        if (x < 0) {
            x = 0;
        }

        // X is kept within 0 and the world width in fixed-point units.
        if (x > getWorld().getWidth() << ConfigStore.constants.FIXED_SHIFT) {
            x = getWorld().getWidth() << ConfigStore.constants.FIXED_SHIFT;
        }

        // The position before the move, restored if a non-Explosion modifier contains the new
        // point.
        int backupX = getPosX();
        super.setX(x);
        // Explosions that contain the new position are entered. Any other modifier that contains
        // it undoes the move. Later modifiers are tested against the restored X. X and Y are
        // checked separately, so the unit can still slide along a blocker on the other axis.
        for (int i = 0, length = modifiers.size(); i < length; i++) {
            Entity modifier = modifiers.get(i);
            if (modifier.contains(getPosX(), getPosY())) {
                if (modifier instanceof Explosion) {
                    modifier.enter();
                } else {
                    super.setX(backupX);
                }
            }
        }
    }

    public void setY(int y) {
        if (y < 0) {
            y = 0;
        }

        if (y > getWorld().getHeight() << ConfigStore.constants.FIXED_SHIFT) {
            y = getWorld().getHeight() << ConfigStore.constants.FIXED_SHIFT;
        }

        int backupY = getPosY();
        super.setY(y);
        // The same rule as setX, applied to Y: Explosions are entered, and any other containing
        // modifier undoes the vertical move.
        for (int i = 0, length = modifiers.size(); i < length; i++) {
            Entity modifier = modifiers.get(i);
            if (modifier.contains(getPosX(), getPosY())) {
                if (modifier instanceof Explosion) {
                    modifier.enter();
                } else {
                    super.setY(backupY);
                }
            }
        }
    }

    public long subtractEnergy(long callCount) {
        // No lower clamp, so the result may be negative.
        setEnergy(getEnergy() - callCount);
        return getEnergy();
    }

    public long subtractCooldown(long callCount) {
        setCooldown(getCooldown() - callCount);
        return getCooldown();
    }
}
