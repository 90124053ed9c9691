package com.telderen.engine.ui.widget;

import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;

/**
 * Text block that reveals its text one character at a time.
 */
public class Typewriter extends TextBlock {
	
	/*
	 * Delays in milliseconds between two characters, indexed by speed.
	 */
	private static final int[] DELAYS = { 0, 100, 250, 500 };
	
	/**
	 * pageOffset is the index of the page's first line. lineIndex counts from there, and charIndex
	 * is the number of characters revealed out of charCount on that line.
	 */
	private int pageOffset;
	private int maxLines;
	private int speedIndex;
	private int lineIndex;
	private int visibleLines;
	private int charIndex;
	private int charCount;
	private int delayCounter;
	private String[] texts;
	private int stringIndex;
	private int stringCount;
	// 0: typing or page full, 1: another text follows, 2: all texts shown.
	private byte state;
	private boolean finished;
	/**
	 * This affects drawing only. maxLines in setText always assumes a spacing of 2.
	 */
	private int lineSpacing = 2;
	
	/**
	 * Constructor for the Typewriter taking a single String.
	 * @param text the text to plug into the textbox
	 * @param width the width if the typewriter box
	 * @param height the height if the typewriter box
	 */
	public Typewriter(String text, int width, int height) {
		// super calls the overriding setText, which sets maxLines, charCount, visibleLines and the
		// indices before this class's field initializers run. These fields must stay without
		// initializers, or the initializers would reset them.
		super(text, width, height);
		texts = new String[1];
		texts[0] = text;
		stringCount = texts.length;
		stringIndex = 0;

	}
	
	/**
	 * Constructor for the Typewriter taking a string array.
	 * @param texts the texts to plug into the textbox
	 * @param width the width if the typewriter box
	 * @param height the height if the typewriter box
	 */
	public Typewriter(String[] texts, int width, int height) {
		// An empty array fails on texts[0].
		super(texts[0], width, height);
		this.texts = texts;
		stringCount = texts.length;
		stringIndex = 0;
	}

	/** Reveal characters until the page or the text is complete. */
	public void advance() {

		if (isFinished()) {

			return;
		}
		// Capped at charCount so the index never runs past the end of the line.
		charIndex = Math.min(charIndex + 1, charCount);
		if (charIndex < charCount) {
			state = 0;
		} else if (lineIndex + pageOffset >= getLineCount() - 1) {
			// Last line of the text.
			setFinished(true);
			if (stringIndex < stringCount - 1) {
				state = 1;
			} else {
				state = 2;
			}
		} else if (lineIndex < visibleLines - 1) {
			lineIndex++;
			charIndex = 0;
			charCount = getLines()[lineIndex + pageOffset].length();
		} else {
			// Page full, wait for the next page.
			setFinished(true);
			state = 0;
		}
		// Recurses until finished is set at a page end or text end, so a single call reveals the
		// rest of the page. The depth grows by about one per remaining character and line.
		advance();
	}

	public void draw(Painter painter) {

		painter.setColorValue(getColor());
		// Only the lines up to lineIndex are drawn, and the current line is cut at charIndex.
		for (int i = 0; i < Math.min(maxLines, visibleLines); i++) {
			if (i == lineIndex) {
				painter.drawString(getLines()[i + pageOffset].substring(0, charIndex),
					getX(),
					getY() + i * (TextLabel.getFontHeight() + lineSpacing),
					getAlignment()
				);
			} else if (i < lineIndex) {
				painter.drawString(getLines()[i + pageOffset],
					getX(),
					getY() + i * (TextLabel.getFontHeight() + lineSpacing),
					getAlignment()
				);
			}
		}
	}

	public int getCharCount() {
		
		return charCount;
	}

	public int getCharIndex() {
		
		return charIndex;
	}

	public int getMaxLines() {
		
		return maxLines;
	}

	public int getPageOffset() {
		
		return pageOffset;
	}

	public byte getState() {
		
		return state;
	}

	public int getStringIndex() {
		
		return stringIndex;
	}

	public int getVisibleLines() {
		
		return visibleLines;
	}
	
	/**
	 * Check if the typewriter has finished its run.
	 * @return true if it has finished
	 */
	public boolean isFinished() {

		return finished;
	}

	public int getLineIndex() {
		
		return lineIndex;
	}

	/** Reveal the next character once the delay has passed. */
	public void onTick(TimeStamp timeStamp) {

		if (isFinished()) {

			return;
		}
		// The counter counts down by elapsed milliseconds, and the overshoot carries over. At
		// speed 1 with 40 ms ticks it goes 100, 60, 20, -20; the next tick reveals a character and
		// leaves 80. Speed 0 reveals a character on every tick.
		if (delayCounter > 0) {
			delayCounter -= timeStamp.getTime();
		} else {
			// speedIndex must be 0 to 3, the DELAYS range, or this index throws.
			delayCounter += DELAYS[speedIndex];
			charIndex = Math.min(charIndex + 1, charCount);

			if (charIndex < charCount) {
				state = 0;
			} else if (lineIndex + pageOffset>= getLineCount() - 1) {
				// Last line of the text.
				setFinished(true);
				if (stringIndex < stringCount - 1) {
					state = 1;
				} else {
					state = 2;
				}
			} else if (lineIndex < visibleLines - 1) {
				lineIndex++;
				charIndex = 0;
				charCount = getLines()[lineIndex + pageOffset].length();
			} else {
				// Page full, wait for the next page.
				setFinished(true);
				state = 0;
			}
		}
	}

	/**
	 * Load the next text, go to the next page or reveal the rest of the current page.
	 */
	public void nextPage() {

		if (isFinished()) {
			switch (getState()) {
				case 1:
					if (stringIndex < stringCount - 1) {
						stringIndex++;
						// The overriding setText resets the page, line and character indices and
						// clears finished.
						setText(texts[stringIndex], getWidth(), getHeight());
						break;
					}
					state = 2;
					break;
				case 0:
					setFinished(false);
					// Advances by the number of lines on the page just shown.
					pageOffset += visibleLines;
					state = 0;
					lineIndex = 0;
					charIndex = 0;
					charCount = getLines()[lineIndex+pageOffset].length();
					// Lines past the end of the text are never reached. advance finishes on the
					// last line before lineIndex moves on, and draw skips lines after lineIndex.
					visibleLines = Math.min(maxLines, getLineCount());
					break;
				default:
					break;
			}

		} else {
			advance();
		}
	}
	
	/** 
	 * Set if the typewriter has finished it's presentation
	 * @param finished true if it has finished
	 */
	public void setFinished(boolean finished) {
		
		this.finished = finished;
	}

	/** Set the typewriter scroll speed. */
	public void setSpeed(int i) {

		this.speedIndex = i;
	}

	public void setText(String text, int width, int height) {
		super.setText(text, width, height);
		// Lines that fit into the height less 8 pixels, at the default spacing of 2.
		maxLines = (getHeight() - 8) / (TextLabel.getFontHeight() + 2);
		pageOffset = 0;
		lineIndex = 0;
		charIndex = 0;
		charCount = 0;
		state = 0;
		setFinished(false);
		// Empty text wraps to no lines, so this index throws.
		charCount =getLines()[lineIndex].length();
		// With a height of 60 and a 14-pixel font, maxLines is (60 - 8) / 16 = 3, so five wrapped
		// lines give visibleLines 3.
		visibleLines = Math.min(maxLines, getLineCount());
	}
	
	public void setLineSpacing(int spacing) {

		lineSpacing = spacing;
	}
	
}
