package com.telderen.engine.ui.widget;

import com.telderen.engine.config.Painter;

/**
 * Rectangle drawn in a single color.
 */
public class ColoredBox extends AnchoredBox {
	
	private boolean outlined;
	private int color;
	
	/** Constructor taking five arguments. */
	public ColoredBox(int x, int y, int width, int height, int color) {

		setBounds(x, y, width, height);
		setColorValue(color);// Pass color through.
	}

	/** Constructor taking no arguments. */
	public ColoredBox() {

		/* Do nothing. */
	}

	public void draw(Painter painter) {

		if (isOutlined()) {
			painter.setColorValue(getColor());
			painter.drawRect(getX(), getY(), getWidth(), getHeight());
		} else {
			/* Simple filled rectangle. */
			painter.setColorValue(getColor());
			painter.fillRect(getX(), getY(), getWidth(), getHeight());
		}
	}

	/* Getters. */

	/**
	 * Get the 8bit alpha value of the color.
	 * @return the alpha value of the color.
	 */
	public int getAlpha() {

		// >>> keeps alpha positive: 0x80000000 gives 128, where >> would give -128.
		return (getColor() & 0xFF000000) >>> 24;
	}

	/**
	 * Get the 8bit blue value of the color.
	 * @return the blue value of the color.
	 */
	public int getBlue() {

		return (getColor() & 0x000000FF) >> 0;
	}
	
	/** @return the ARGB color. */
	public int getColor() {
		
		return this.color;
	}

	/**
	 * Get the 8bit green value of the color.
	 * @return the green value of the color.
	 */
	public int getGreen() {

		return (getColor() & 0x0000FF00) >> 8;
	}


	public boolean isOutlined() {
		
		return outlined;
	}

	/**
	 * Get the 8bit red value of the color.
	 * @return the red value of the color.
	 */
	public int getRed() {

		return (getColor() & 0x00FF0000) >> 16;
	}

	
	/* Setters. */

	public void setAlpha(int a) {

		// Keep everything else intact. Effectively replace alpha byte.
		setColorValue(getColor() & 0x00FFFFFF | (a & 0xFF) << 24);
	}

	/**
	 * The argument is masked to 8 bits, so setBlue(0x1FF) sets blue to 0xFF. & binds tighter than
	 * |, so the old byte is cleared before the new one is merged. setRed and setGreen work the
	 * same way.
	 */
	public void setBlue(int b) {

		// Keep everything else intact. Effectively replace blue byte.
		setColorValue(getColor() & 0xFFFFFF00 | (b & 0xFF) << 0);
	}

	/** @param color the ARGB color. */
	public void setColorValue(int color) {
		
		// Stored as ARGB. Painter.setColorValue passes it to Graphics.setColor, which drops the
		// alpha byte.
		this.color = color;
	}

	/** Another name of setColorValue. */
	public void setColor(int color) {

		setColorValue(color);
	}

	public void setGreen(int g) {
	
		// Keep everything else intact. Effectively replace green byte.
		setColorValue(getColor() & 0xFFFF00FF | (g & 0xFF) << 8);
	}

	public void setOutlined(boolean outlined) {
	
		this.outlined = outlined;
	}

	public void setRed(int r) { 

		// Keep everything else intact. Effectively replace red byte.
		setColorValue(getColor() & 0xFF00FFFF | (r & 0xFF) << 16);
	}

}
