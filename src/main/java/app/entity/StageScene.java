package app.entity;

import app.scene.BaseScreen;

/** The player. */
public class StageScene extends Unit {

	public StageScene(BaseScreen world, int unitType) {
		super(world, unitType);
	}

	public int getPlayMillis() { return 0; }
	public int getLimitMillis() { return 0; }
	public int getMark() { return 0; }
	public void showIntro() { }
	public void addMagic(int magic) { }
	public void addHealth(int health) { }
	public void register(MapChest chest) { }
	public void unregister(MapChest chest) { }
	public void setRunning(boolean stale) { }
	public boolean useSkill(int kind) { return false; }
	public void stepShots() { }
	public void fireVolley() { }
}
