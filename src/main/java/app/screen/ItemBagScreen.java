/*
 * Shows the inventory as a grid of Item widgets in a centred frame. Below the grid are a
 * description window, an affix list, two markers on the bag slots held in GameState.bonusSlots,
 * and four buttons. enter builds everything. keyPressed then moves the static selectedIndex, so
 * the cursor returns to the last chosen slot, and GRID_ROWS items make up each row. keyPressed
 * also reassigns the two bonus slots, or leaves for PartyScreen or MainMenuScreen. Every move
 * calls refreshDescription, which rewrites the info text and rebuilds the affix rows in
 * itemListBox.
 */
package app.screen;

import app.game.GameState;
import app.game.Item;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;
import javax.microedition.lcdui.Graphics;

public class ItemBagScreen extends PanelScreen {


	/*列表栏*/
	private EntityList itemListBox;

	/*光标*/
	private CursorSprite cursor;

	/*选中项*/
	private static int selectedIndex;

	/*物品栏*/
	private Item[] bagItems;

	/*信息*/
	private TextLabel infoText;

	// 快捷栏标记
	private ScreenWidget equipSlotB;
	/**
	 * Marks the bag slot in bonusSlots[0] with icon frame 11, the same frame as buttonC;
	 * equipSlotB does this for bonusSlots[1] with frame 12, like buttonD.
	 */
	private ScreenWidget equipSlotA;

	public ItemBagScreen(Viewport viewport) {
		super(viewport);

	}

	public void enter() {
		super.enter();
		// 物品栏
		FramePanel panel = BasePanel.createBox(0, 0, 208, 88);
		// The shift binds after the subtraction, so this centres the 208-px frame: a 240-px parent
		// gives x = 16.
		panel.set(getPanel().getWidth() - panel.getWidth() >> 1, 8);
		panel.attachTo(getPanel());
		add(panel);

		int offsetX = 6;
		int offsetY = 8;
		// Each cell gets (208 - 8) / GRID_ROWS px of width and 72 px of height split over the row
		// count. With GRID_ROWS 8 and 24 slots, cells are 25 by 24 px. Inventory must hold at
		// least GRID_ROWS entries, or the row count is 0 and the division throws.
		int width = (panel.getWidth() - (offsetX * 2 - 4))
				/ ConfigStore.settings.GRID_ROWS;
		int height = (panel.getHeight() - (offsetY * 2))
				/ (GameState.inventory.length / ConfigStore.settings.GRID_ROWS);

		bagItems = new Item[GameState.inventory.length];
		for (int n = 0; n < bagItems.length; n++) {

			bagItems[n] = new Item(GameState.inventory[n]);
			bagItems[n].set(offsetX + n % ConfigStore.settings.GRID_ROWS * width,
					offsetY + n / ConfigStore.settings.GRID_ROWS * height);

			bagItems[n].attachTo(panel);
			add(bagItems[n]);
		}

		// ItemInfo
		// 创建一个底部信息窗体
		Entity infoWindow = new ColoredBox(0, panel.getHeight() + 8, panel
				.getWidth(), 128, 0xf0bf9f);
		infoWindow.attachTo(panel);
		add(infoWindow);

		// 信息一行一行
		infoText = new TextLabel(bagItems[selectedIndex].getDisplayName());
		infoText.setColor(bagItems[selectedIndex].getRarityColor());
		infoText.set(4, 4);
		infoText.attachTo(infoWindow);
		add(infoText);

		// 创建一个列表
		// 偏移<---->高度
		itemListBox = new EntityList();
		itemListBox.set(0, panel.getHeight() + 32);
		itemListBox.setSize(panel.getWidth(), 100);
		itemListBox.attachTo(panel);
		add(itemListBox);
		refreshDescription();

		cursor = new CursorSprite(this);
		cursor.set(8, 8);
		cursor.attachTo(bagItems[selectedIndex]);
		add(cursor);

		equipSlotA = new ScreenWidget(this,
				ConfigStore.imageCache.placeholderImage, 1, 1);
		equipSlotA.setIconFrame(11);
		// Both markers are children of the marked Item widgets, offset 10 px in, so reassigning a
		// bonus slot only re-attaches them.
		equipSlotA.attachTo(bagItems[GameState.bonusSlots[0]]);
		equipSlotA.set(10, 10);
		add(equipSlotA);

		equipSlotB = new ScreenWidget(this,
				ConfigStore.imageCache.placeholderImage, 1, 1);
		equipSlotB.setIconFrame(12);
		equipSlotB.attachTo(bagItems[GameState.bonusSlots[1]]);
		equipSlotB.set(10, 10);
		add(equipSlotB);

		// 创建四个按钮
		ButtonWidget buttonA = new ButtonWidget(this, ConfigStore.strings
				.getString("BUTTON_OTHER_CONCRETE"));
		buttonA.setIconFrame(18);
		buttonA.set(4, getPanel().getHeight() - 28);
		buttonA.attachTo(getPanel());
		add(buttonA);

		ButtonWidget buttonB = new ButtonWidget(this, ConfigStore.strings
				.getString("BUTTON_OTHER_BREAK"));
		buttonB.setIconFrame(19);
		buttonB.attachTo(getPanel());
		buttonB.set(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
		add(buttonB);

		ButtonWidget buttonC = new ButtonWidget(this, ConfigStore.strings
				.getString("BUTTON_ITEM_HP"));
		buttonC.setIconFrame(11);
		buttonC.set(4, getPanel().getHeight() - 56);
		buttonC.attachTo(getPanel());
		add(buttonC);

		ButtonWidget buttonD = new ButtonWidget(this, ConfigStore.strings
				.getString("BUTTON_ITEM_MP"));
		buttonD.setIconFrame(12);
		buttonD.attachTo(getPanel());
		buttonD.set(getPanel().getWidth() - 92, getPanel().getHeight() - 56);
		add(buttonD);

	}

	public void keyPressed(int keyCode) {
		if (getState() != STATE_MOVE) {
			return;
		}

		switch (keyCode) {
		case 4:
		case 4096:

			// The first GRID_ROWS indexes form row 0 and cannot move up.
			if (selectedIndex > ConfigStore.settings.GRID_ROWS - 1) {
				selectedIndex -= ConfigStore.settings.GRID_ROWS;
				cursor.attachTo(bagItems[selectedIndex]);
				refreshDescription();
			}
			break;

		case 256:
		case 8192:

			// Moves down only when a full row step stays inside the bag; edges never wrap, left or
			// right either.
			if (selectedIndex < bagItems.length - ConfigStore.settings.GRID_ROWS) {
				selectedIndex += ConfigStore.settings.GRID_ROWS;
				cursor.attachTo(bagItems[selectedIndex]);
				refreshDescription();
			}
			break;

		case 16:
		case 16384:

			if (selectedIndex % ConfigStore.settings.GRID_ROWS > 0) {
				selectedIndex--;
				cursor.attachTo(bagItems[selectedIndex]);
				refreshDescription();
			}
			break;

		case 64:
		case 65536:

			if (selectedIndex % ConfigStore.settings.GRID_ROWS < ConfigStore.settings.GRID_ROWS - 1) {
				selectedIndex++;
				cursor.attachTo(bagItems[selectedIndex]);
				refreshDescription();
			}
			break;

		case 1024:

			// Only items whose info field 5 is 1 may take a bonus slot; any other item shows a
			// message instead.
			if (bagItems[selectedIndex].getInfo((byte) 5) == 1) {
				// If the item already holds bonusSlots[1], the two entries swap rather than
				// copying one slot into both: {3, 5} with slot 5 selected becomes {5, 3}.
				// Otherwise bonusSlots[0] is overwritten and only equipSlotA moves.
				if (GameState.bonusSlots[1] == selectedIndex) {
					GameState.bonusSlots[1] = GameState.bonusSlots[0];
					GameState.bonusSlots[0] = (byte) selectedIndex;
					equipSlotA.attachTo(bagItems[GameState.bonusSlots[0]]);
					equipSlotB.attachTo(bagItems[GameState.bonusSlots[1]]);

				} else {
					GameState.bonusSlots[0] = (byte) selectedIndex;
					equipSlotA.attachTo(bagItems[GameState.bonusSlots[0]]);
				}

			} else {
				add(new MessageWindow(this, "该道具无法设置"));
			}
			break;

		case 2048:

			// Mirror of the case above, for bonusSlots[1] and equipSlotB.
			if (bagItems[selectedIndex].getInfo((byte) 5) == 1) {
				if (GameState.bonusSlots[0] == selectedIndex) {
					GameState.bonusSlots[0] = GameState.bonusSlots[1];
					GameState.bonusSlots[1] = (byte) selectedIndex;
					equipSlotA.attachTo(bagItems[GameState.bonusSlots[0]]);
					equipSlotB.attachTo(bagItems[GameState.bonusSlots[1]]);

				} else {
					GameState.bonusSlots[1] = (byte) selectedIndex;
					equipSlotB.attachTo(bagItems[GameState.bonusSlots[1]]);
				}

			} else {
				add(new MessageWindow(this, "该道具无法设置"));
			}
			break;

		case 32768:
		case 131072:
			// Only a positive item id opens PartyScreen, which receives the GameState.inventory
			// entry rather than the Item widget.
			if (bagItems[selectedIndex].getItemId() > 0) {
				leave();
				// 选择使用道具的队员
				getViewport().addBehavior(
						new PartyScreen(getViewport(),
								GameState.inventory[selectedIndex]));

			}
			break;

		case 262144:
			leave();
			getViewport().addBehavior(new MainMenuScreen(getViewport()));
			break;

		default:
			break;
		}

	}

	/**
	 * Works like the equip screen's detail refresh, but the rows start at y 0 inside itemListBox,
	 * which already sits 32 px below the bag frame. getBaseStats must be at least as long as
	 * getAffixNames.
	 */
	private void refreshDescription() {
		infoText.setText(bagItems[selectedIndex].getDisplayName());
		infoText.setColor(bagItems[selectedIndex].getRarityColor());
		itemListBox.clear();
		if (bagItems[selectedIndex].getItemId() != 0) {

			String[] affixNames = bagItems[selectedIndex].getAffixNames();
			int[] stats = bagItems[selectedIndex].getBaseStats();

			for (int n = 0; n < affixNames.length; n++) {
				TextLabel label = new TextLabel(affixNames[n]);
				label.set(8, n * 20);
				label.attachTo(itemListBox);
				itemListBox.add(label);

				label = new TextLabel(String.valueOf(stats[n]));
				label.set(itemListBox.getWidth() - 4, n * 20);
				label.attachTo(itemListBox);
				label.setAlignment(Graphics.RIGHT | Graphics.TOP);
				itemListBox.add(label);
			}
		}
	}

}
