/*
 * Places a stationary character whose sprite is column npcId of the MAP_NPC sheet, with a name
 * banner drawn above it. A 44 by 44 box centered on it decides in collidesWith whether a unit is
 * close enough, and startNextStep opens a dialog for ids 0 to 5. onTick is empty, so the inherited
 * animation and hop motion never run.
 */
package app.entity;

import app.scene.BaseScreen;
import app.screen.NpcDialog;
import app.screen.TitleBanner;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.AnchoredBox;

public class Npc extends AnimatedActor {

    private AnchoredBox hitGrid;
    private TitleBanner nameLabel;
    private BaseScreen world2;
    private boolean talked;
    private int npcId;

    public Npc(BaseScreen world, int npcId) {
        super(world, ConfigStore.images.loadImage("MAP_NPC"), 32, 48);
        this.world2 = world;
        this.npcId = npcId;
        getSprite().setFrameX(npcId);
        getSprite().setAnchorX(16);
        getSprite().setAnchorY(44);
        // Body box is 32 px square and centered on the position, in the parent's fixed-point
        // units.
        setSize(32 << 10,
                32 << 10);
        setAnchorX(16 << 10);
        setAnchorY(16 << 10);
        hitGrid = new AnchoredBox();
        hitGrid.setSize(44 << 10,
                44 << 10);
        hitGrid.setAnchorX(22 << 10);
        hitGrid.setAnchorY(22 << 10);
        // The banner shows the NPC_FUNCTION_ string for this id; getName reads NPC_NAME_ instead.
        nameLabel = new TitleBanner(null, ConfigStore.strings.getString("NPC_FUNCTION_" + npcId));
        setShowRing(true);
    }

    @Override
    public void onTick(TimeStamp timeStamp) {

    }

    @Override
    public void draw(Painter painter) {
        super.draw(painter);
        drawLabel(painter);
    }

    public void startNextStep() {
        switch (npcId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                // Dialog ids start at 1, so npc 0 opens dialog 1; ids outside 0 to 5 do nothing.
                getWorld().addBehavior(new NpcDialog(getWorld(), npcId + 1, this));
                break;
            }
        }
    }

    public boolean collidesWith(Unit unit) {
        // Moves the box to the current position before each test, since nothing else keeps it in
        // place.
        hitGrid.set(getPosX(), getPosY());
        if (hitGrid.contains(unit.getPosX(), unit.getPosY())) {
            return true;
        }
        return false;
    }

    public String getName() {
        return ConfigStore.strings.getString("NPC_NAME_" + npcId);
    }

    public int getNpcId() {
        return npcId;
    }

    private void drawLabel(Painter painter) {
        // The banner sits 40 px left of and 64 px above the sprite's position.
        nameLabel.setPosition(getSprite().getPosX() - 40, getSprite().getPosY() - 64);
        nameLabel.draw(painter);
    }

    private static final int FRAME_STAND = 0;

    private final static int[][] DIRECTION_FRAMES = {
            {FRAME_STAND},
            {-1},
            {-1},
            {-1},
            {-1},
            {-1},
    };

}
