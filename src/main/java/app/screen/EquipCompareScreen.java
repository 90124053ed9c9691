/*
 * Compares the item in firstItem with the candidate in secondItem. It shows both with
 * rarity-coloured names, then lists eight stats as "before → after" with a same, up or down marker
 * for each. The before value sums base stats, levels, tallies and the squad totals. The after
 * value subtracts the first item's affix stats and adds the second's. Confirm swaps the two items,
 * marks the player's stats stale and opens EquipScreen. Back reopens EquipSelectScreen.
 */
package app.screen;

import app.game.GameState;
import app.game.Item;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.ImageBox;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;
import javax.microedition.lcdui.Image;

public class EquipCompareScreen extends PanelScreen {

	private Item secondItem;

	private Item firstItem;

	public EquipCompareScreen(Viewport viewport, Item firstItem, Item secondItem) {
		super(viewport);
		this.firstItem = firstItem;
		this.secondItem = secondItem;
	}

	public void enter() {
		super.enter();

		// The panel shows new Item instances built from the fields, while the key handlers keep
		// using firstItem and secondItem.
		Item firstOne = new Item(firstItem);
		firstOne.setLocation(8, 8);
		firstOne.attachTo(getPanel());
		addChild(firstOne);

		TextLabel firstText = new TextLabel(firstOne.getDisplayName());
		firstText.setLocation(28, 8);
		firstText.setAlignment(ANCHOR_VCENTER_LEFT);
		firstText.setColorValue(firstOne.getRarityColor());
		firstText.attachTo(firstOne);
		addChild(firstText);

		Item secondOne = new Item(secondItem);
		secondOne.setLocation(8, 40);
		secondOne.attachTo(getPanel());
		addChild(secondOne);

		TextLabel secondText = new TextLabel(secondOne.getDisplayName());
		secondText.setLocation(28, 8);
		secondText.setAlignment(ANCHOR_VCENTER_LEFT);
		secondText.setColorValue(secondOne.getRarityColor());
		secondText.attachTo(secondOne);
		addChild(secondText);

		ArrowIcon arrow = new ArrowIcon(this, ArrowIcon.DOWN);
		arrow.setLocation(3, 20);
		arrow.attachTo(firstOne);
		addChild(arrow);
	
		
		// Eight stats are computed, one per word/abi_<i> icon below, so every source array read
		// here is indexed 0 to 7.
		int beforeStats[] = new int[8];
		
		int backupStats[] = GameState.sumSquadStats();
		int afterStats[] = new int[8];

		// Before = base + level + tally + squad total for each stat.
		for (int i = 0; i < beforeStats.length; i++) {
			beforeStats[i] = GameState.baseStats[i] + GameState.levels[i]
				+ GameState.tallies[i] + backupStats[i];
		}
		
		int firstAffix[] = firstOne.getAffixStats();
		int secondAffix[] = secondOne.getAffixStats();
		
		// Example: before 50, first affix 5 and second affix 9 give an after of 54.
		for (int i = 0; i < beforeStats.length; i++) {
			afterStats[i] = beforeStats[i] - firstAffix[i] + secondAffix[i];
		}

		Image arrowIcons = ConfigStore.images.loadImage("menu/equip_arrow");
		
		for (int i = 0; i < beforeStats.length; i++) {
			ImageBox statIcon = new ImageBox(ConfigStore.images
				.loadImage("word/abi_" + i));
			statIcon.attachTo(getPanel());
			statIcon.setLocation(12, 64 + i * 24);
			addChild(statIcon);
			TextLabel label = new TextLabel(beforeStats[i] + " → "
					+ afterStats[i]);
			label.setAlignment(ANCHOR_VCENTER_RIGHT);
			label.attachTo(getPanel());
			// The label's right edge is 48 px in from the panel width and 6 px below the row top,
			// so it lines up with the 24 px row.
			label.setLocation(getPanel().getWidth() - 48, 64 + i * 24 + 6);
			addChild(label);

			// Each marker is a 15×13 frame cut from the shared equip_arrow image.
			final SpriteSheet changeIcon = new SpriteSheet(arrowIcons, 15, 13);
			changeIcon.setLocation(getPanel().getWidth() - 32, 64 + i * 24);
			changeIcon.attachTo(getPanel());
			addChild(changeIcon);

			// Frame 0 means no change, 1 means the stat rises and 2 means it falls.
			if (afterStats[i] == beforeStats[i]) {
				changeIcon.setFrameX(0);
			} else if (afterStats[i] > beforeStats[i]) {
				changeIcon.setFrameX(1);
			} else {
				changeIcon.setFrameX(2);
			}
		}

		ButtonWidget equip = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_EQUIP_AFFIRM"));
		equip.setIconFrame(18);
		equip.setLocation(4, getPanel().getHeight() - 28);
		equip.attachTo(getPanel());
		addChild(equip);

		ButtonWidget end = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_OTHER_BREAK"));
		end.setIconFrame(19);
		end.attachTo(getPanel());
		end.setLocation(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
		addChild(end);
	}

	public void keyPressed(int keyState) {
		if (getState() == STATE_MOVE) {
			switch (keyState) {
				case 32768: // confirm
				case 131072:
					// leave() runs before the swap, and a fresh EquipScreen is pushed afterwards.
					leave();
					Item.swapItems(firstItem, secondItem);
					GameState.player.markStatsStale(false);
					getViewport().addBehavior(new EquipScreen(getViewport()));
					break;
				case 262144: // back
					leave();
					// When the first item's id is 0, the select screen is opened with
					// secondItem.getInfo((byte) 2) instead of firstItem.
					if(firstItem.getItemId() == 0){
					getViewport().addBehavior(new EquipSelectScreen(getViewport(),secondItem.getInfo((byte)2)));		
					}else
					getViewport().addBehavior(new EquipSelectScreen(getViewport(),firstItem));
					break;
			}
		}
	}
}
