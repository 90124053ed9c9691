package app.data;

public interface SkillTable {
	int[] costBase = {};
	int[] range = {};
	int[] maxCooldown = {};
	int[] power = {};
	int[] duration = {};
	byte[] kind = {};
}
