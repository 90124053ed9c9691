package app.screen;

import com.telderen.engine.entity.Entity;

public class MessageWindow extends Entity {

	public MessageWindow(BasePanel owner, String text) {
	}
}
