/*
 * Hero draws one 32 by 32 frame of a shared icon sheet, and that frame's column is the hero index;
 * setting the index moves the frame, and the name is a text looked up by that index.
 */
package app.game;

import javax.microedition.lcdui.Image;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.SpriteSheet;

// Hero
public class Hero extends SpriteSheet {

	private static final Image iconImage = ConfigStore.images.load("ICON_CONST");

	private byte heroIndex;

	public Hero(byte heroIndex) {
		super(iconImage, 32, 32);
		setHeroIndex(heroIndex);
	}

	public String getHeroName() {
		return ConfigStore.texts.lookup("HERO_CONST_" + heroIndex);
	}

	public byte getHeroIndex() {
		return heroIndex;
	}

	public void setHeroIndex(byte heroIndex) {
		this.heroIndex = heroIndex;
		setFrameX(heroIndex);
	}

}
