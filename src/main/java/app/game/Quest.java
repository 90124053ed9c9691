/*
 * Quest tracks one quest's id, stage and progress count, and reads its kind, level, goal and
 * bonuses from a fixed table row chosen by the id. It is a sprite sheet of 16-pixel frames whose
 * column follows the kind and whose row follows the stage.
 */
package app.game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.SpriteSheet;

// Quest
public class Quest extends SpriteSheet {

	public static final Image questIcon = ConfigStore.images
			.load("ICON_QUEST");

	//   Type; activation level; goal; A/B/reward
	private static final byte[][] questTable = {
		{0,0,12,0,0,0},
		{0,0,1,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
		{0,0,12,0,0,0},
	};

	public static final byte STATUS_NONE = (byte)0;// Not accepted
	public static final byte STATUS_ACTIVE= (byte)1;// Accepted
	public static final byte STATUS_DONE= (byte)2;// Completed

	private byte questId;
	private byte stage;
	private byte count;

	/**
	 * Reads the id, stage and count in that order, which are the same three bytes that toBytes
	 * writes and loadFrom takes.
	 */
	public Quest(DataInputStream dis) throws Exception {
		this(dis.readByte(), dis.readByte(), dis.readByte());
	}

	public Quest(Quest q) {
		this(q.questId, q.stage, q.count);
	}

	public Quest(byte questId, byte stage, byte count) {
		super(questIcon, 16, 16);
		setQuestId(questId);
		setStage(stage);
		setCount(count);
	}

	public Quest(byte questId) {
		this(questId, (byte)0, (byte) 0);
	}

	/**
	 * The count is capped at the goal, and the quest is marked done once the goal is reached: with
	 * goal 12, count 10 and n 5, the count becomes 12 and the stage becomes STATUS_DONE.
	 */
	public void advance(byte n) {
		setCount((byte)Math.min(getGoal(), getCount() + n));
		if (getCount() >= getGoal()) {
			setStage(STATUS_DONE);
		}
	}

	public byte[] toBytes() {
		byte[] b = new byte[3];
		b[0] = questId;
		b[1] = stage;
		b[2] = count;
		return b;
	}

	//reward
	public byte getReward() {
		return questTable[getQuestId()][5];
	}

	public byte getQuestId() {
		return questId;
	}

	public byte getBonusA() {
		return questTable[getQuestId()][3];
	}

	public byte getBonusB() {
		return questTable[getQuestId()][4];
	}

	//Quest name corresponding index
	public String getTitle() {
		return ConfigStore.texts.lookup("QUEST_TITLE_" + getQuestId());
	}

	public byte getKind() {
		return questTable[getQuestId()][0];// Type corresponding index
	}

	public byte getStage() {
		return stage;
	}

	public byte getCount() {
		return count;
	}

	//Quest goal
	public byte getGoal() {
		return questTable[getQuestId()][2];// Goal corresponding index
	}

	//Description
	public String getDescription() {
		return ConfigStore.texts.lookup("QUEST_TREM_" + getQuestId());
	}

	//Activation level
	public byte getLevelRequired() {
		return questTable[getQuestId()][1];// Level corresponding index
	}

	/**
	 * Only the stage goes back to not accepted; the id and count are kept.
	 */
	public void reset() {
		setStage(STATUS_NONE);
	}

	public void loadFrom(byte[] bytes) {
		setQuestId(bytes[0]);
		setStage(bytes[1]);
		setCount(bytes[2]);
	}

	public void setQuestId(byte questId) {
		this.questId = questId;
		// The frame column shows the kind, so a new id can change the icon.
		setFrameX(getKind());
	}

	public void setStage(byte stage) {
		this.stage = stage;
		// The frame row follows the status value.
		setFrameY(stage);
	}

	public void setCount(byte count) {
		this.count = count;
	}
	
	
	public static final int KIND_COUNT = 3;// Types
}
