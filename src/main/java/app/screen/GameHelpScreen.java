/*
 * A help page that slides in from the left and shows a page image above a dialog box with a
 * speaker face. onStateIdle moves it right until x reaches 0 and then sets STATE_MOVE, so keys
 * only work after the slide-in. onStateHit moves it right by the same step until x reaches
 * screenWidth, then sets STATE_DEAD. When its dialog finishes, pages 1 and 2 open the next page,
 * so page 1 runs through page 3; pages 0 and 3 detach the behavior.
 */
package app.screen;

import app.game.DialogInfo;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.ImageBox;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.view.Viewport;

public class GameHelpScreen extends BasePanel {
	private static final int[] PAGE_ICON_IDS = new int[]{7, 8, 9, 10};
	private ImageBox banner;
	private DialogInfo pageSelector;
	private FramePanel panel;
	private SpriteSheet faceLabel;
	private int page;

	public GameHelpScreen(Viewport viewport, int pageIndex) {
		super(viewport);
		this.page = pageIndex;
		// Starts one settings.screenWidth width to the left. onStateIdle slides it in by zero >> 3 per
		// call, which takes 8 steps; a zero of 240 moves 30 pixels each time.
		this.set(-ConfigStore.settings.screenWidth, 0);
	}

	public void enter() {
		super.enter();
		this.banner = new ImageBox(ConfigStore.imageCache.loadImage("game_help_" + this.page));
		this.banner.setPosition(this);
		// Centres the image in a 240-wide area: a 200-wide banner lands at (240 - 200) >> 1 = 20.
		this.banner.set(240 - this.banner.getImage().getWidth() >> 1, 0);
		this.add(this.banner);

		this.panel = BasePanel.createBox(0, 0, 240, 64);
		this.panel.setPosition(this);
		this.add(this.panel);
		// Must follow the panel's creation so its own height is known. Its bottom edge is placed
		// at settings.screenHeight.
		this.panel.setY(ConfigStore.settings.screenHeight - this.panel.getHeight());

		this.pageSelector = new DialogInfo(PAGE_ICON_IDS[this.page], this.panel.getWidth() - 20, this.panel.getHeight() - 12);
		this.pageSelector.setSpeed(ConfigStore.settings.textSpeed);
		this.pageSelector.set(12, 12);
		this.pageSelector.setPosition(this.panel);
		this.add(this.pageSelector);

		this.faceLabel = new SpriteSheet(ConfigStore.imageCache.getImage("MAP_FACE"), 50, 36);
		this.faceLabel.setFrameX(this.pageSelector.getDialogType());
		// Placed 28 pixels above the panel top, so the 36-pixel-high face overlaps the panel by 8
		// pixels.
		this.faceLabel.set(0, -28);
		this.faceLabel.setPosition(this.panel);
		this.add(this.faceLabel);
	}

	public void onTick(TimeStamp timeStamp) {
		super.onTick(timeStamp);
		if (this.pageSelector.getState() == 0) {
			this.pageSelector.restart();
		}
	}

	public void keyPressed(int keyCode) {
		if (this.getState() == STATE_MOVE) {
			switch (keyCode) {
				case 32:
				case 32768:
				case 131072:
					// In dialog states 0 and 1 a confirm key turns the page, and only state 1 also
					// updates the face frame. State 2 ends this help page.
					switch (this.pageSelector.getState()) {
						case 0:
							this.pageSelector.nextPage();
							break;
						case 1:
							this.pageSelector.nextPage();
							this.faceLabel.setFrameX(this.pageSelector.getDialogType());
							break;
						case 2:
							switch (this.page) {
								case 0:
								case 3:
									this.closeScreen();
									this.getViewport().detachBehavior();
									break;
								case 1:
								case 2:
									this.closeScreen();
									this.getViewport().addBehavior(new GameHelpScreen(this.getViewport(), this.page + 1));
									break;
							}
					}
			}
		}
	}

	/**
	 * Slides right until x reaches settings.screenWidth, then switches to state 3.
	 */
	public void onStateHit() {
		if (this.getPosX() < ConfigStore.settings.screenWidth) {
			this.moveX(ConfigStore.settings.screenWidth >> 3);
		} else {
			this.setState(STATE_DEAD);
		}
	}

	public void onStateIdle() {
		// The check comes before the move, so a screenWidth not divisible by 8 overshoots: 250
		// gives steps of 31, reaching -2 after eight calls and 29 after the ninth.
		if (this.getPosX() < 0) {
			this.moveX(ConfigStore.settings.screenWidth >> 3);
		} else {
			this.setState(STATE_MOVE);
		}
	}
}
