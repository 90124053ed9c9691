/*
 * Shows a scrollable block of about text inside the panel that PanelScreen creates, with a centred
 * title, a scroll bar with up and down arrows, and a back button, all built in enter(). keyHeld
 * moves the text block's scroll offset by 8 pixels per call, clamped between 0 and content height
 * minus visible height, and passes each new offset to the bar through setMax. keyPressed handles
 * only the back key. Both key methods ignore input unless the screen is in STATE_MOVE.
 */
package app.screen;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;
import javax.microedition.lcdui.Graphics;

public class AboutScreen extends PanelScreen {

	private TextBlock textBox;

	private TextLabel titleLabel;

	private ProgressBar scrollBar;

	public AboutScreen(Viewport viewport) {
		super(viewport);
	}

	public void enter() {
		super.enter();
		titleLabel = new TextLabel("< 游戏关于 >");
		// Half the panel width combined with HCENTER alignment centres the title horizontally.
		titleLabel.setLocation(getPanel().getWidth() >> 1, 4);
		titleLabel.attachTo(getPanel());
		titleLabel.setAlignment(Graphics.HCENTER | Graphics.TOP);
		titleLabel.setColorValue(0xC86464);
		addChild(titleLabel);

		// The text block is 48 px narrower and 80 px shorter than the panel and sits at (20, 32).
		textBox = new TextBlock(ConfigStore.strings
			.getString("ABOUT_CAP_TITLE"),
			getPanel().getWidth() - 48, getPanel().getHeight()
					- 80);
		textBox.attachTo(getPanel());
		textBox.setLocation(20, 32);
		addChild(textBox);

		// The bar is 18 px shorter than the text block and sits 9 px down, which leaves 9 px above
		// it for the up arrow at y -9 and 9 px below it for the down arrow placed at the bar's own
		// height.
		scrollBar = new ProgressBar(this, 9, textBox.getHeight() - 18);
		scrollBar.setLocation(textBox.getWidth() + 4, 9);
		scrollBar.attachTo(textBox);
		// The bar is set up with 0, the visible height and the full content height of the text
		// block.
		scrollBar.setAll(0, textBox.getHeight(), textBox.getContentHeight());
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
		end.attachTo(getPanel());
		end.setIconFrame(19);
		end.setLocation(getPanel().getWidth() - 96, getPanel().getHeight() - 28);
		addChild(end);
	}

	public void keyPressed(int keyState) {
		if (getState() == STATE_MOVE) {
			switch (keyState) {
				case 262144: // back
					leave();
					// Back detaches the viewport's behaviour instead of adding another screen.
					getViewport().detachBehavior();
					break;
			}
		}
	}

	public void keyHeld(int keyState) {
		if (getState() == STATE_MOVE) {
			// up
			if (hasFlags(keyState, 4096) || hasFlags(keyState, 4)) {
				if (textBox.getScrollY() > 0) {
					// Example: at offset 5, one step gives max(0, -3) = 0, so the text never
					// scrolls above its top.
					textBox.setScrollY(Math.max(0, textBox.getScrollY() - 8));
					scrollBar.setMax(textBox.getScrollY());
				}
			// down
			} else if (hasFlags(keyState, 8192)
					|| hasFlags(keyState, 256)) {
				// Example: content 300 and visible height 200 allow offsets up to 100, so from 96
				// the next step gives min(100, 104) = 100.
				if (textBox.getScrollY() < textBox.getContentHeight()
						- textBox.getHeight()) {
					textBox.setScrollY(Math.min(textBox.getContentHeight()
							- textBox.getHeight(), textBox.getScrollY() + 8));
					scrollBar.setMax(textBox.getScrollY());
				}
			}
		}
	}
}
