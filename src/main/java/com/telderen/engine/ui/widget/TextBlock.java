package com.telderen.engine.ui.widget;

import com.telderen.engine.config.Painter;
import com.telderen.engine.entity.Rectangle;
import java.util.Vector;

/**
 * Class representing a text block widget.
 */
public class TextBlock extends ColoredBox {

	private int scrollY;
	private int scrollSpeed;
	private int padding;
	private String[] lines;
	private int lineCount;
	private boolean overflowing;
	private int lineSpacing = 2;
	
	/**
	 * Constructor taking three arguments.
	 * @param text the String for the message text.
	 * @param width the desired width of the TextBlock.
	 * @param height the desired height of the TextBlock.
	 */
	public TextBlock(String text, int width, int height) {

		setText(text, width, height);
	}

	public void draw(Painter painter) {

		// Restored at the end so that clipping to this box does not affect later drawing.
		// setClip(this) is also capped by the Painter bounds.
		Rectangle safeClip = painter.getClip();

		painter.setClip(this);
		painter.setColorValue(getColor());
		for (int i = 0; i < lineCount; i++) {
			// With a 14-pixel font, spacing 2 and scrollY 20, line 0 sits at -20 and is skipped,
			// while line 1 at -4 is drawn and clipped.
			int drawY = i * (TextLabel.getFontHeight() + lineSpacing) - scrollY;
			if (drawY <= - TextLabel.getFontHeight() - lineSpacing) {
				continue;
			}
			// The lines are in order, so once one starts below the box all the rest do too.
			if (drawY >= getHeight()) {
				break;
			}
			painter.drawString(lines[i],
				getX(),
				getY() + drawY,
				getAlignment()
			);
		}
		painter.setClip(safeClip);
	}

	/**
	 * Get the height of the contents block rendered.
	 * @return the height of the contents block rendered
	 */
	public int getContentHeight() {
		
		// Includes the spacing after the last line: three lines of a 14-pixel font give 48.
		return lineCount * (TextLabel.getFontHeight() + lineSpacing);
	}

	public boolean isOverflowing() {
		
		return overflowing;
	}

	public int getLineCount() {
		
		return lineCount;
	}

	public int getScrollSpeed() {
		
		return scrollSpeed;
	}

	public int getScrollY() {
		
		return scrollY;
	}
	
	public String[] getLines() {
		
		return lines;
	}

	public void setScrollY(int p) {
		
		this.scrollY = p;
	}

	public void setScrollSpeed(int p) {
		
		this.scrollSpeed = p;
	}

	public void setText(String text, int width, int height) {

		setSize(width, height);// Pass to inherited.
		
		// Initialise the for the text wrapping.
		this.lines = wrapText(text, getWidth());
		this.lineCount = lines.length;
		// New text always starts scrolled to the top.
		setScrollY(0);

		// Re-calculate if text is overflowing block. 
		if (getContentHeight() > getHeight()) {
			this.overflowing = true;
		}
		else {
			this.overflowing = false;
		}
	}

	/**
	 * Safe string wrapping algorithm, based on pixel width of the text that is to follow.
	 * "|n" starts a new line, "|s" adds a space that may end the line.
	 * @param text a preset string.
	 * @param width a given amount of pixels that limit the string range
	 * @return the lines that fit into the specified range.
	 */
	public static final String[] wrapText(String text, int width) {

		int len = text.length();
		Vector v = new Vector(len);// Vector house for strings.
		String str = null;

		StringBuffer buff = new StringBuffer();

		for (int i = 0; i < len; i++) {

			char c = text.charAt(i);
			if (c == '|') {
				// The character after '|' is always consumed, so a trailing '|' with nothing after
				// it throws.
				switch (text.charAt(++i)) {
					case 'n' :
						v.addElement(buff.toString());
						str = null;
						buff = new StringBuffer();
						break;
					case 's' :
						buff.append(" ");
						str = buff.toString() + "\u554A";// Reserve room for one more wide character.
						// At "|s" the line breaks early if the line, one reserved wide character
						// and one more wide character would exceed the width. This lets lines end
						// at spaces.
						if (TextLabel.getStringWidth(str)
							+ TextLabel.getCharWidth() > width) {

							v.addElement(buff.toString());
							str = null;
							buff = new StringBuffer();
						}
						break;
					default :
						// Unknown escape tag.
				}
				// An unknown tag is dropped together with its letter.
				continue;// The escape tag is not part of the text.
			}
			buff.append(c);
			str = buff.toString() + "\u554A";// Reserve room for one more wide character.
			// The break comes after the character that overflows, so that character stays on the
			// line. A single character wider than the width still forms its own line.
			if (TextLabel.getStringWidth(str) > width) {

				// Add current string to vector.
				v.addElement(buff.toString());
				str = null;
				buff = new StringBuffer();
			}
		}
		// The last partial line is kept. A text ending in "|n" adds no empty line, but "|n|n"
		// inside the text does. Empty text gives zero lines.
		if (!buff.toString().equals("")) {
			v.addElement(buff.toString());
		}
		String[] lines = new String[v.size()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = (String) v.elementAt(i);
		}
		return lines;
	}

	public void setPadding(int padding) {

		this.padding = padding;
	}

	public void setLineSpacing(int lineSpacing) {

		this.lineSpacing = lineSpacing;
	}
}
