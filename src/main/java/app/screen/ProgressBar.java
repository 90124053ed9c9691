package app.screen;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;

/**
 * A scroll bar: the thumb shows which part of the content is visible.
 */
public class ProgressBar extends Entity {

	private int value;

	private int visible;

	private int total;

	public ProgressBar(BasePanel owner, int width, int height) {
		setSize(width, height);
		if (owner != null) {
			setPosition(owner);
		}
	}

	/**
	 * @param value the scroll offset
	 * @param visible the height that is shown
	 * @param total the height of the whole content
	 */
	public void setAll(int value, int visible, int total) {
		this.visible = visible;
		this.total = total;
		setMax(value);
	}

	/** @param value the scroll offset */
	public void setMax(int value) {
		this.value = value;
	}

	public void draw(Painter g) {
		g.setColorValue(0x6D2A00);
		g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
		int thumb = getHeight();
		int offset = 0;
		if (total > visible) {
			thumb = Math.max(4, (int) ConfigStore.bars.ratio(visible, total, getHeight()));
			offset = (int) ConfigStore.bars.ratio(value, total - visible, getHeight() - thumb);
		}
		g.setColorValue(0xCE6C2F);
		g.fillRect(getX() + 1, getY() + offset + 1, getWidth() - 2, thumb - 2);
	}
}
