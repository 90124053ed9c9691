package com.telderen.engine.ui.widget;

import com.telderen.engine.config.Drawable;
import com.telderen.engine.config.Painter;
import javax.microedition.lcdui.Font;

/**
 * Single line of text drawn with the default font.
 */
public class TextLabel extends ColoredBox {

	/** Default font. */
	public static Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	private String text;

	/**
	 * Constructor taking 1 arg.
	 * @param text the String for the message text.
	 */
	public TextLabel(String text) {
		
		setText(text);
	}

	public void draw(Painter painter) {

		painter.setColorValue(getColor());
		// Vertically centred text is drawn from its top edge, raised by half the font height.
		switch (getAlignment()) {

			// Graphics.drawString does not accept VCENTER, so the text is drawn from its top edge.
			// With a font height of 14 and a y of 50, the top lands at 43.
			case Drawable.ANCHOR_CENTER :
				painter.drawString(getText(), getX(), getY()
					- (getFontHeight() >> 1), Drawable.ANCHOR_TOP_HCENTER);
				break;
			case Drawable.ANCHOR_VCENTER_LEFT :
				painter.drawString(getText(), getX(), getY()
					- (getFontHeight() >> 1), Drawable.ANCHOR_TOP_LEFT);
				break;
			case Drawable.ANCHOR_VCENTER_RIGHT :
				painter.drawString(getText(), getX(), getY()
					- (getFontHeight() >> 1), Drawable.ANCHOR_TOP_RIGHT);
				break;
			default :
				// Any other alignment is passed to drawString unchanged, so it must be an anchor
				// that is valid for text.
				painter.drawString(getText(), getX(), getY(), getAlignment());
		}

	}
	
	/**
	 * Get the height of the default font.
	 * @return int height of the font
	 */
	public static int getFontHeight() {

		return FONT.getHeight();
	}

	/**
	 * Get the width of a single wide character in the default font.
	 * @return int width of the character
	 */
	public static int getCharWidth() {

		// wrapText uses this width as a margin when breaking at "|s".
		return getStringWidth("\u4E00");
	}

	/**
	 * Get the width of an entire String with respect to the default font.
	 * @param str the string to be measured.
	 * @return int width of string.
	 */
	public static int getStringWidth(String str) {

		return FONT.stringWidth(str);
	}

	
	public String getText() {
		
		return this.text;
	}

	
	public void setText(String str) {
		
		this.text = str;
		// The size always follows the text. A null text fails here in Font.stringWidth.
		setSize(getStringWidth(str), getFontHeight());
	}

}
