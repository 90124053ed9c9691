/*
 * Builds and runs one playable map for GameState.level. enter reads the LevelData tables and
 * assembles the background, tile layer, obstacle grid, player, monsters, NPCs, Explosion entities,
 * buildings and HUD, then centres the view on the player. Entity positions are fixed point with 10
 * fractional bits, and collisions are wired by adding one object to another's modifier list.
 * onEnemyRemoved counts monsters down and spawns Explosions when the count reaches zero.
 * addBehavior and detachBehavior pause and restore the three layers around an overlay, and every
 * method except the constructor first compares a static token with IntegrityTable.values.
 */
package app.scene;

import unnamed.IntegrityTable;

import com.telderen.engine.GameCanvas;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.entity.Rectangle;
import com.telderen.engine.storage.ImageCache;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.ui.widget.TileMap;
import com.telderen.engine.view.Behavior;
import app.data.LevelData;
import app.game.GameState;
import app.entity.Building;
import app.entity.Explosion;
import app.entity.MapChest;
import app.entity.Monster;
import app.entity.Npc;
import app.entity.ObstacleGrid;
import app.entity.ParallaxLayer;
import app.entity.SpriteEffect;
import app.entity.StageScene;
import app.entity.TileLayer;
import app.hud.ItemBar;
import app.hud.SkillBar;
import app.hud.StatusPanel;
import app.screen.MainMenuScreen;
import app.screen.NpcDialog;

public class MapScene extends BaseScreen implements LevelData {
    /**
     * Used by onTick to clear held keys once more on the first tick after enter.
     */
    private boolean firstFrame = true;
    private EntityList layer;
    /**
     * Set in enter for levels below 3 and by onEnemyRemoved(true). When it is true at the last
     * removal, the level passed to Explosion is negated.
     */
    private boolean bonusFlag;
    private Monster[] monsters;
    /**
     * Counts the regular monsters plus any extra one, and drops by one per onEnemyRemoved call.
     */
    private int monsterCount;
    private Npc[] npcs;
    private StageScene player;
    private ItemBar hud;
    private StatusPanel statusPanel;
    private SkillBar inventoryBar;
    // Each method runs only while its token matches the corresponding entry of IntegrityTable.values.
    public static int stateToken8 = 47615;
    public static int stateToken9 = 33727;
    public static int stateToken10 = 41004;

    public MapScene(GameCanvas owner) {
        super(owner);
        // Sets a static MapChest flag as soon as the scene is constructed, before enter runs.
        MapChest.chestsEnabled = true;
        this.bonusFlag = false;
    }

    public void leave() {
        if (stateToken10 != IntegrityTable.values[10]) {
            return;
        }
    }

    public void enter() {
        if (stateToken13 != IntegrityTable.values[13]) {
            return;
        }

        super.enter();

        // Indexed by level, like every LevelData table used below. Each table needs an entry for
        // every level that can be loaded.
        ConfigStore.settings.musicTrack = LevelData.musicByLevel[GameState.level];
        Rectangle cursor = getCursor();
        cursor.setSize(ConfigStore.settings.screenWidth, ConfigStore.settings.screenHeight);


        getSecondLayer().setSorted(true);

        // tileSetByLevel chooses the backdrop. Value 0 gives a parallax image plus ten
        // SpriteEffects, value 1 gives a full-screen box, and any other value adds nothing.
        switch (LevelData.tileSetByLevel[GameState.level]) {


            case 0:
                getBaseLayer().add(new ParallaxLayer(this, ImageCache.loadImage("town_back")));
                // Each row is an x, y pair passed to SpriteEffect without the fixed-point shift.
                int[][] engine = { {216, 200}, {296, 294}, {504, 294}, {584, 200}, {744, 486}, {632, 486}, {456, 680}, {344, 680}, {168, 486}, {56, 486}};
                int j;
                for (j = 0; j < engine.length; j++)
                {
                    getBaseLayer().add(new SpriteEffect(this, engine[j][0], engine[j][1]));

                }
                break;



            case 1:
                getBaseLayer().add(new ColoredBox(0, 0, ConfigStore.settings.screenWidth, ConfigStore.settings.screenHeight, 0));
                break;
        }


        SpriteSheet tileSet = new SpriteSheet(ConfigStore.images.getImage("TILE_" + LevelData.tileSetByLevel[GameState.level]), 16, 16);
        // Plane 0 of the returned grid feeds the tile layer and plane 1 the obstacle grid. For
        // example, level 3 reads /res/map/3.map.
        short[][][] mapData = ConfigStore.mapReader.readShortGrid("/res/map/" + GameState.level + ".map");
        TileMap tiles = new TileLayer(this, mapData[0], ConfigStore.settings.screenWidth, ConfigStore.settings.screenHeight, tileSet);
        getBaseLayer().add(tiles);


        getCursor().setSize(ConfigStore.settings.screenWidth, ConfigStore.settings.screenHeight);

        // The scene size is the tile count times 16. For example, 50 columns and 40 rows give 800
        // by 640.
        setSize(tiles.getColumns() << 4, tiles.getRows() << 4);

        // The cell size is 16 in fixed point, which is 16384.
        ObstacleGrid obstacles = new ObstacleGrid(this, mapData[1], 16 << 10, 16 << 10);

        this.player = new StageScene(this, 0);
        // Stored positions are shifted into fixed point, so x 100 becomes 102400.
        player.set(GameState.playerX << 10, GameState.playerY << 10);
        player.setDirection(GameState.playerDirection);
        player.applyRecharge(false);
        getSecondLayer().add(player);

        int len = LevelData.monsterSpawns[GameState.level].length;
        this.monsters = new Monster[len];

        // One type is drawn per map, so all regular monsters share it.
        int monsterType = ConfigStore.random.nextInt(1, 4);

        int i;
        for (i = 0; i < this.monsters.length; i++) {
            this.monsters[i] = new Monster(this, monsterType);
            this.monsters[i].set(LevelData.monsterSpawns[GameState.level][i][0] << 10, LevelData.monsterSpawns[GameState.level][i][1] << 10);
            getSecondLayer().add(this.monsters[i]);
        }
        this.monsterCount = len;

        // There is a 25% chance of one extra monster at the first spawn point on any level except
        // 2. The monsterCount > 0 check guarantees that spawn 0 exists. Type 6 appears only when
        // floorDepth is 15; otherwise it is type 5. It is counted in monsterCount, so one more
        // removal is needed before the count reaches zero. It gets the obstacle grid, as the
        // others do below; the floors where it can appear have no buildings.
        if (this.monsterCount > 0 && ConfigStore.random.nextInt(100) < 25 && GameState.level != 2) {
            if (GameState.floorDepth == 15) {
                Monster monster2 = new Monster(this, 6);
                monster2.set(LevelData.monsterSpawns[GameState.level][0][0] << 10, LevelData.monsterSpawns[GameState.level][0][1] << 10);
                getSecondLayer().add(monster2);
                monster2.getModifiers().add(obstacles);
                this.monsterCount++;
            } else {
                Monster monster3 = new Monster(this, 5);
                monster3.set(LevelData.monsterSpawns[GameState.level][0][0] << 10, LevelData.monsterSpawns[GameState.level][0][1] << 10);
                getSecondLayer().add(monster3);
                monster3.getModifiers().add(obstacles);
                this.monsterCount++;
            }
        }


        // Each npcSpawns row is [type, x, y].
        int npcCount = (LevelData.npcSpawns[GameState.level]).length;
        this.npcs = new Npc[npcCount];
        for (i = 0; i < this.npcs.length; i++) {
            int heroType = (LevelData.npcSpawns[GameState.level][i][0]);
            this.npcs[i] = new Npc(this, LevelData.npcSpawns[GameState.level][i][0]);
            this.npcs[i].set(LevelData.npcSpawns[GameState.level][i][1] << 10, LevelData.npcSpawns[GameState.level][i][2] << 10);

            getSecondLayer().add(this.npcs[i]);
            // Only the player gets each NPC as a modifier. The NPCs themselves get no obstacle
            // grid.
            player.getModifiers().add(this.npcs[i]);
        }


        // The extra monster already received the grid when it was created, so only the player and
        // the regular monsters are handled here.
        player.getModifiers().add(obstacles);
        for (i = 0; i < this.monsters.length; i++)
            this.monsters[i].getModifiers().add(obstacles);


        // Levels 0 to 2 spawn their Explosions at once with the plain level index and start with
        // bonusFlag set. Higher levels get them only when the monsters are cleared.
        if (GameState.level < 3) {
            int l2 = LevelData.effectSpawns[GameState.level].length;
            for (i = 0; i < l2; i++) {
                Explosion explosion2 = new Explosion(this, GameState.level, i);
                getBaseLayer().add(explosion2);
                player.getModifiers().add(explosion2);
            }
            this.bonusFlag = true;
        } else {
            this.bonusFlag = false;
        }


        // Each buildingSpawns row is [type, x, y]. Every building collides with the player and
        // with each regular monster.
        int k3 = LevelData.buildingSpawns[GameState.level].length;
        for (i = 0; i < k3; i++) {
            int i2 = LevelData.buildingSpawns[GameState.level][i][0];
            Building building6 = new Building(this, i2);
            building6.set(LevelData.buildingSpawns[GameState.level][i][1] << 10, LevelData.buildingSpawns[GameState.level][i][2] << 10);
            getSecondLayer().add(building6);
            player.getModifiers().add(building6);


            for (int k2 = 0; k2 < this.monsters.length; k2++)
                this.monsters[k2].getModifiers().add(building6);
        }


        getThirdLayer().add(this.statusPanel = new StatusPanel(this, player));
        getThirdLayer().add(this.inventoryBar = new SkillBar(this));
        getThirdLayer().add(this.hud = new ItemBar(this));
        // Anchored 75 from the right edge and 26 from the bottom, so a 240 by 320 screen puts it
        // at (165, 294).
        this.hud.set(ConfigStore.settings.screenWidth - 75, ConfigStore.settings.screenHeight - 26);


        // Only level 1 with state 0 opens the quest dialog, and raising state to 1 keeps it from
        // opening again. This needs level 1 to have at least one NPC.
        switch (GameState.level) {



            case 1:
                if (GameState.state == 0) {
                    addBehavior(new NpcDialog(this, GameState.quests[0], this.npcs[0]));
                    GameState.state = 1;
                }
                break;
        }


        int px = player.getPosX();
        int py = player.getPosY();
        // Positions are shifted back to whole units before centring, so 102400 becomes 100.
        centerCursor(px >> 10, py >> 10);
        player.changeState(0);
        // Drops keys held during loading so the player does not start moving on entry.
        getOwner().clearHeldKeys();
    }

    public void onTick(TimeStamp deltaTime) {
        if (stateToken13 != IntegrityTable.values[13]) {
            return;
        }

        if (this.firstFrame) {
            getOwner().clearHeldKeys();
            this.firstFrame = false;
        }
        // The base tick runs before re-centring, so the view follows the position reached in this
        // tick.
        super.onTick(deltaTime);

        int px = this.player.getPosX();
        int py = this.player.getPosY();
        centerCursor(px >> 10, py >> 10);
    }

    /**
     * The caller passes true to set bonusFlag before the count drops.
     */
    public void onEnemyRemoved(boolean wasHero) {
        if (stateToken13 != IntegrityTable.values[13]) {
            return;
        }

        int currentLevel;
        if (wasHero) {
            this.bonusFlag = true;
        }
        this.monsterCount--;


        // Because the test is <= 0, every removal after the count reaches zero spawns another set.
        // For example, with bonusFlag set on level 4, the clearing removal passes -4 to Explosion.
        // On level 0 the negation leaves 0 unchanged.
        if (this.monsterCount <= 0) {
            currentLevel = GameState.level;
            if (this.bonusFlag) {
                currentLevel = -currentLevel;
                System.out.println(123);
            }
            int i = LevelData.effectSpawns[GameState.level].length;
            for (int j = 0; j < i; j++) {
                Explosion explosion = new Explosion(this, currentLevel, j);
                getBaseLayer().add(explosion);
                this.player.getModifiers().add(explosion);
            }
        }
    }

    public void detachBehavior() {
        if (stateToken13 != IntegrityTable.values[13]) {
            return;
        }

        // Undoes addBehavior: the -1 totals and active flags restore all three layers paused
        // there, and only after the base class has removed the behaviour.
        super.detachBehavior();


        getBaseLayer().setLifeTotal(-1L);
        getBaseLayer().setActive(true);
        getThirdLayer().setTimerTotal(-1L);
        getThirdLayer().setLifeTotal(-1L);
        getThirdLayer().setActive(true);
        getSecondLayer().setActive(true);
        getSecondLayer().setLifeTotal(-1L);

        getOwner().clearHeldKeys();
    }

    public void keyPressed(int keyCode) {
        if (stateToken13 != IntegrityTable.values[13]) {
            return;
        }

        // Key codes 2, 8, 128 and 512 fire the skills in slots flags[0] to flags[3], but only
        // above level 1. The && chain calls useSkill last, so nothing is spent unless the cooldown
        // covers the cost and the skill is ready. For example, cost 3 needs a cooldown of at least
        // 3072 and removes 3072 from it.
        switch (keyCode) {
            case 2:
                if (GameState.level > 1 && this.player.isEnabled()) {
                    if (this.player.getCooldown() >= (GameState.skills[GameState.flags[0]].getCost() << 10) && GameState.skills[GameState.flags[0]]
                            .isReady() && this.player.useSkill(GameState.skills[GameState.flags[0]].getSkillType())) {
                        GameState.skills[GameState.flags[0]].markUsed();

                        this.inventoryBar.setTarget(GameState.skills[GameState.flags[0]].getTarget());

                        this.inventoryBar.setGained(0);

                        this.player.subtractCooldown(GameState.skills[GameState.flags[0]].getCost() << 10);
                    }
                    return;
                }
                return;


            case 8:
                if (GameState.level > 1 && this.player.isEnabled()) {
                    if (this.player.getCooldown() >= (GameState.skills[GameState.flags[1]].getCost() << 10) && GameState.skills[GameState.flags[1]]
                            .isReady() && this.player.useSkill(GameState.skills[GameState.flags[1]].getSkillType())) {
                        GameState.skills[GameState.flags[1]].markUsed();

                        this.inventoryBar.setTarget(GameState.skills[GameState.flags[1]].getTarget());

                        this.inventoryBar.setGained(0);

                        this.player.subtractCooldown(GameState.skills[GameState.flags[1]].getCost() << 10);
                    }
                    return;
                }
                return;


            case 128:
                if (GameState.level > 1 && this.player.isEnabled()) {
                    if (this.player.getCooldown() >= (GameState.skills[GameState.flags[2]].getCost() << 10) && GameState.skills[GameState.flags[2]]
                            .isReady() && this.player.useSkill(GameState.skills[GameState.flags[2]].getSkillType())) {
                        GameState.skills[GameState.flags[2]].markUsed();

                        this.inventoryBar.setTarget(GameState.skills[GameState.flags[2]].getTarget());

                        this.inventoryBar.setGained(0);

                        this.player.subtractCooldown(GameState.skills[GameState.flags[2]].getCost() << 10);
                    }
                    return;
                }
                return;

            case 512:

                if (GameState.level > 1 && this.player.isEnabled()) {
                    if (this.player.getCooldown() >= (GameState.skills[GameState.flags[3]].getCost() << 10) && GameState.skills[GameState.flags[3]]
                            .isReady() && this.player.useSkill(GameState.skills[GameState.flags[3]].getSkillType())) {
                        GameState.skills[GameState.flags[3]].markUsed();

                        this.inventoryBar.setTarget(GameState.skills[GameState.flags[3]].getTarget());

                        this.inventoryBar.setGained(0);

                        this.player.subtractCooldown(GameState.skills[GameState.flags[3]].getCost() << 10);
                    }
                    return;
                }
                return;

            // Codes 1024 and 2048 use the inventory item in bonusSlots[0] or [1] on any level
            // while the player is enabled.
            case 1024:
                if (this.player.isEnabled()) {
                    GameState.inventory[GameState.bonusSlots[0]].applyUse(this.player);
                    return;
                }
                break;

            case 2048:
                if (this.player.isEnabled()) {
                    GameState.inventory[GameState.bonusSlots[1]].applyUse(this.player);
                    return;
                }
                break;

            // Opening MainMenuScreen goes through addBehavior, which pauses the layers, and only
            // happens while energy is above zero.
            case 131072:
                if (this.player.getEnergy() > 0L)
                    addBehavior(new MainMenuScreen(this));
                break;
            // On levels 0 and 1 these keys only start the next step of the first NPC touching the
            // player. Other levels fall through to stepShots.
            case 32:
            case 32768:
                switch (GameState.level) {
                    case 0:
                    case 1:


                        int babyCount = this.npcs.length;
                        System.out.println(babyCount);
                        if (babyCount > 0) {
                            System.out.println(1);
                            for (int j = 0; j < babyCount; j++) {
                                if (this.npcs[j].collidesWith(this.player)) {
                                    this.npcs[j].startNextStep();
                                    System.out.println(2);
                                    break;
                                }
                            }
                        }
                        return;
                }


                if (this.player.getEnergy() > 0L) {
                    this.player.stepShots();
                }
                break;
        }
    }



    public static int stateToken11 = 28996;
    /**
     * keyCode is a bit mask tested with hasFlags, and each two-key combination is tested before
     * either key alone. For example, 20480 is 16384 plus 4096; alone they give directions 4 and 6,
     * and together they give 5.
     */
    public void keyHeld(int keyCode) {
        if (stateToken9 != IntegrityTable.values[9]) {
            return;
        }

        // Held fire is a separate if, so the player can shoot and steer in the same call. Both
        // actions need state 0 or 1.
        if ((hasFlags(keyCode, 32768) || hasFlags(keyCode, 32)) && GameState.level > 1 && this.player.isEnabled() && (
                this.player.getState() == 0 || this.player.getState() == 1)) {
            this.player.fireVolley();
        }
        if (hasFlags(keyCode, 20480) || hasFlags(keyCode, 20)) {
            if (this.player.getState() == 0 || this.player.getState() == 1) {
                this.player.setDirection(5);
                this.player.changeState(1);
            }
            System.out.println(555);
        } else if (hasFlags(keyCode, 69632) || hasFlags(keyCode, 68)) {
            if (this.player.getState() == 0 || this.player.getState() == 1) {
                this.player.setDirection(7);
                this.player.changeState(1);
            }
        } else if (hasFlags(keyCode, 24576) || hasFlags(keyCode, 272)) {
            if (this.player.getState() == 0 || this.player.getState() == 1) {
                this.player.setDirection(3);
                this.player.changeState(1);
            }
        } else if (hasFlags(keyCode, 73728) || hasFlags(keyCode, 320)) {
            if (this.player.getState() == 0 || this.player.getState() == 1) {
                this.player.setDirection(1);
                this.player.changeState(1);
            }
        } else if (hasFlags(keyCode, 4096) || hasFlags(keyCode, 4)) {
            if (this.player.getState() == 0 || this.player.getState() == 1) {
                this.player.setDirection(6);
                this.player.changeState(1);
            }
        } else if (hasFlags(keyCode, 8192) || hasFlags(keyCode, 256)) {
            if (this.player.getState() == 0 || this.player.getState() == 1) {
                this.player.setDirection(2);
                this.player.changeState(1);
            }
        } else if (hasFlags(keyCode, 16384) || hasFlags(keyCode, 16)) {
            if (this.player.getState() == 0 || this.player.getState() == 1) {
                this.player.setDirection(4);
                this.player.changeState(1);
            }
        } else if ((hasFlags(keyCode, 65536) || hasFlags(keyCode, 64)) && (this.player.getState() == 0 || this.player.getState() == 1)) {
            this.player.setDirection(0);
            this.player.changeState(1);
        }
    }

    public static int stateToken12 = 34331;
    /**
     * stateToken13 guards every method here except keyHeld, which uses stateToken9, and leave,
     * which uses stateToken10.
     */
    public static int stateToken13 = 33727;


    public void addBehavior(Behavior behavior) {
        if (stateToken13 != IntegrityTable.values[13]) {
            return;
        }

        // After the base class adds the overlay, the layers stop with zero totals, and
        // detachBehavior reverses this with -1.
        super.addBehavior(behavior);

        getBaseLayer().setLifeTotal(0L);
        getBaseLayer().setActive(false);
        getThirdLayer().setTimerTotal(0L);
        getThirdLayer().setLifeTotal(0L);
        getThirdLayer().setActive(false);
        getSecondLayer().setActive(false);
        getSecondLayer().setLifeTotal(0L);
        getOwner().clearHeldKeys();
    }



}
