package app.screen;

import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.view.Viewport;

import java.util.Vector;

/**
 * A panel holding a column of entries, one under the other in the order they are added. The
 * selected entry is framed; the position in the list is the entry's index.
 */
public class ListPanel extends BasePanel {

	private static final int MARK_COLOR = 0xFF0000;

	private Vector entries = new Vector();

	private int selected;

	public ListPanel(Viewport viewport) {
		super(viewport);
	}

	/** Screen widgets become entries, stacked below the ones before them. */
	public void add(Entity entity) {
		if (entity instanceof ScreenWidget) {
			int y = 0;
			for (int i = 0; i < entries.size(); i++) {
				y += ((Entity) entries.elementAt(i)).getHeight();
			}
			entity.set(0, y);
			entries.addElement(entity);
		}
		super.add(entity);
	}

	/** The index is kept within the entries. */
	public void setSelected(int index) {
		selected = Math.max(0, Math.min(index, entries.size() - 1));
	}

	public int getSelected() {
		return selected;
	}

	public void draw(Painter g) {
		super.draw(g);
		if (selected < entries.size()) {
			Entity entry = (Entity) entries.elementAt(selected);
			g.setColorValue(MARK_COLOR);
			g.drawRect(entry.getX(), entry.getY(), entry.getWidth() - 1, entry.getHeight() - 1);
			g.drawRect(entry.getX() + 1, entry.getY() + 1, entry.getWidth() - 3, entry.getHeight() - 3);
		}
	}

	/** A list does not slide: it takes keys at once. */
	protected void onStateIdle() {
		setState(STATE_MOVE);
	}
}
