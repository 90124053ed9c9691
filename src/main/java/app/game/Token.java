/*
 * Token keeps a byte and shows it as the frame column of a sprite sheet made with no image.
 */
package app.game;

import com.telderen.engine.ui.widget.SpriteSheet;

// Token
public class Token extends SpriteSheet {

	private byte token;

	public Token(byte token) {
		super(null, 0, 0);
		setToken(token);
	}

	public byte getToken() {
		return token;
	}

	public void setToken(byte token) {
		this.token = token;
		setFrameX(token);
	}

}
