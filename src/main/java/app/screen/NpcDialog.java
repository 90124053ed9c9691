package app.screen;

import app.entity.Npc;
import app.game.DialogInfo;
import app.game.Quest;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

/**
 * Plays one DialogInfo row in a box at the bottom of the screen, each line with its speaker's face
 * and name. When the row is done it hands on: a quest's dialog to QuestAcceptDialog, an NPC's
 * dialog to that NPC's menu.
 */
public class NpcDialog extends BasePanel {

	private static final int BOX_HEIGHT = 88;

	private Quest quest;

	private Npc npc;

	private int dialogIndex;

	private FramePanel panel;

	private DialogInfo dialog;

	private SpriteSheet faceLabel;

	private TextLabel nameLabel;

	/** The quest's dialog is the DialogInfo row of its id. */
	public NpcDialog(Viewport viewport, Quest quest, Npc npc) {
		this(viewport, quest.getQuestId(), npc);
		this.quest = quest;
	}

	public NpcDialog(Viewport viewport, int dialogIndex, Npc npc) {
		super(viewport);
		this.dialogIndex = dialogIndex;
		this.npc = npc;
		// Starts one screen width to the left and slides in, as GameHelpScreen does.
		this.set(-ConfigStore.settings.screenWidth, 0);
	}

	public void enter() {
		super.enter();
		this.panel = BasePanel.createBox(0, 0, ConfigStore.settings.screenWidth, BOX_HEIGHT);
		this.panel.setPosition(this);
		this.add(this.panel);
		this.panel.setY(ConfigStore.settings.screenHeight - this.panel.getHeight());

		// The face stands on the box's top edge; the name is written beside it, inside the box.
		this.faceLabel = new SpriteSheet(ConfigStore.imageCache.getImage("MAP_FACE"), 50, 36);
		this.faceLabel.set(0, -28);
		this.faceLabel.setPosition(this.panel);
		this.add(this.faceLabel);

		this.nameLabel = new TextLabel("");
		this.nameLabel.set(56, 6);
		this.nameLabel.setColorValue(0x6D2A00);
		this.nameLabel.setPosition(this.panel);
		this.add(this.nameLabel);

		int textY = 8 + TextLabel.getFontHeight();
		this.dialog = new DialogInfo(this.dialogIndex, this.panel.getWidth() - 20, this.panel.getHeight() - textY);
		this.dialog.setSpeed(ConfigStore.settings.textSpeed);
		this.dialog.set(12, textY);
		this.dialog.setPosition(this.panel);
		this.add(this.dialog);
		showSpeaker();
	}

	/** Face column and name of the line being played. */
	private void showSpeaker() {
		this.faceLabel.setFrameX(this.dialog.getDialogType());
		this.nameLabel.setText(this.dialog.getDialogName());
	}

	public void keyPressed(int keyCode) {
		if (this.getState() == STATE_MOVE) {
			switch (keyCode) {
				case 32:
				case 32768:
				case 131072:
					// While typing, confirm reveals the page; on a full page it turns the page; at
					// the end of a line it starts the next line. After the last line it hands on.
					switch (this.dialog.getState()) {
						case 0:
							this.dialog.nextPage();
							break;
						case 1:
							this.dialog.nextPage();
							showSpeaker();
							break;
						case 2:
							this.closeScreen();
							if (this.quest != null) {
								this.getViewport().addBehavior(new QuestAcceptDialog(this.getViewport(), this.quest));
							} else {
								this.getViewport().addBehavior(new NpcMenuDialog(this.getViewport(), this.npc.getNpcId(), this.npc));
							}
							break;
					}
			}
		}
	}

	/** Slides right until x reaches the screen width, then it is done. */
	public void onStateHit() {
		if (this.getPosX() < ConfigStore.settings.screenWidth) {
			this.moveX(ConfigStore.settings.screenWidth >> 3);
		} else {
			this.setState(STATE_DEAD);
		}
	}

	/** Slides in until x reaches 0, then it takes keys. */
	public void onStateIdle() {
		if (this.getPosX() < 0) {
			this.moveX(ConfigStore.settings.screenWidth >> 3);
		} else {
			this.setState(STATE_MOVE);
		}
	}
}
