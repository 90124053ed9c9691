/*
 * A chest actor drops in from a height, shows a prompt banner over the player while the player
 * stands inside its bounds, and on opening gives the player a random item. The constructor picks a
 * tier from 0 to 2 that sets the sprite row and the item level range. It registers the chest with
 * the player and puts the chest and its banner on world layers. onTick moves altitude and records
 * playerNearby. checkChestOpen relies on that flag, so it only acts once a tick has seen the
 * player inside. After opening, the chest flickers until openTimer runs out and then hides.
 */
package app.entity;

import app.game.GameState;
import app.game.Item;
import app.scene.BaseScreen;
import app.screen.MessageWindow;
import app.screen.TitleBanner;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.TimeStamp;

public class MapChest extends AnimatedActor {

    /**
     * Shared by all chests: every constructor sets it false and every successful open sets it
     * true, so its value follows whichever of these happened last.
     */
    public static boolean chestsEnabled = true;
    
    private int dropRange;
    /**
     * Indexed by tier, like spawnRange, so displayTime must be 0, 1 or 2; tier 1, for example,
     * rolls dropRange between 1 and 500.
     */
    private static final int[] dropRatio = {100, 500, 2500};
    private boolean playerNearby;
    private long openTimer = -1;
    private boolean opened;
    /**
     * Item level bounds per tier; tier 2 gives an item level between 9 and 16 in checkChestOpen.
     */
    private static final int[][] spawnRange = {{1, 8}, {5, 12}, {9, 16}};
    private static final int[] chestSize = {31, 36};
    private TitleBanner openPrompt;
    private int tier;

    public MapChest(BaseScreen screen, int displayTime) {
        super(screen, ConfigStore.images.load("MAP_CHEST"), chestSize[0], chestSize[1]);
        getSprite().setAnchorX(16);
        getSprite().setAnchorY(30);
        // The tier also selects the sprite row.
        getSprite().setFrameY(displayTime);
        dropRange = ConfigStore.math.randomRange(1, dropRatio[displayTime]);
        tier = displayTime;
        GameState.player.register(this);
        getWorld().getSecondLayer().add(this);
        // Collision anchor and size are fixed-point values shifted by FIXED_SHIFT, while the
        // sprite anchors above are plain pixels.
        setAnchorX(16 << ConfigStore.constants.FIXED_SHIFT);
        setAnchorY(24 << ConfigStore.constants.FIXED_SHIFT);
        setSize(32 << ConfigStore.constants.FIXED_SHIFT, 32 << ConfigStore.constants.FIXED_SHIFT);
        // The chest starts raised with upward speed, so it lands only after some ticks.
        setAltitude(1000);
        setVerticalSpeed(8000);

        openPrompt = new TitleBanner(null, "打开");
        openPrompt.setIconFrame(18);
        getWorld().getThirdLayer().add(openPrompt);
        openPrompt.setTimerTotal(0);
        openPrompt.setAnchorX(40);
        openPrompt.setAnchorY(24);
        chestsEnabled = false;
    }

    @Override
    public void onTick(TimeStamp timeStamp) {
        // The offset is added to altitude and then lowered by getGravity() every tick.
        // altitude first rises from 1000 and only later falls, and checkChestOpen refuses to open
        // until it reaches zero or below.
        setAltitude(getAltitude() + getVerticalSpeed());
        setVerticalSpeed(getVerticalSpeed() - getGravity());
        if (opened) {
            // While openTimer, set to 2000 on opening, stays positive, it is reduced by the
            // elapsed time and the chest's timer total flips between -1 and 0 each tick; once it
            // reaches zero or below, the chest is hidden.
            if (openTimer > 0) {
                openTimer -= timeStamp.getTime();
                if (getTimerTotal() != -1) {
                    setTimerTotal(-1);
                } else {
                    setTimerTotal(0);
                }
            } else {
                setVisible(false);
            }
        } else if (contains(GameState.player.getPosX(),
                GameState.player.getPosY())) {
            openPrompt.setPosition(GameState.player.getSprite().getPosX(),
                    GameState.player.getSprite().getPosY() - 32);
            openPrompt.setTimerTotal(-1);
            playerNearby = true;
        } else {
            openPrompt.setTimerTotal(0);
            playerNearby = false;
        }
    }

    public void checkChestOpen() {
        // Nothing happens before landing, and an opened chest never opens again.
        if (getAltitude() <= 0 && !opened) {
            if (playerNearby) {
                openPrompt.setVisible(false);
                getSprite().setFrameX(1);
                opened = true;
                chestsEnabled = true;
                openTimer = 2000;
                // The item kind is rolled between 1 and 21 and the level from this tier's
                // spawnRange pair, both narrowed to byte.
                Item item = Item.createItem(
                        (byte) ConfigStore.math.randomRange(1, 21),
                        (byte) ConfigStore.math.randomRange(
                                spawnRange[tier][0], spawnRange[tier][1]));
                GameState.addItem(item);
                getWorld().getTopLayer().add(
                        new MessageWindow(null,
                                ConfigStore.strings.get("MESSAGE_ITEM_ACHIEVE")
                                + item.getDisplayName()));
                // The chest stays in its layer after unregistering so that onTick can finish the
                // countdown.
                GameState.player.unregister(this);
            }
        }
    }

}
