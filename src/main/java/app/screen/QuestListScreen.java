/*
 * Lists every quest in GameState.quests whose stage is non-zero, one row each with its title
 * label, and puts a cursor on the selected row. Up and down move selectedIndex and reattach the
 * cursor. Confirm opens QuestDetailScreen for the selected quest. Back pushes MainMenuScreen.
 */
package app.screen;

import app.game.GameState;
import app.game.Quest;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

public class QuestListScreen extends PanelScreen {

	private CursorSprite cursor;

	/**
	 * Static, so the selection is shared by all instances and kept when the screen is left and
	 * rebuilt.
	 */
	private static int selectedIndex;

	private EntityList questList;

	public QuestListScreen(Viewport viewport) {
		super(viewport);
	}

	/**
	 * Builds the widgets. super.enter() must run first because it creates the panel that getPanel()
	 * returns.
	 */
	public void enter() {
		super.enter();
		// The list is rebuilt on every enter, so it reflects the current stages.
		questList = new EntityList();
		
		Entity top = new ColoredBox(8, 8, getPanel().getWidth() - 16, TextLabel
			.getFontHeight(), 0xf0bf9f);
		top.attachTo(getPanel());
		addChild(top);
		

		TextLabel title = new TextLabel(ConfigStore.strings.getString("QUEST_LIST_TITLE"));
		title.setLocation(32, 8);
		title.attachTo(getPanel());
		addChild(title);

		for (int i = 0; i < GameState.quests.length; i++) {
			// Quests with stage 0 are left out of the list.
			if (GameState.quests[i].getStage() != 0) {
				questList.add(GameState.quests[i]);
			}
		}

		final int xCount = questList.size();
		for (int i = 0; i < xCount; i++) {
			Quest quest = (Quest) questList.get(i);
			// Rows are 24 px apart from y 32. For example, the third quest sits at y 80.
			quest.setLocation(24, 32 + i * 24);
			quest.attachTo(getPanel());
			addChild(quest);
			TextLabel label = new TextLabel(quest.getTitle());
			label.setLocation(24, 8);
			label.setAlignment(ANCHOR_VCENTER_LEFT);
			label.attachTo(quest);
			addChild(label);
		}
		
		cursor = new CursorSprite(this);
		// The cursor reopens on the stored index from the last visit.
		cursor.attachTo(questList.get(selectedIndex));
		cursor.setLocation(8, 8);
		addChild(cursor);

		ButtonWidget search = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_OTHER_CONCRETE"));
		search.setIconFrame(18);
		search.setLocation(4, getPanel().getHeight() - 28);
		search.attachTo(getPanel());
		addChild(search);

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
				case 4: // up
				case 4096:
					if(selectedIndex > 0) {
						selectedIndex--;
						cursor.attachTo(questList.get(selectedIndex));
					}
					break;
				case 256: // down
				case 8192:
					// Down stops at the last listed quest.
					if(selectedIndex < questList.size() - 1) {
						selectedIndex++;
						cursor.attachTo(questList.get(selectedIndex));
					}
					break;
				case 32768: // confirm
				case 131072:
					// The stage is checked again before the detail screen opens.
					if(((Quest)questList.get(selectedIndex)).getStage() != 0) {
						leave();
						getViewport().addBehavior(
								new QuestDetailScreen(getViewport(), (Quest) questList
										.get(selectedIndex)));	
					}
					break;

				case 262144: // back
					leave();
					getViewport().addBehavior(new MainMenuScreen(getViewport()));
					break;
			}
		}
	}
}
