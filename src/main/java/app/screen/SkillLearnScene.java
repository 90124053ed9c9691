/*
 * Lets the player spend skill points on the entries of GameState.skills from index 1 on, shown as
 * icons with name-and-rank labels in a two-column grid. Moves change selectedIndex inside the grid
 * and re-attach the cursor. Confirm raises the rank of GameState.skills[selectedIndex + 1] and
 * rewrites that row's label and the point count. Back returns to the menu of NPC id 1, which
 * findNpc looks up on the map.
 */
package app.screen;

import app.entity.Npc;
import app.game.GameState;
import app.game.Skill;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

/**
 * Skill learning: skills 1 to 21 in two columns. Each confirm spends one of the points that
 * level-ups give (GameState.skillPoints) and raises the chosen skill one rank.
 */
public class SkillLearnScene extends PanelScreen {

	private CursorSprite cursor;

	private Skill[] icons;

	private TextLabel[] skillLabels;

	private TextLabel pointLabel;

	private int selectedIndex;

	public SkillLearnScene(Viewport viewport) {
		super(viewport);
	}

	/** The NPC of this id on the current map; the NPC screens return to its menu. */
	static Npc findNpc(Viewport viewport, int npcId) {
		// Scans the viewport's second layer in order and returns the first Npc with a matching id,
		// or null if none matches.
		EntityList layer = viewport.getSecondLayer();
		for (int i = 0; i < layer.size(); i++) {
			Entity entity = layer.get(i);
			if (entity instanceof Npc && ((Npc) entity).getNpcId() == npcId) {
				return (Npc) entity;
			}
		}
		return null;
	}

	public void enter() {
		super.enter();
		// Skill 0 is the empty skill, so the list holds ids 1 to 21: column i % 2 on a 108 px
		// step, row i / 2 on a 22 px step.
		icons = new Skill[GameState.skills.length - 1];
		skillLabels = new TextLabel[icons.length];
		for (int i = 0; i < icons.length; i++) {
			// Icons are new Skill objects made from each skill. Ranks are read from, and raised
			// on, the GameState.skills entries rather than the icons.
			icons[i] = new Skill(GameState.skills[i + 1]);
			// For example, i = 5 is column 1, row 2: the icon goes to (116, 48) and the label to
			// (136, 56).
			icons[i].setLocation(8 + i % 2 * 108, 4 + i / 2 * 22);
			icons[i].attachTo(getPanel());
			addChild(icons[i]);
			skillLabels[i] = new TextLabel(rankText(i));
			skillLabels[i].setLocation(28 + i % 2 * 108, 12 + i / 2 * 22);
			skillLabels[i].setAlignment(ANCHOR_VCENTER_LEFT);
			skillLabels[i].attachTo(getPanel());
			addChild(skillLabels[i]);
		}
		pointLabel = new TextLabel("技能点 " + GameState.skillPoints);
		pointLabel.setLocation(8, 250);
		pointLabel.setColor(0xD97B00);
		pointLabel.attachTo(getPanel());
		addChild(pointLabel);

		cursor = new CursorSprite(this);
		cursor.set(8, 8);
		cursor.attachTo(icons[selectedIndex]);
		addChild(cursor);

		ButtonWidget learn = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_SKILL_LEARN"));
		learn.setIconFrame(18);
		learn.setLocation(4, getPanel().getHeight() - 28);
		learn.attachTo(getPanel());
		addChild(learn);
		ButtonWidget end = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_OTHER_BREAK"));
		end.setIconFrame(19);
		end.attachTo(getPanel());
		end.setLocation(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
		addChild(end);
	}

	private String rankText(int i) {
		return GameState.skills[i + 1].getSkillName() + " " + GameState.skills[i + 1].getRank() + "级";
	}

	public void keyPressed(int keyState) {
		if (getState() == STATE_MOVE) {
			switch (keyState) {
				case 4: // up
				case 4096:
					// Up and down step by 2 so the cursor stays in its column. The checks stop at
					// the ends: from index 1 up is refused, and with 21 icons down from 19 is
					// refused.
					if (selectedIndex > 1) {
						selectedIndex -= 2;
						cursor.attachTo(icons[selectedIndex]);
					}
					break;
				case 256: // down
				case 8192:
					if (selectedIndex < icons.length - 2) {
						selectedIndex += 2;
						cursor.attachTo(icons[selectedIndex]);
					}
					break;
				case 16: // left
				case 16384:
					if (selectedIndex % 2 > 0) {
						selectedIndex--;
						cursor.attachTo(icons[selectedIndex]);
					}
					break;
				case 64: // right
				case 65536:
					// Right only moves from the left column and never past the last icon, so with
					// an odd count the last left-column entry has no right neighbour.
					if (selectedIndex % 2 < 1 && selectedIndex < icons.length - 1) {
						selectedIndex++;
						cursor.attachTo(icons[selectedIndex]);
					}
					break;
				case 32768: // confirm
				case 131072:
					if (GameState.skillPoints <= 0) {
						add(new MessageWindow(this, "技能点不足"));
						break;
					}
					// Each confirm takes one point, and the row's label and the point count are
					// rebuilt from GameState at once.
					GameState.skillPoints--;
					Skill skill = GameState.skills[selectedIndex + 1];
					skill.setRank((byte) (skill.getRank() + 1));
					skillLabels[selectedIndex].setText(rankText(selectedIndex));
					pointLabel.setText("技能点 " + GameState.skillPoints);
					break;
				case 262144: // back
					leave();
					getViewport().addBehavior(new NpcMenuDialog(getViewport(), 1, findNpc(getViewport(), 1)));
					break;
			}
		}
	}
}
