package app.screen;

import app.game.GameState;
import app.game.Skill;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;
import javax.microedition.lcdui.Graphics;

/**
 * Puts learned skills on the four skill keys 1, 3, 7 and 9 (GameState.flags[0..3], which MapScene
 * reads). A digit key puts the chosen skill on that key; confirm puts it on the marked key and
 * marks the next one.
 */
public class FormationScreen extends PanelScreen {

	/** Key flags of the digits 1, 3, 7 and 9, in flags order. */
	private static final int[] slotKeys = { 2, 8, 128, 512 };

	private static final String[] slotNames = { "1", "3", "7", "9" };

	private CursorSprite cursor;

	private ScreenWidget slotMarker;

	private Skill[] slotIcons;

	private TextLabel[] slotLabels;

	private Skill[] icons;

	private TextLabel nameLabel;

	private int selectedIndex;

	private int selectedSlot;

	public FormationScreen(Viewport viewport) {
		super(viewport);
	}

	public void enter() {
		super.enter();
		// The four key slots in a row, 52 px apart.
		slotIcons = new Skill[GameState.flags.length];
		slotLabels = new TextLabel[slotIcons.length];
		for (int i = 0; i < slotIcons.length; i++) {
			TextLabel keyLabel = new TextLabel(slotNames[i]);
			keyLabel.setLocation(12 + i * 52, 12);
			keyLabel.setAlignment(ANCHOR_VCENTER_LEFT);
			keyLabel.attachTo(getPanel());
			addChild(keyLabel);
			slotIcons[i] = new Skill(GameState.skills[GameState.flags[i]]);
			slotIcons[i].setLocation(24 + i * 52, 4);
			slotIcons[i].attachTo(getPanel());
			addChild(slotIcons[i]);
			slotLabels[i] = new TextLabel(slotIcons[i].getSkillName());
			slotLabels[i].setLocation(32 + i * 52, 24);
			slotLabels[i].setAlignment(Graphics.HCENTER | Graphics.TOP);
			slotLabels[i].attachTo(getPanel());
			addChild(slotLabels[i]);
		}
		slotMarker = new ScreenWidget(this, ConfigStore.imageCache.placeholderImage, 1, 1);
		slotMarker.setIconFrame(11);
		slotMarker.set(10, 10);
		slotMarker.attachTo(slotIcons[selectedSlot]);
		addChild(slotMarker);

		// The learned skills (rank above 0) in rows of eight.
		int count = 0;
		for (int i = 1; i < GameState.skills.length; i++) {
			if (GameState.skills[i].getRank() > 0) {
				count++;
			}
		}
		icons = new Skill[count];
		count = 0;
		for (int i = 1; i < GameState.skills.length; i++) {
			if (GameState.skills[i].getRank() > 0) {
				icons[count] = new Skill(GameState.skills[i]);
				icons[count].setLocation(8 + count % 8 * 26, 56 + count / 8 * 26);
				icons[count].attachTo(getPanel());
				addChild(icons[count]);
				count++;
			}
		}
		nameLabel = new TextLabel(icons[0].getSkillName());
		nameLabel.setLocation(8, 146);
		nameLabel.attachTo(getPanel());
		addChild(nameLabel);

		// Skill 1 is learned at reset and ranks only rise, so the list is never empty.
		cursor = new CursorSprite(this);
		cursor.set(8, 8);
		addChild(cursor);
		select(selectedIndex);

		ButtonWidget put = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_SKILL_SET"));
		put.setIconFrame(18);
		put.setLocation(4, getPanel().getHeight() - 28);
		put.attachTo(getPanel());
		addChild(put);
		ButtonWidget end = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_OTHER_BREAK"));
		end.setIconFrame(19);
		end.attachTo(getPanel());
		end.setLocation(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
		addChild(end);
	}

	private void select(int index) {
		selectedIndex = index;
		cursor.attachTo(icons[selectedIndex]);
		nameLabel.setText(icons[selectedIndex].getSkillName());
	}

	/** Puts the chosen skill on key slot `slot`. */
	private void putOn(int slot) {
		GameState.flags[slot] = icons[selectedIndex].getSkillId();
		slotIcons[slot].setSkillId(icons[selectedIndex].getSkillId());
		slotLabels[slot].setText(slotIcons[slot].getSkillName());
	}

	public void keyPressed(int keyState) {
		if (getState() == STATE_MOVE) {
			for (int i = 0; i < slotKeys.length; i++) {
				if (keyState == slotKeys[i]) {
					putOn(i);
					return;
				}
			}
			switch (keyState) {
				case 4: // up
				case 4096:
					if (selectedIndex > 7) {
						select(selectedIndex - 8);
					}
					break;
				case 256: // down
				case 8192:
					if (selectedIndex < icons.length - 8) {
						select(selectedIndex + 8);
					}
					break;
				case 16: // left
				case 16384:
					if (selectedIndex > 0) {
						select(selectedIndex - 1);
					}
					break;
				case 64: // right
				case 65536:
					if (selectedIndex < icons.length - 1) {
						select(selectedIndex + 1);
					}
					break;
				case 32768: // confirm
				case 131072:
					putOn(selectedSlot);
					selectedSlot = (selectedSlot + 1) % slotIcons.length;
					slotMarker.attachTo(slotIcons[selectedSlot]);
					break;
				case 262144: // back
					leave();
					getViewport().addBehavior(new NpcMenuDialog(getViewport(), 5, SkillLearnScene.findNpc(getViewport(), 5)));
					break;
			}
		}
	}
}
