/*
 * Lets the player pick one of twelve Hero presets laid out in a two-column grid, each with a name
 * label and a shared cursor. Arrow keys move selectedIndex within the grid and reattach the cursor
 * to the chosen label. Confirm writes the chosen preset into GameState, marks the player's stats
 * stale, leaves, detaches the behaviour and adds a message window to the top layer. Back only
 * leaves and detaches.
 */
package app.screen;

import app.game.GameState;
import app.game.Hero;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

public class ClassSelectScreen extends PanelScreen {

	private CursorSprite cursor;

	private Hero[] slots;

	private TextLabel[] slotLabels;

	private int selectedIndex;

	public ClassSelectScreen(Viewport viewport) {
		super(viewport);
	}

	public void enter() {
		super.enter();
		slots = new Hero[12];
		slotLabels = new TextLabel[12];
		for (byte i = 0; i < slots.length; i++) {
			slots[i] = new Hero(i);
			// Column is i % 2 and row is i / 2. For example, i = 5 lands in column 1, row 2, at
			// (108, 76), and its label lands 36 px right and 16 px down at (144, 92).
			slots[i].setLocation(8 + i % 2 * 100, 4 + i / 2 * 36);
			slots[i].attachTo(getPanel());
			slots[i].setFrameX(i);
			addChild(slots[i]);
			slotLabels[i] = new TextLabel(slots[i].getHeroName());
			slotLabels[i].setLocation(44 + i % 2 * 100, 20 + i / 2 * 36);
			slotLabels[i].setAlignment(ANCHOR_VCENTER_LEFT);
			slotLabels[i].attachTo(getPanel());
			addChild(slotLabels[i]);
		}
		cursor = new CursorSprite(this);
		// selectedIndex is an instance field, so each new screen starts with the cursor on slot 0.
		cursor.attachTo(slotLabels[selectedIndex]);
		cursor.setLocation(-8, 0);
		addChild(cursor);

		ButtonWidget recruit = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_SEND_AFFIRM"));
		recruit.setIconFrame(18);
		recruit.setLocation(4, getPanel().getHeight() - 28);
		recruit.attachTo(getPanel());
		addChild(recruit);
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
				case 4: // up
				case 4096:
					// With two columns, up and down move by 2. Up works only outside the top row,
					// where the index is 0 or 1.
					if (selectedIndex > 1) {
						selectedIndex -= 2;
						cursor.attachTo(slotLabels[selectedIndex]);
					}
					break;
				case 256: // down
				case 8192:
					// Indices 10 and 11 form the bottom row, so down stops there.
					if (selectedIndex < 10) {
						selectedIndex += 2;
						cursor.attachTo(slotLabels[selectedIndex]);
					}
					break;
				case 16: // left
				case 16384:
					// Odd indices are the right column, so only those can move left. Only even
					// indices can move right.
					if (selectedIndex % 2 > 0) {
						selectedIndex--;
						cursor.attachTo(slotLabels[selectedIndex]);
					}
					break;
				case 64: // right
				case 65536:
					if (selectedIndex % 2 < 1) {
						selectedIndex++;
						cursor.attachTo(slotLabels[selectedIndex]);
					}
					break;
				case 32768: // confirm
				case 131072:
					// presetIndex must be set first because the baseStats lookup on the next line
					// reads it.
					GameState.presetIndex = (byte) selectedIndex;
					GameState.baseStats = GameState.presetStats[GameState.presetIndex];
					GameState.player.markStatsStale(true);
					leave();
					getViewport().detachBehavior();
					getViewport().getTopLayer().addChild(
						new MessageWindow(null, "转职成功"));
					break;
				case 262144: // back
					leave();
					getViewport().detachBehavior();
					break;
			}
		}
	}
}
