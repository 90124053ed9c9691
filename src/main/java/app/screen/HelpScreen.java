/*
 * A scrollable help text screen. A TextBlock holds the text, a ProgressBar beside it with up and
 * down arrows tracks the scroll offset, and a back button is shown. Holding up or down scrolls 8
 * pixels per keyHeld call; the back key 262144 closes the screen and detaches the behavior.
 */
package app.screen;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

public class HelpScreen extends PanelScreen {
	private TextLabel titleLabel;
	private TextBlock helpScroll;
	private ProgressBar helpText;

	public HelpScreen(Viewport viewport) {
		super(viewport);
	}

	public void enter() {
		super.enter();
		this.titleLabel = new TextLabel("< 游戏帮助 >");
		this.titleLabel.set(this.getPanel().getWidth() >> 1, 4);
		this.titleLabel.setPosition(this.getPanel());
		this.titleLabel.setAlignment(ANCHOR_TOP_HCENTER);
		this.titleLabel.setColor(13132900);
		this.add(this.titleLabel);

		this.helpScroll = new TextBlock(ConfigStore.texts.getText("HELP_CAP_TITLE"), this.getPanel().getWidth() - 48,
				this.getPanel().getHeight() - 80);
		this.helpScroll.setPosition(this.getPanel());
		this.helpScroll.set(20, 32);
		this.add(this.helpScroll);

		// The bar is 18 pixels shorter than the text block and starts 9 pixels down, leaving
		// 9-pixel gaps above and below for the arrows.
		this.helpText = new ProgressBar(this, 9, this.helpScroll.getHeight() - 18);
		this.helpText.set(this.helpScroll.getWidth() + 4, 9);
		this.helpText.setPosition(this.helpScroll);
		this.helpText.setAll(0, this.helpScroll.getHeight(), this.helpScroll.getContentHeight());
		this.add(this.helpText);

		ArrowIcon upArrow = new ArrowIcon(this, ArrowIcon.UP);
		upArrow.set(0, -9);
		upArrow.setPosition(this.helpText);
		this.add(upArrow);

		ArrowIcon downArrow = new ArrowIcon(this, ArrowIcon.DOWN);
		downArrow.set(0, this.helpText.getHeight());
		downArrow.setPosition(this.helpText);
		this.add(downArrow);

		ButtonWidget backButton = new ButtonWidget(this, ConfigStore.texts.getText("BUTTON_OTHER_BREAK"));
		backButton.setPosition(this.getPanel());
		backButton.setIconFrame(19);
		backButton.set(this.getPanel().getWidth() - 96, this.getPanel().getHeight() - 28);
		this.add(backButton);
	}

	public void keyPressed(int keyCode) {
		if (this.getState() == STATE_MOVE) {
			switch (keyCode) {
				case 262144:
					this.closeScreen();
					this.getViewport().detachBehavior();
					break;
			}
		}
	}

	public void keyHeld(int keyCode) {
		if (this.getState() == STATE_MOVE) {
			// 向上滚动
			if (hasFlags(keyCode, 4096) || hasFlags(keyCode, 4)) {
				if (this.helpScroll.getScrollY() > 0) {
					// Clamped at 0: from 5, one step goes to 0 rather than -3.
					this.helpScroll.setScrollY(Math.max(0, this.helpScroll.getScrollY() - 8));
					// Each change passes the new offset to the bar through setMax.
					this.helpText.setMax(this.helpScroll.getScrollY());
				}
			} else if ((hasFlags(keyCode, 8192) || hasFlags(keyCode, 256))
					&& this.helpScroll.getScrollY() < this.helpScroll.getContentHeight() - this.helpScroll.getHeight()) {
				this.helpScroll.setScrollY(Math.min(this.helpScroll.getContentHeight() - this.helpScroll.getHeight(),
						this.helpScroll.getScrollY() + 8));
				this.helpText.setMax(this.helpScroll.getScrollY());
			}
		}
	}
}
