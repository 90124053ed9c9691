package app.data;

/** A row per skill id 0-21 (0 is no skill), except range, which is a colour per kind 0-2. */
public interface SkillTable {
	/** A base cost that Skill.getSkillCostBase gives; no cast reads it. */
	int[] costBase = {0, 100, 150, 120, 200, 180, 250, 220, 300, 260, 350, 150,
			200, 250, 300, 350, 400, 300, 350, 400, 450, 500};
	/** The colour of the skill's name, by kind: 0 blow, 1 blast, 2 heal. */
	int[] range = {0xFF8040, 0x40A0FF, 0x40E060};
	/** ms before the skill can be cast again. */
	int[] maxCooldown = {0, 2000, 3000, 4000, 5000, 3000, 6000, 5000, 8000, 6000, 9000, 4000,
			5000, 6000, 7000, 8000, 10000, 6000, 8000, 9000, 12000, 15000};
	/** Magic a cast costs, as the sheet and the status screens show it (Skill.getCost). */
	int[] power = {0, 10, 15, 12, 20, 18, 25, 22, 30, 26, 35, 15,
			20, 25, 30, 35, 40, 30, 35, 40, 45, 50};
	/** ms the cast lasts; under 1000 is instant. */
	int[] duration = {0, 500, 500, 800, 1000, 500, 1500, 800, 2000, 1000, 2000, 500,
			800, 1000, 1500, 2000, 2500, 1000, 1500, 2000, 2500, 3000};
	byte[] kind = {0, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1,
			2, 0, 1, 2, 0, 1, 2, 0, 1, 2};
}
