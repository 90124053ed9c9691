package app.screen;

import app.entity.Npc;
import app.game.Quest;
import com.telderen.engine.view.Viewport;

public class NpcDialog extends BasePanel {

	public NpcDialog(Viewport viewport, Quest quest, Npc npc) {
		super(viewport);
	}

	public NpcDialog(Viewport viewport, int dialogIndex, Npc npc) {
		super(viewport);
	}
}
