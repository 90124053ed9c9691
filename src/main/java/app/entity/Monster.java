/*
 * Extends Unit with a timed AI, rank-scaled combat stats and death rewards. While energy remains,
 * onTick runs updateAi and the parent tick, then fireProjectiles in unit state 2; otherwise it
 * forces unit state 3 and pays out experience, gold, a possible chest and particles once. updateAi
 * recenters moveGrid on the monster as its attack range and times its choices with nextActionTime
 * in System.currentTimeMillis milliseconds. attack records the attacker as target and restarts the
 * aiTimer gauge, which onTick updates on every call.
 */
package app.entity;

import app.data.MapData;
import app.data.MonsterData;
import effect.spawn.Arrow;
import effect.spawn.AttackNotice;
import game.hud.PowerGauge;
import app.game.GameState;
import app.scene.BaseScreen;
import app.scene.LoadingScene;
import app.scene.MapScene;
import app.scene.DialogScene;
import app.screen.MessageWindow;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.AnchoredBox;

/**
 * aiState drives the AI: 0 is idle, 1 is walking or chasing, 2 is attacking. Stats scale with rank.
 */
public class Monster extends Unit implements MonsterData {

    /**
     * The gauge is ticked on every onTick call, even while disabled; attack restarts it with a
     * total of 2000, and draw shows it only while isDrawDue is true.
     */
    private PowerGauge aiTimer;
    private Unit target;

    /**
     * Countdown in TimeStamp.getTime units; in AI states 0 and 1, each time it reaches 0 the
     * monster gains ENERGY_GAIN energy and the countdown gets 1000 more.
     */
    private long stateDelay;
    /**
     * The System.currentTimeMillis time at which the AI may next pick a new heading or state.
     */
    private long nextActionTime;
    private int aiState;

    /**
     * Set by setState(2) and cleared by fireProjectiles when the hit lands, so one attack deals
     * damage once.
     */
    private boolean hasFired;
    /**
     * Box of size SIZE[type], recentered on the monster at each updateAi call; a target inside it
     * counts as in attack range.
     */
    private AnchoredBox moveGrid;

    public Monster(BaseScreen world, int type) {
        super(world, type);
        setTag(1);
        aiTimer = new PowerGauge(this);
        setWalkSpeed(STARTING_PRIORITY[type]);
        stateDelay = 1000L;
        moveGrid = new AnchoredBox();
        moveGrid.setSize(SIZE[type][0] << 10,
                SIZE[type][1] << 10);
        moveGrid.setAnchorX(moveGrid.getWidth() >> 1);
        moveGrid.setAnchorY(moveGrid.getHeight() >> 1);
        // Types 5 and up chase the player from the start; lower types only get a target when
        // attack records who hit them.
        if (type >= 5) {
            target = GameState.player;
        }
        // The rank comes from the LEVEL_STATS row for the floor depth, so floorDepth must stay
        // below 28.
        setRank(ConfigStore.random.nextInt(LEVEL_STATS[GameState.floorDepth][0], LEVEL_STATS[GameState.floorDepth][1]));
        // Called after setRank has set the rank-scaled maximum values.
        applyRecharge(true);
    }

    public void updateAi(TimeStamp timeStamp) {
        moveGrid.set(getPosX(), getPosY());
        stateDelay -= timeStamp.getTime();
        // In state 2 the countdown is not refilled and keeps falling, so after an attack the 0/1
        // branch adds energy on each tick until stateDelay is back above 0.
        if (stateDelay <= 0) {
            switch (getAiState()) {
                case 0:
                case 1: {
                    stateDelay += 1000L;
                    addEnergy(ENERGY_GAIN[getUnitType()]);
                    break;
                }
            }
        }
        switch (getAiState()) {
            case 0: {
                if (getNextActionTime() <= System.currentTimeMillis()) {
                    // A roll above 25 starts walking at one of eight compass angles, 0 to 315 in
                    // steps of 45; other rolls stay idle.
                    if (ConfigStore.random.nextInt(100) > 25) {
                        setAiState(1);
                        setAngle(ConfigStore.random.nextInt(8) * 45);
                    } else {
                        setAiState(0);
                    }
                    setNextActionTime(System.currentTimeMillis() + ConfigStore.random.nextInt(2000, 2000));
                }
                break;
            }
            case 1: {
                if (target != null) {
                    // With the target in range, a roll under 50 switches to attacking; otherwise
                    // the state is unchanged and the check repeats next tick.
                    if (moveGrid.contains(target.getPosX(), target.getPosY())) {
                        if (ConfigStore.random.nextInt(100) < 50) {
                            setAiState(2);
                        }
                    } else {
                        if (getNextActionTime() <= System.currentTimeMillis()) {
                            // Re-aims only when the timer has run out, so between re-aims the
                            // monster keeps walking on its last heading even if the target moves.
                            setAngle(ConfigStore.random.angleTo(getPosX(), getPosY(), target.getPosX(), target.getPosY()));
                            changeState(1);
                            setNextActionTime(System.currentTimeMillis() + ConfigStore.random.nextInt(1000, 1000));
                        } else {
                            changeState(1);
                        }
                    }
                } else {
                    if (getNextActionTime() <= System.currentTimeMillis()) {
                        if (ConfigStore.random.nextInt(100) > 50) {
                            setAiState(1);
                            setAngle(ConfigStore.random.nextInt(8) * 45);
                        } else {
                            setAiState(0);
                        }
                        setNextActionTime(System.currentTimeMillis() + ConfigStore.random.nextInt(1000, 1000));
                    } else {
                        changeState(1);
                    }
                }
                // Back on the ground, a new hop starts with an upward speed from WAIT_BASE.
                // gravity then pulls it down.
                if (getAltitude() <= 0) {
                    setAltitude(0);
                    setVerticalSpeed(ConfigStore.random.nextInt(WAIT_BASE[getUnitType()], WAIT_BASE[getUnitType()] + 1000));
                }
                break;
            }
            case 2: {
                // Faces the target and restarts the attack through changeState(2) while it stays
                // in the box; once it leaves, the AI falls back to walking.
                if (moveGrid.contains(target.getPosX(), target.getPosY())) {
                    setNextActionTime(System.currentTimeMillis() + ConfigStore.random.nextInt(
                            DELAY_RANGE[getUnitType()][0], DELAY_RANGE[getUnitType()][1]));
                    setAngle(ConfigStore.random.angleTo(getPosX(), getPosY(), target.getPosX(), target.getPosY()));
                    changeState(2);
                } else {
                    setAiState(1);
                }
                break;
            }
        }
    }

    @Override
    public void onTick(TimeStamp timeStamp) {
        if (isEnabled()) {
            if (getEnergy() > 0) {
                if (getState() != 5) {
                    updateAi(timeStamp);
                }
                super.onTick(timeStamp);
                switch (getState()) {
                    case 2: {
                        fireProjectiles(timeStamp);
                        break;
                    }
                }
            } else {
                if (getState() != 3) {
                    changeState(3);
                }
                switch (getState()) {
                    case 3: {
                        // The reward block runs while getTimerTotal() is -1; setting it to 0 right
                        // away keeps it from running on later ticks.
                        if (getTimerTotal() == -1) {
                            // Experience scales with rank; e.g. a ROUND_TIME entry of 5 at rank 2
                            // gives 5 * 3 = 15.
                            GameState.addExperience(ROUND_TIME[getUnitType()] * (getRank() + 1));
                            setTimerTotal(0);
                            setShown(false);
                            int random = ConfigStore.random.nextInt(100);
                            boolean done = false;
                            if (MapChest.chestsEnabled) {
                                // Only the first tier i whose SPAWN_CHANCE threshold for this
                                // floor is at least the roll spawns a chest; done blocks later
                                // tiers, so at most one chest drops.
                                for (int i = 0; i < 3; i++) {
                                    if (!done && random <= SPAWN_CHANCE[i][GameState.floorDepth]) {
                                        new MapChest(getWorld(), i).set(getPosX(), getPosY());
                                        done = true;
                                    }
                                }
                            }
                            // Eight white particles spread over 48 px around the body and up to 24
                            // px below it; offsets are fixed point, so 24 * 1024 is 24 px.
                            for (int i = 0; i < 8; i++) {
                                Bullet particle = new Bullet(getWorld(), getPosX() - 24 * 1024
                                        + ConfigStore.random.nextInt(48 * 1024),
                                        getPosY() + ConfigStore.random.nextInt(24 * 1024), 2, 16, 0xFFFFFF);
                                particle.setAngle(270);
                                particle.setSpeed(ConfigStore.random.nextInt(4000, 8000));
                                particle.setLife(ConfigStore.random.nextInt(4000, 8000));
                                getWorld().getThirdLayer().add(particle);
                            }
                            getSprite().setAnchorX(MapData.ANCHORS[getUnitType()][2]);
                            getSprite().setAnchorY(MapData.ANCHORS[getUnitType()][3]);
                            // The cast requires the world to be a MapScene; any other BaseScreen
                            // throws ClassCastException here.
                            MapScene world = (MapScene) getWorld();
                            // Gold reward, e.g. type 2 on floor 3 gives (2 + 3) * 10 = 50.
                            GameState.gold += (getUnitType() + GameState.floorDepth) * 10;
                            // Type 5 reports its removal with true and, when the floor equals
                            // bonusCount, advances quest 0 and shows a message. Type 6 replaces
                            // the scene with a loading scene that leads to a dialog scene and
                            // reports no removal.
                            if (getUnitType() == 5) {
                                world.onEnemyRemoved(true);
                                if (GameState.floorDepth == GameState.bonusCount) {
                                    GameState.quests[0].setCount((byte) (GameState.bonusCount + 1));
                                    getWorld().getThirdLayer().add(new MessageWindow(
                                            null, "得到一个圣像"));
                                }
                            } else if (getUnitType() == 6) {
                                getWorld().getOwner().setScene(new LoadingScene(
                                        getWorld(), new DialogScene(
                                        getWorld().getOwner())));
                            } else {
                                world.onEnemyRemoved(false);
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Runs even while disabled or dead, so the gauge keeps updating.
        aiTimer.onTick(timeStamp);
    }

    @Override
    public void draw(Painter painter) {
        super.draw(painter);
        if (aiTimer.isDrawDue()) {
            aiTimer.draw(painter);
        }
    }

    /**
     * Applies the hit through Unit, then keeps the attacker as target, so any type pursues whoever
     * hit it. A hit that empties energy re-enables the monster and sends it straight to state 3,
     * where onTick pays out the rewards.
     */
    @Override
    public void attack(Unit other, long energy, int charged) {
        super.attack(other, energy, charged);
        target = other;
        if (getEnergy() <= 0) {
            setEnabled(true);
            changeState(3);
        }
        aiTimer.setTimerTotal(2000);
    }

    /**
     * One {low, high} rank pair per floor depth, passed to random.nextInt in the constructor; from
     * depth 14 on, both bounds are 80.
     */
    private static final int[][] LEVEL_STATS = new int[][]{
            {1, 2},
            {3, 4},
            {5, 7},
            {8, 10},
            {11, 14},
            {15, 18},
            {19, 23},
            {24, 28},
            {29, 34},
            {35, 40},
            {41, 47},
            {48, 54},
            {55, 62},
            {63, 70},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
            {80, 80},
    };

    /**
     * Acts only on sheet frame 1 and only while hasFired is set, so each attack hits once. Types 1
     * to 5 deal getHitTime damage to the target directly and show an AttackNotice, while type 6
     * fires a fan of five arrows.
     */
    private void fireProjectiles(TimeStamp timeStamp) {
        switch (getUnitType()) {
            case 1:
            case 2:
            case 3:
            case 4: {
                if (getFrameIndex() == 1 && hasFired) {
                    hasFired = false;
                    long damage = getHitTime();
                    target.attack(this, damage, 0);
                    getWorld().getSecondLayer().add(new AttackNotice(target));
                }
                break;
            }
            case 5: {
                if (getFrameIndex() == 1 && hasFired) {
                    hasFired = false;
                    long damage = getHitTime();
                    target.attack(this, damage, 0);
                    getWorld().getSecondLayer().add(new AttackNotice(target));
                }
                break;
            }
            case 6: {
                if (getFrameIndex() == 1 && hasFired) {
                    hasFired = false;
                    for (int i = 0; i < 5; i++) {
                        Arrow p = new Arrow(this, getMoveTime());
                        // Spreads from angle - 60 to angle + 60 in 30 degree steps; facing 90
                        // gives 30, 60, 90, 120 and 150.
                        p.setAngle(getAngle() - 60 + i * 30);
                        p.set(getPosX(), getPosY());
                        // Arrows start 12000 high, about 11 px, with no vertical speed or gravity,
                        // so they fly level.
                        p.setAltitude(12000);
                        p.setVerticalSpeed(0);
                        p.setGravity(0);
                        getWorld().getSecondLayer().add(p);
                    }
                }
                break;
            }
        }
    }

    public long getNextActionTime() {
        return nextActionTime;
    }

    public int getAiState() {
        return aiState;
    }

    public void setNextActionTime(long value) {
        nextActionTime = value;
    }

    public void setAiState(int value) {
        aiState = value;
    }

    /**
     * Snaps the heading to one of eight 45 degree directions. Exact multiples use the normalized
     * angle, so -45 gives 315 and direction 7. Other angles add 22 to round to the nearest sector:
     * 100 becomes 122, direction 2, and 350 wraps to 12, direction 0.
     */
    @Override
    public void setAngle(int angle) {
        if (angle % 45 == 0) {
            super.setAngle(angle);
            setDirection(getAngle() / 45);
        } else {
            super.setAngle(angle);
            angle += 22;
            angle = angle % 360;
            if (angle < 0) {
                angle = 360 + angle;
            }
            setDirection(angle / 45);
        }
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        switch (getState()) {
            // Entering the attack state arms hasFired for fireProjectiles.
            case 2: {
                hasFired = true;
                break;
            }
        }
    }

    @Override
    public void setRank(int rank) {
        super.setRank(rank);

        // The scale starts at 10000, meaning 1.0, and adds 250, 300, 350 and so on per rank; rank
        // 3 gives 10000 + 250 + 300 + 350 = 10900, a factor of 1.09.
        int levelValue = 250;
        int level = 10000;
        for (int i = 0; i < rank; i++) {
            level += levelValue;
            levelValue += 50;
        }

        // The first four stats stay multiplied by the 10000-based scale, speed and upgrade levels
        // are divided back by 10000, and the last three ignore rank.
        setMaxEnergy(STATS[getUnitType()][0] * level);
        setMaxCooldown(STATS[getUnitType()][1] * level);
        setHitTime(STATS[getUnitType()][2] * level);
        setMoveTime(STATS[getUnitType()][3] * level);
        setAttackTime(STATS[getUnitType()][4]);
        setIdleTime(STATS[getUnitType()][5]);

        setSpeedLevel(STATS[getUnitType()][6] * level / 10000);
        setUpgradeLevel(STATS[getUnitType()][7] * level / 10000);
        setLastAttackTick(STATS[getUnitType()][8]);
    }

}
