/*
 * Shows details for one skill. The skill entity is placed with its name and rank, followed by rows
 * for mana cost, release time and cooldown, a caption text block and a back button. Back leaves
 * and pushes a new SkillSetScene.
 */
package app.screen;

import app.game.Skill;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

public class SkillDetailScreen extends PanelScreen {

	private TextBlock manaBar;

	private TextLabel cooldownLabel;

	private TextLabel cooldownValue;

	private TextLabel manaCostLabel;

	private TextLabel manaCostValue;

	private TextLabel releaseTimeLabel;

	private TextLabel releaseTimeValue;

	private TextLabel nameLabel;

	private Skill skill;

	public SkillDetailScreen(Viewport viewport, Skill skill) {
		super(viewport);
		this.skill = skill;
	}

	public void enter() {
		super.enter();

		// The given skill entity itself is attached to this panel.
		skill.setLocation(4,6);
		skill.attachTo(getPanel());
		addChild(skill);

		// The rank is appended in parentheses followed by 级.
		nameLabel = new TextLabel(skill.getSkillName() + " ( "
				+ skill.getRank() + "级 )");
		nameLabel.setColorValue(skill.getSkillRange());
		nameLabel.setLocation(24, 14);
		nameLabel.attachTo(getPanel());
		nameLabel.setAlignment(ANCHOR_VCENTER_LEFT);
		addChild(nameLabel);

		manaCostLabel = new TextLabel("消耗魔力");
		manaCostLabel.setColorValue(0xff);
		manaCostLabel.setLocation(8, 30);
		manaCostLabel.attachTo(getPanel());
		addChild(manaCostLabel);

		// The value comes from getSkillPower and is right-aligned 16 px in from the panel width,
		// level with its label. The rows sit 24 px apart at y 30, 54 and 78.
		manaCostValue = new TextLabel(String.valueOf(skill.getSkillPower()));
		manaCostValue.setColorValue(0xff);
		manaCostValue.setLocation(getPanel().getWidth() - 16, 30);
		manaCostValue.attachTo(getPanel());
		manaCostValue.setAlignment(ANCHOR_TOP_RIGHT);
		addChild(manaCostValue);

		releaseTimeLabel = new TextLabel("释放时间");
		releaseTimeLabel.setColorValue(0xff);
		releaseTimeLabel.setLocation(8, 54);
		releaseTimeLabel.attachTo(getPanel());
		addChild(releaseTimeLabel);

		// Durations under 1000 show 瞬间. Otherwise the value is divided by 1000 with integer
		// division, so 2500 shows "2秒".
		releaseTimeValue = new TextLabel(skill.getSkillDuration() < 1000 ? "瞬间" : skill.getSkillDuration() / 1000
				+ "秒");
		releaseTimeValue.setColorValue(0xff);
		releaseTimeValue.setLocation(getPanel().getWidth() - 16, 54);
		releaseTimeValue.attachTo(getPanel());
		releaseTimeValue.setAlignment(ANCHOR_TOP_RIGHT);
		addChild(releaseTimeValue);

		cooldownLabel = new TextLabel("冷却时间");
		cooldownLabel.setColorValue(0xff);
		cooldownLabel.setLocation(8, 78);
		cooldownLabel.attachTo(getPanel());
		addChild(cooldownLabel);

		// The same integer division applies here, so 1500 shows "1秒" and anything under 1000 shows
		// "0秒".
		cooldownValue = new TextLabel(skill.getSkillMaxCooldown() / 1000
				+ "秒");
		cooldownValue.setColorValue(0xff);
		cooldownValue.setLocation(getPanel().getWidth() - 16, 78);
		cooldownValue.attachTo(getPanel());
		cooldownValue.setAlignment(ANCHOR_TOP_RIGHT);
		addChild(cooldownValue);


		// Holds the skill caption text as a block starting at y = 110. It is 24 px narrower than the
		// panel and 120 px shorter.
		manaBar = new TextBlock(skill.getSkillCaption(), getPanel().getWidth() - 24, getPanel()
			.getHeight()
				- 120);
		manaBar.setLocation(8, 110);
		manaBar.attachTo(getPanel());
		addChild(manaBar);

		ButtonWidget end = new ButtonWidget(this, ConfigStore.strings
			.getString("BUTTON_OTHER_BREAK"));
		end.setIconFrame(19);
		end.attachTo(getPanel());
		end.setLocation(getPanel().getWidth() - 92, getPanel().getHeight() - 28);

		addChild(end);
	}

	public void keyPressed(int keyState) {
		if (getState() == STATE_MOVE) {
			switch (keyState) {
			    
			    // 通过检查键盘按下值来判断按了哪个按键
				case 262144: // back
					// leave() runs first, then a fresh SkillSetScene is pushed.
					leave();
					getViewport().addBehavior(new SkillSetScene(getViewport()));
					break;
			}
		}
	}
}
