/*
 * Lists the skills whose rank is above 0 under a title bar, one row each with an icon, name and
 * rank, and opens SkillDetailScreen for the chosen row. enter builds the rows and fills
 * skillIndexes, and the keys move the static selectedIndex between 0 and count - 1. Back leaves
 * and opens a new MainMenuScreen.
 */
package app.screen;

import app.game.GameState;
import app.game.Skill;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

/**
 * The skills the hero has learned (rank above 0), one row each. Confirm opens the skill's sheet.
 */
public class SkillSetScene extends PanelScreen {

	/** Static, so the row survives a round trip through SkillDetailScreen. */
	private static int selectedIndex;

	/** Indexes into GameState.skills of the listed rows. */
	private int[] skillIndexes;

	private int count;

	private Skill[] rows;

	private CursorSprite cursor;

	public SkillSetScene(Viewport viewport) {
		super(viewport);
	}

	public void enter() {
		super.enter();

		Entity top = new ColoredBox(8, 8, getPanel().getWidth() - 16, TextLabel.getFontHeight(), 0xf0bf9f);
		top.attachTo(getPanel());
		add(top);

		TextLabel title = new TextLabel("< 技能列表 >");
		title.set(getPanel().getWidth() >> 1, 8);
		title.setAlignment(ANCHOR_TOP_HCENTER);
		title.attachTo(getPanel());
		add(title);

		// Both arrays are sized for every skill, since any of them may be learned. Only the first
		// count slots are filled.
		skillIndexes = new int[GameState.skills.length];
		rows = new Skill[GameState.skills.length];
		count = 0;
		for (int i = 0; i < GameState.skills.length; i++) {
			if (GameState.skills[i].getRank() > 0) {
				skillIndexes[count] = i;
				// A copy shows the icon, so the skill itself stays free for the sheet.
				rows[count] = new Skill(GameState.skills[i]);
				// Rows step 24 px from y 32, below the title bar; the third learned skill sits at
				// y 80.
				rows[count].set(24, 32 + count * 24);
				rows[count].attachTo(getPanel());
				add(rows[count]);

				TextLabel label = new TextLabel(GameState.skills[i].getSkillName() + " ( "
						+ GameState.skills[i].getRank() + "级 )");
				// The label is attached to its row icon, so (24, 8) puts it to the right of the
				// icon, vertically centred on y 8 of the row.
				label.set(24, 8);
				label.setAlignment(ANCHOR_VCENTER_LEFT);
				label.attachTo(rows[count]);
				add(label);
				count++;
			}
		}
		// A remembered index past the last row is reset; for example, 4 becomes 0 when only 3
		// skills are learned.
		if (selectedIndex >= count) {
			selectedIndex = 0;
		}

		cursor = new CursorSprite(this);
		cursor.set(-20, 0);
		cursor.attachTo(rows[selectedIndex]);
		add(cursor);

		ButtonWidget look = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_OTHER_CONCRETE"));
		look.setIconFrame(18);
		look.set(4, getPanel().getHeight() - 28);
		look.attachTo(getPanel());
		add(look);

		ButtonWidget back = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_OTHER_BREAK"));
		back.setIconFrame(19);
		back.set(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
		back.attachTo(getPanel());
		add(back);
	}

	public void keyPressed(int keyCode) {
		if (getState() != STATE_MOVE) {
			return;
		}
		switch (keyCode) {
		case 4:
		case 4096:
			if (selectedIndex > 0) {
				selectedIndex--;
				cursor.attachTo(rows[selectedIndex]);
			}
			break;
		case 256:
		case 8192:
			if (selectedIndex < count - 1) {
				selectedIndex++;
				cursor.attachTo(rows[selectedIndex]);
			}
			break;
		case 32:
		case 32768:
		case 131072:
			if (count > 0) {
				leave();
				// skillIndexes maps the row back to its GameState.skills entry: if only skills 2
				// and 5 have a rank, row 1 opens skill 5.
				getViewport().addBehavior(
						new SkillDetailScreen(getViewport(), GameState.skills[skillIndexes[selectedIndex]]));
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
}
