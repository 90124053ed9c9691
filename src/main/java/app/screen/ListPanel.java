package app.screen;

import com.telderen.engine.view.Viewport;

public class ListPanel extends BasePanel {

	private int selected;

	public ListPanel(Viewport viewport) {
		super(viewport);
	}

	public void setSelected(int index) { selected = index; }
	public int getSelected() { return selected; }
}
