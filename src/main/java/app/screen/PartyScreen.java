/*
 * Shows the item's icon, name and count above a box with the hero's sprite, name, life and magic,
 * and applies the item to the player on each confirm. enter builds every widget once and then
 * calls refresh to fill the count, life and magic labels. Each confirm calls applyUse and then
 * refresh, so the shown values follow the player's state after the use. Back leaves and opens a
 * new ItemBagScreen.
 */
package app.screen;

import app.game.GameState;
import app.game.Item;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

/**
 * Chooses who uses the item. There is one hero: confirm uses the item on the player, and the life,
 * magic and count shown follow. Back returns to the bag.
 */
public class PartyScreen extends PanelScreen {

	private Item item;

	private TextLabel countLabel;

	private TextLabel lifeLabel;

	private TextLabel magicLabel;

	public PartyScreen(Viewport viewport, Item item) {
		super(viewport);
		this.item = item;
	}

	public void enter() {
		super.enter();

		Item icon = new Item(item);
		icon.set(8, 8);
		icon.attachTo(getPanel());
		add(icon);

		TextLabel nameLabel = new TextLabel(item.getDisplayName());
		nameLabel.setColorValue(item.getRarityColor());
		nameLabel.set(28, 10);
		nameLabel.attachTo(getPanel());
		add(nameLabel);

		countLabel = new TextLabel("");
		// The anchor is 12 px inside the panel's right edge and the label is right-aligned, so a
		// longer count grows to the left.
		countLabel.set(getPanel().getWidth() - 12, 10);
		countLabel.setAlignment(ANCHOR_TOP_RIGHT);
		countLabel.attachTo(getPanel());
		add(countLabel);

		// The hero's sprite, name and value labels are attached to this box, so their coordinates
		// count from its top-left corner.
		ColoredBox heroBox = new ColoredBox(8, 36, getPanel().getWidth() - 16, 64, 0xF0BF9F);
		heroBox.attachTo(getPanel());
		add(heroBox);

		SpriteSheet heroSprite = new SpriteSheet(ConfigStore.imageCache.getImage("UNIT_0"), 32, 48);
		heroSprite.setFrameX(1);
		heroSprite.setFrameY(2);
		heroSprite.set(8, 8);
		heroSprite.attachTo(heroBox);
		add(heroSprite);

		// The hero's name text is picked by GameState.presetIndex; for example, index 2 looks up
		// HERO_CONST_2.
		TextLabel heroLabel = new TextLabel(ConfigStore.texts.getText("HERO_CONST_" + GameState.presetIndex));
		heroLabel.setColorValue(0x3A0000);
		heroLabel.set(48, 6);
		heroLabel.attachTo(heroBox);
		add(heroLabel);

		lifeLabel = new TextLabel("");
		lifeLabel.set(48, 24);
		lifeLabel.attachTo(heroBox);
		add(lifeLabel);

		magicLabel = new TextLabel("");
		magicLabel.set(48, 42);
		magicLabel.attachTo(heroBox);
		add(magicLabel);
		refresh();

		ButtonWidget use = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_OTHER_CONCRETE"));
		use.setIconFrame(18);
		use.set(4, getPanel().getHeight() - 28);
		use.attachTo(getPanel());
		add(use);

		ButtonWidget back = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_OTHER_BREAK"));
		back.setIconFrame(19);
		back.set(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
		back.attachTo(getPanel());
		add(back);
	}

	/** Life and magic are kept in units of 1/10000. */
	private void refresh() {
		countLabel.setText("x " + item.getQuality());
		// Integer division drops the remainder, so an energy of 1234567 shows as 123.
		lifeLabel.setText("生命 " + GameState.player.getEnergy() / 10000 + " / " + GameState.player.getMaxEnergy() / 10000);
		magicLabel.setText("魔法 " + GameState.player.getCooldown() / 10000 + " / " + GameState.player.getMaxCooldown() / 10000);
	}

	public void keyPressed(int keyCode) {
		if (getState() != STATE_MOVE) {
			return;
		}
		switch (keyCode) {
		case 32:
		case 32768:
		case 131072:
			// refresh runs after the use, so the count, life and magic shown are the values
			// applyUse left behind.
			item.applyUse(GameState.player);
			refresh();
			break;
		case 262144:
			leave();
			getViewport().addBehavior(new ItemBagScreen(getViewport()));
			break;
		default:
			break;
		}
	}
}
