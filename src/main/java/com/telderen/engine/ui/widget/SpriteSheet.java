package com.telderen.engine.ui.widget;

import javax.microedition.lcdui.Image;

/**
 * Image box that draws one frame of a grid of equally sized frames.
 */
public class SpriteSheet extends ImageBox {

	private int columns;
	private int frameY;
	private int frameX;
	private int frameColumn;


	/**
	 * Constructor taking the image and the frame size.
	 * @param image the image to place into the ImageBox.
	 * @param width the width of a frame
	 * @param height the height of a frame
	 */
	public SpriteSheet(Image image, int width, int height) {
		// ImageBox's constructor calls the overriding setImage, so columns is set here. The field
		// must keep no initializer, or it would be reset.
		super(image, width, height);
	}


	/* Getters. */

	public int getColumns() {
		
		return columns;
	}

	/**
	 * Get the frame x index of the frame to render.
	 * @return x index of the frame to render
	 */
	public int getFrameX() {
		
		return frameX;
	}

	/**
	 * Get the frame y index of the frame to render.
	 * @return y index of the frame to render
	 */
	public int getFrameY() {

		return frameY;
	}

	/**
	 * Set the frame to render using the frame number.
	 * @param frame the frame number
	 */
	public void setFrame(int frame) {

		// With 4 columns, frame 6 is column 2 of row 1.
		setFrameX(frame % getColumns());
		setFrameY(frame / getColumns());
	}

	public void setFrameX(int x) {
		
		frameX = x;
		setSourceX((frameColumn + getFrameX()) * getWidth());
	}

	/** The column where the frames counted by setFrameX start. */
	public void setFrameColumn(int column) {
		frameColumn = column;
		setFrameX(getFrameX());
	}

	public void setFrameY(int y) {
		
		if (y < 0)
			return;
		this.frameY = y;
		setSourceY(getFrameY() * getHeight());
	}

	/* Setters. */

	public void setImage(Image image, int width, int height) {

		// This will define sprite dimensions.
		super.setImage(image, width, height);
		// At least 1, so setFrame never divides by zero when a frame is wider than the image.
		columns = Math.max(1,image.getWidth() / width);
	}

}
