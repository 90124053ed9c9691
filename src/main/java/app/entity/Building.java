/*
 * Builds a static building actor from row type of two tables. SPRITE_INFO gives its image frame
 * size and sprite anchor in pixels, and BOX_TABLE gives its box size and anchor, shifted left by
 * 10 into fixed point.
 */
package app.entity;

import app.data.BuildData;
import app.scene.BaseScreen;
import com.telderen.engine.config.ConfigStore;

public class Building extends AnimatedActor implements BuildData {

    private int buildLevel;

    public Building(BaseScreen world, int type) {
        super(world, ConfigStore.images.loadImage("BUILD_" + type),
                SPRITE_INFO[type][0], SPRITE_INFO[type][1]);
        getSprite().setAnchorX(SPRITE_INFO[type][2]);
        getSprite().setAnchorY(SPRITE_INFO[type][3]);
        setSize(BOX_TABLE[type][0] << 10,
                BOX_TABLE[type][1] << 10);
        setAnchorX(BOX_TABLE[type][2] << 10);
        setAnchorY(BOX_TABLE[type][3] << 10);
    }

}
