/*
 * Shows one quest. A header strip holds the title from QUEST_TITLE_<id>, and an outlined box holds
 * the scrollable QUEST_CAPTION_<id> text with a scroll bar and arrows on its right edge. Below the
 * box sit the description and a count / goal line. keyHeld scrolls the caption by 8 px, clamped,
 * and feeds the offset to the bar. Back pushes a new QuestListScreen.
 */
package app.screen;

import app.game.Quest;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

public class QuestDetailScreen extends PanelScreen {

	private TextBlock scrollBox;

	private Quest quest;

	private ProgressBar scrollBar;

	private TextLabel descriptionLabel;

	private TextLabel progressLabel;

	public QuestDetailScreen(Viewport viewport, Quest quest) {
		super(viewport);
		this.quest = quest;
	}

	public void enter() {
		super.enter();

		// The header strip is exactly one font height tall.
		Entity top = new ColoredBox(8, 8, getPanel().getWidth() - 16, TextLabel
		.getFontHeight(), 0xf0bf9f);
		top.attachTo(getPanel());
		addChild(top);
		
		TextLabel title = new TextLabel(ConfigStore.strings.getString("QUEST_TITLE_"+quest.getQuestId()));
		title.setLocation(24, 8);
		title.attachTo(getPanel());
		addChild(title);

		// The box starts at (16, 32) and is 36 px narrower and 110 px shorter than the panel.
		ColoredBox background = new ColoredBox(16, 32, getPanel().getWidth() - 36,
			getPanel().getHeight() - 110, 0xf0bf9f);
		background.setOutlined(true);
		background.attachTo(getPanel());
		addChild(background);

		descriptionLabel = new TextLabel(quest.getDescription());
		// The box starts at y 32, so a y of box height + 40 puts these labels 8 px below its
		// bottom edge.
		descriptionLabel.setLocation(16, background.getHeight() + 40);
		descriptionLabel.attachTo(getPanel());
		descriptionLabel.setColorValue(0xFA6464);
		addChild(descriptionLabel);

		// Example: 3 of 10 done reads "3 / 10", right-aligned 16 px in from the panel edge.
		progressLabel = new TextLabel(quest.getCount() + " / " + quest.getGoal());
		progressLabel.setLocation(getPanel().getWidth() - 16, background.getHeight() + 40);
		progressLabel.setAlignment(ANCHOR_TOP_RIGHT);
		progressLabel.attachTo(getPanel());
		progressLabel.setColorValue(0xFA6464);
		addChild(progressLabel);

		// The text is inset 4 px on each side, which makes it 8 px smaller than the box in both
		// directions.
		scrollBox = new TextBlock(ConfigStore.strings.getString("QUEST_CAPTION_"+quest.getQuestId()),
			background.getWidth() - 8, background.getHeight() - 8);

		scrollBox.setLocation(background.getPosX() + 4, background.getPosY() + 4);
		scrollBox.attachTo(getPanel());
		addChild(scrollBox);

		scrollBar = new ProgressBar(this, 9, background.getHeight() - 18);
		// x equals the box width, so the bar sits just past the box's right edge.
		scrollBar.setLocation(background.getWidth(), 9);
		scrollBar.attachTo(background);
		scrollBar.setAll(0, scrollBox.getHeight(), scrollBox.getContentHeight());
		addChild(scrollBar);

		ArrowIcon upArrow = new ArrowIcon(this, ArrowIcon.UP);
		upArrow.setLocation(0, -9);
		upArrow.attachTo(scrollBar);
		addChild(upArrow);

		ArrowIcon downArrow = new ArrowIcon(this, ArrowIcon.DOWN);
		downArrow.setLocation(0, scrollBar.getHeight());
		downArrow.attachTo(scrollBar);
		addChild(downArrow);

		ButtonWidget end = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_OTHER_BREAK"));
		end.setLocation(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
		end.setIconFrame(19);
		
		end.attachTo(getPanel());
		addChild(end);
	}

	public void keyPressed(int keyState) {
		if (getState() == STATE_MOVE) {
			switch (keyState) {
				case 262144: // back
					leave();
					getViewport().addBehavior(new QuestListScreen(getViewport()));
					break;
			}
		}
	}

	public void keyHeld(int keyState) {
		if (getState() == STATE_MOVE) {
			// The switch matches keyState exactly, so a key state with extra bits set does not
			// scroll.
			switch (keyState) {
				case 4: // up
				case 4096:
					if (scrollBox.getScrollY() > 0) {
						scrollBox.setScrollY(Math.max(0, scrollBox.getScrollY() - 8));
						scrollBar.setMax(scrollBox.getScrollY());
					}
					break;
				case 256: // down
				case 8192:
					// Example: content 260 and visible height 200 cap the offset at 60, so from 56
					// a step gives 60.
					if (scrollBox.getScrollY() < scrollBox.getContentHeight() - scrollBox.getHeight()) {
						scrollBox.setScrollY(Math.min(scrollBox.getContentHeight() - scrollBox.getHeight(),
							scrollBox.getScrollY() + 8));
						scrollBar.setMax(scrollBox.getScrollY());
					}
					break;
			}
		}
	}
}
