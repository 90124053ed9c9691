package app.screen;

import app.game.GameState;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.view.Viewport;

/**
 * The main menu on the map: one CommandListButton per entry, in the order of their frames in
 * menu/command_list, with the cursor beside the chosen one.
 */
public class MainMenuScreen extends PanelScreen {

	/** 0 items, 1 equipment, 2 status, 3 quests, 4 skills, 5 help, 6 save, 7 title, 8 quit. */
	private static final int COMMAND_COUNT = 9;

	/** Static, so the menu reopens on the last entry. */
	private static int selectedIndex;

	private CommandListButton[] commands;

	private CursorSprite cursor;

	public MainMenuScreen(Viewport viewport) {
		super(viewport);
	}

	public void enter() {
		super.enter();

		commands = new CommandListButton[COMMAND_COUNT];
		for (int i = 0; i < commands.length; i++) {
			commands[i] = new CommandListButton(this, i);
			// One column, centred, rows 28 px apart from y 16.
			commands[i].set(getPanel().getWidth() - commands[i].getWidth() >> 1, 16 + i * 28);
			commands[i].attachTo(getPanel());
			add(commands[i]);
		}

		cursor = new CursorSprite(this);
		cursor.set(-20, 2);
		cursor.attachTo(commands[selectedIndex]);
		add(cursor);

		ButtonWidget confirm = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_OTHER_CONCRETE"));
		confirm.setIconFrame(18);
		confirm.set(4, getPanel().getHeight() - 28);
		confirm.attachTo(getPanel());
		add(confirm);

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
				cursor.attachTo(commands[selectedIndex]);
			}
			break;
		case 256:
		case 8192:
			if (selectedIndex < commands.length - 1) {
				selectedIndex++;
				cursor.attachTo(commands[selectedIndex]);
			}
			break;
		case 32:
		case 32768:
		case 131072:
			open(selectedIndex);
			break;
		case 262144:
			// Back to walking: closes and gives the keys back to the map.
			closeScreen();
			getViewport().detachBehavior();
			break;
		default:
			break;
		}
	}

	private void open(int command) {
		switch (command) {
		case 0:
			leave();
			getViewport().addBehavior(new ItemBagScreen(getViewport()));
			break;
		case 1:
			leave();
			getViewport().addBehavior(new EquipScreen(getViewport()));
			break;
		case 2:
			leave();
			getViewport().addBehavior(new StatusScreen(getViewport()));
			break;
		case 3:
			leave();
			getViewport().addBehavior(new QuestListScreen(getViewport()));
			break;
		case 4:
			leave();
			getViewport().addBehavior(new SkillSetScene(getViewport()));
			break;
		case 5:
			// Page 0 tells of the town and the village, pages 1-3 of the dungeon floors.
			leave();
			getViewport().addBehavior(new GameHelpScreen(getViewport(), GameState.level > 1 ? 1 : 0));
			break;
		case 6:
			// Record 2 holds the game, record 1 the settings with slot 0 marked as used.
			ConfigStore.storage.openStore();
			ConfigStore.storage.writeRecord(2, GameState.serialize());
			GameSettings.slotData[0] = 1;
			ConfigStore.storage.writeRecord(1, GameSettings.toBytes());
			ConfigStore.storage.closeStore();
			add(new MessageWindow(this, "游戏已保存"));
			break;
		case 7:
			leave();
			getViewport().addBehavior(new ExitConfirmDialog(getViewport(), 0));
			break;
		case 8:
			leave();
			getViewport().addBehavior(new ExitConfirmDialog(getViewport(), 1));
			break;
		default:
			break;
		}
	}
}
