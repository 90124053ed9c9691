package app.screen;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

/**
 * The title menu's settings: music on/off, volume and text speed. Up and down choose a row, left
 * and right change it, and the back key writes them to record 1 and closes.
 */
public class SettingsScreen extends PanelScreen {
	private static final String[] NAMES = { "音乐", "音量", "文字速度" };
	/** Typewriter speeds 0..3, from no delay to 500 ms a character. */
	private static final String[] SPEEDS = { "最快", "快", "中", "慢" };
	private TextLabel[] nameLabels = new TextLabel[3];
	private TextLabel[] valueLabels = new TextLabel[3];
	private int row;

	public SettingsScreen(Viewport viewport) {
		super(viewport);
	}

	public void enter() {
		super.enter();
		TextLabel titleLabel = new TextLabel("< 游戏设置 >");
		titleLabel.setLocation(this.getPanel().getWidth() >> 1, 4);
		titleLabel.attachTo(this.getPanel());
		titleLabel.setAlignment(ANCHOR_TOP_HCENTER);
		titleLabel.setColorValue(13132900);
		this.addChild(titleLabel);

		for (int i = 0; i < 3; i++) {
			this.nameLabels[i] = new TextLabel(NAMES[i]);
			this.nameLabels[i].setLocation(24, 48 + i * 32);
			this.nameLabels[i].attachTo(this.getPanel());
			this.addChild(this.nameLabels[i]);
			this.valueLabels[i] = new TextLabel("");
			this.valueLabels[i].setLocation(this.getPanel().getWidth() - 24, 48 + i * 32);
			this.valueLabels[i].attachTo(this.getPanel());
			this.valueLabels[i].setAlignment(ANCHOR_TOP_RIGHT);
			this.addChild(this.valueLabels[i]);
		}
		this.showValues();

		ButtonWidget backButton = new ButtonWidget(this, ConfigStore.texts.getString("BUTTON_OTHER_BREAK"));
		backButton.setLocation(this.getPanel().getWidth() - 92, this.getPanel().getHeight() - 28);
		backButton.setIconFrame(19);
		backButton.attachTo(this.getPanel());
		this.addChild(backButton);
	}

	private void showValues() {
		this.valueLabels[0].setText(GameSettings.muted == 1 ? "< 关 >" : "< 开 >");
		this.valueLabels[1].setText("< " + GameSettings.volume + " >");
		this.valueLabels[2].setText("< " + SPEEDS[GameSettings.textSpeed] + " >");
		for (int i = 0; i < 3; i++) {
			// The chosen row is drawn in the prompt colour of the dialogs.
			int color = i == this.row ? 16409700 : 0x27469D;
			this.nameLabels[i].setColorValue(color);
			this.valueLabels[i].setColorValue(color);
		}
	}

	/** Steps the chosen setting by -1 or +1 and applies it at once. */
	private void change(int step) {
		switch (this.row) {
			case 0:
				GameSettings.muted = (byte) (GameSettings.muted == 1 ? 0 : 1);
				if (GameSettings.muted == 1) {
					ConfigStore.music.stop();
				}
				// Unmuted, GameCanvas.update restarts the scene's track by itself.
				break;
			case 1:
				GameSettings.volume = (byte) Math.max(0, Math.min(100, GameSettings.volume + step * 10));
				ConfigStore.music.setVolume(GameSettings.volume);
				break;
			case 2:
				GameSettings.textSpeed = (byte) Math.max(0, Math.min(3, GameSettings.textSpeed + step));
				break;
		}
		this.showValues();
	}

	public void keyPressed(int keyCode) {
		if (this.getState() == STATE_MOVE) {
			switch (keyCode) {
				case 4096:
				case 4:
					this.row = (this.row + 2) % 3;
					this.showValues();
					break;
				case 8192:
				case 256:
					this.row = (this.row + 1) % 3;
					this.showValues();
					break;
				case 16384:
				case 16:
					this.change(-1);
					break;
				case 65536:
				case 64:
					this.change(1);
					break;
				case 262144:
					// Record 1 is what LogoScreen reads back on the next start.
					ConfigStore.storage.openStore();
					ConfigStore.storage.writeRecord(1, GameSettings.toBytes());
					ConfigStore.storage.closeStore();
					this.closeScreen();
					this.getViewport().detachBehavior();
					break;
			}
		}
	}
}
