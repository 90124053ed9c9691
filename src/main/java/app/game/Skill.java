package app.game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import app.data.SkillTable;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.SpriteSheet;

// Skill
public class Skill extends SpriteSheet implements SkillTable{

	private static final Image skillIcon = ConfigStore.images.load("ICON_SKILL");

	private byte skillId;
	private byte rank;
	private int cooldown;
	public static final int KIND_COUNT = 3;


	public Skill(Skill o) {
		this(o.skillId, o.rank);
	}

	/**
	 * Reads id then rank, the order toBytes writes them.
	 */
	public Skill(DataInputStream dis) throws Exception {
		this(dis.readByte(), dis.readByte());
	}

	public Skill(byte skillId, byte rank) {
		super(skillIcon, 16, 16);
		setSkillId(skillId);
		setRank(rank);
	}

	/**
	 * Two bytes, id then rank; cooldown is not stored and starts at 0.
	 */
	public byte[] toBytes() {
		byte[] b = new byte[2];
		b[0] = skillId;
		b[1] = rank;
		return b;
	}

	public int getSkillCostBase() {
		return costBase[getSkillId()];
	}

	public int getSkillRange() {
		// Range is looked up by kind, while the other lookups use the id.
		return range[getSkillKind()];
	}

	public int getCooldown() {
		return cooldown;
	}

	public int getSkillMaxCooldown() {
		return maxCooldown[getSkillId()];
	}

	public int getRank() {
		return rank;
	}

	public int getSkillPower() {
		return power[getSkillId()];
	}

	public int getSkillDuration() {
		return duration[getSkillId()];
	}

	//Kind looked up by skill id
	public byte getSkillKind() {
		return kind[getSkillId()];
	}

	public String getSkillCaption() {
		return ConfigStore.texts.lookup("SKILL_CAPTION_" + skillId);
	}

	public String getSkillName() {
		return ConfigStore.texts.lookup("SKILL_NAME_" + skillId);
	}

	public byte getSkillId() {
		return skillId;
	}

	public boolean isReady() {
		// Skill id 0 is never ready, whatever its cooldown.
		return cooldown <= 0 && getSkillId() > 0;
	}

	public void setFromBytes(byte[] b) {
		skillId = b[0];
		rank = b[1];
	}

	public void setRank(byte rank) {
		this.rank = rank;
	}

	public void setSkillId(byte skillId) {
		this.skillId = skillId;
		setFrameX(skillId);
	}

	public void reduceCooldown(long mills) {
		// Clamped at zero. Example: 300 minus 500 gives 0.
		cooldown=(int)Math.max(0,cooldown-mills);
	}

	public void resetCooldown() {
		cooldown = getSkillMaxCooldown();
	}

	/**
	 * The magic a cast costs, in the 1/1024 units that MapScene shifts by 10: the power, which the
	 * sheet shows in the 1/10000 units magic is kept in, rounded down.
	 */
	public int getCost() {
		return getSkillPower() * 10000 >> 10;
	}

	public byte getSkillType() {
		return getSkillKind();
	}

	/** Starts the cooldown after a cast. */
	public void markUsed() {
		resetCooldown();
	}

	/** The cooldown the skill bar fills up to. */
	public int getTarget() {
		return getSkillMaxCooldown();
	}
}
