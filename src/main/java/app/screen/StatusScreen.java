/*
 * Builds a character sheet from GameState: five info rows, two experience rows, and eight ability
 * values in a two-column grid with a cursor. Arrow keys move the cursor over the ability icons.
 * Confirm spends one ability point to add that stat's growth rate to GameState.tallies and to the
 * shown value. The back key calls player.markStatsStale(false) and opens MainMenuScreen.
 */
package app.screen;

import app.game.GameState;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.Entity;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.ImageBox;
import com.telderen.engine.ui.widget.SpriteSheet;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

public class StatusScreen extends PanelScreen {
   private CursorSprite cursor;
   private ImageBox[] abiRows;
   private TextLabel expLabel;
   private TextLabel[] valueLabels;
   /**
    * Index into the eight abilities, laid out as two columns by four rows, with even indices on
    * the left and odd on the right. Unlike in EquipSelectScreen it belongs to the instance and
    * starts at 0 each time.
    */
   private int cursorIndex = 0;
   private int[] abiValues;

   public StatusScreen(Viewport viewport) {
      super(viewport);
   }

   public void enter() {
      super.enter();

      // 创建标题
      TitleBanner titleBanner = new TitleBanner(this, ConfigStore.texts.getText("TITLE_STATUS"));
      titleBanner.set(0, 0);
      titleBanner.setPosition(this);
      this.add(titleBanner);

      // 创建角色单位图标
      SpriteSheet unitSprite = new SpriteSheet(ConfigStore.imageCache.getImage("UNIT_0"), 32, 48);
      unitSprite.setFrameX(1);
      unitSprite.setFrameY(2);
      unitSprite.set(170, 32);
      unitSprite.setPosition(this.getPanel());
      this.add(unitSprite);

      // 显示角色属性标签
      int labelY = 16;
      String[] infoIconNames = new String[]{"word/const", "word/job", "word/level", "word/abipot", "word/coin"};

      for(int i = 0; i < infoIconNames.length; ++i) {
         // 创建背景框
         Entity colorBox = new ColoredBox(4, labelY + i * 24, 144, 12, 15777695);
         colorBox.setPosition(this.getPanel());
         this.add(colorBox);

         // 创建标签图标
         ImageBox labelIcon = new ImageBox(ConfigStore.imageCache.loadImage(infoIconNames[i]));
         labelIcon.setPosition(this.getPanel());
         // Icons start 6 pixels above their box, overhanging its top.
         labelIcon.set(8, labelY - 6 + i * 24);
         this.add(labelIcon);
      }

      // 显示角色信息（使用 presetIndex）
      int infoY = 28;
      TextLabel constLabel = new TextLabel(ConfigStore.texts.getText("HERO_CONST_" + GameState.presetIndex));
      constLabel.setColor(3801088);
      constLabel.setAlignment(ANCHOR_BOTTOM_RIGHT);
      constLabel.setPosition(this.getPanel());
      constLabel.set(144, infoY);
      this.add(constLabel);
      infoY += 24;

      TextLabel jobLabel = new TextLabel(ConfigStore.texts.getText("HERO_JOB_" + GameState.presetIndex));
      jobLabel.setColor(3801088);
      jobLabel.setAlignment(ANCHOR_BOTTOM_RIGHT);
      jobLabel.setPosition(this.getPanel());
      jobLabel.set(144, infoY);
      this.add(jobLabel);
      infoY += 24;

      TextLabel levelLabel = new TextLabel(String.valueOf(GameState.heroLevel));
      levelLabel.setColor(3801088);
      levelLabel.setAlignment(ANCHOR_BOTTOM_RIGHT);
      levelLabel.setPosition(this.getPanel());
      levelLabel.set(144, infoY);
      this.add(levelLabel);
      infoY += 24;

      // Holds the ability point count, the fourth info row; it is kept as a field so the confirm
      // key can refresh it.
      this.expLabel = new TextLabel(String.valueOf(GameState.abilityPoints));
      this.expLabel.setColor(3801088);
      this.expLabel.setAlignment(ANCHOR_BOTTOM_RIGHT);
      this.expLabel.setPosition(this.getPanel());
      this.expLabel.set(144, infoY);
      this.add(this.expLabel);
      infoY += 24;

      TextLabel goldLabel = new TextLabel(String.valueOf(GameState.gold));
      goldLabel.setColor(3801088);
      goldLabel.setAlignment(ANCHOR_BOTTOM_RIGHT);
      goldLabel.setPosition(this.getPanel());
      goldLabel.set(144, infoY);
      this.add(goldLabel);

      // 显示经验标签
      int expY = 226;
      String[] expLabels = new String[]{"word/exp_cur", "word/exp_next"};

      for(int i = 0; i < expLabels.length; ++i) {
         // Experience rows span the panel width less 4 on each side. Their values at 238 and 262
         // line up with the box bottoms, 226 + 12 and 250 + 12.
         Entity expBox = new ColoredBox(4, expY + i * 24, this.getPanel().getWidth() - 8, 12, 15777695);
         expBox.setPosition(this.getPanel());
         this.add(expBox);

         ImageBox expIcon = new ImageBox(ConfigStore.imageCache.loadImage(expLabels[i]));
         expIcon.setPosition(this.getPanel());
         expIcon.set(8, expY - 6 + i * 24);
         this.add(expIcon);
      }

      // 显示当前经验和下级经验
      int expValueY = 238;
      TextLabel curExpLabel = new TextLabel(String.valueOf(GameState.experience));
      curExpLabel.setColor(3801088);
      curExpLabel.setAlignment(ANCHOR_BOTTOM_RIGHT);
      curExpLabel.setPosition(this.getPanel());
      curExpLabel.set(this.getPanel().getWidth() - 12, expValueY);
      this.add(curExpLabel);
      expValueY += 24;

      TextLabel nextExpLabel = new TextLabel(String.valueOf(GameState.threshold));
      nextExpLabel.setColor(3801088);
      nextExpLabel.setAlignment(ANCHOR_BOTTOM_RIGHT);
      nextExpLabel.setPosition(this.getPanel());
      nextExpLabel.set(this.getPanel().getWidth() - 12, expValueY);
      this.add(nextExpLabel);

      // 显示能力值
      int abiY = 128;
      this.abiValues = new int[8];
      // sumSquadStats must return at least eight entries, since it is read at every ability index.
      int[] squadBonus = GameState.sumSquadStats();

      for(int i = 0; i < this.abiValues.length; ++i) {
         // Each value sums four sources. Later increments change only tallies, so abiValues is
         // adjusted by the same amount rather than recomputed.
         this.abiValues[i] += GameState.baseStats[i] + GameState.levels[i] + GameState.tallies[i] + squadBonus[i];
      }

      this.valueLabels = new TextLabel[this.abiValues.length];
      this.abiRows = new ImageBox[this.abiValues.length];

      for(int i = 0; i < this.valueLabels.length; ++i) {
         // 创建能力图标
         this.abiRows[i] = new ImageBox(ConfigStore.imageCache.loadImage("word/abi_" + i));
         // Ability 5 is column 1, row 2: its icon is at (120, 176) and its value's right edge at
         // (212, 192).
         this.abiRows[i].set(12 + i % 2 * 108, abiY + i / 2 * 24);
         this.abiRows[i].setPosition(this.getPanel());
         this.add(this.abiRows[i]);

         // 创建能力数值
         this.valueLabels[i] = new TextLabel(String.valueOf(this.abiValues[i]));
         this.valueLabels[i].set(104 + i % 2 * 108, abiY + 16 + i / 2 * 24);
         this.valueLabels[i].setAlignment(ANCHOR_BOTTOM_RIGHT);
         this.valueLabels[i].setPosition(this.getPanel());
         this.add(this.valueLabels[i]);
      }

      // 创建光标
      this.cursor = new CursorSprite(this);
      this.cursor.set(8, 8);
      // The cursor is placed relative to an ability icon, so moving it means re-anchoring it to
      // another icon.
      this.cursor.setPosition(this.abiRows[this.cursorIndex]);
      this.add(this.cursor);

      // 创建"属性加成"按钮
      ButtonWidget upBtn = new ButtonWidget(this, ConfigStore.texts.getText("BUTTON_STATUS_UP"));
      upBtn.setIconFrame(18);
      upBtn.set(4, this.getPanel().getHeight() - 28);
      upBtn.setPosition(this.getPanel());
      this.add(upBtn);

      // 创建"返回"按钮
      ButtonWidget backBtn = new ButtonWidget(this, ConfigStore.texts.getText("BUTTON_OTHER_BREAK"));
      backBtn.set(this.getPanel().getWidth() - 92, this.getPanel().getHeight() - 28);
      backBtn.setIconFrame(19);
      backBtn.setPosition(this.getPanel());
      this.add(backBtn);
   }

   public void keyPressed(int keyCode) {
      if (this.getState() == STATE_MOVE) {
         // Only these codes move the cursor; the 4, 16, 64 and 256 codes that EquipSelectScreen
         // also accepts are ignored here.
         switch(keyCode) {
            case 4096:
               // 上移
               if (this.cursorIndex > 1) {
                  this.cursorIndex -= 2;
                  this.cursor.setPosition(this.abiRows[this.cursorIndex]);
               }
               break;
            case 16384:
               // 向左移动
               if (this.cursorIndex % 2 == 1) {
                  --this.cursorIndex;
                  this.cursor.setPosition(this.abiRows[this.cursorIndex]);
               }
               break;
            case 65536:
               // 向右移动
               if (this.cursorIndex % 2 == 0 && this.cursorIndex < 7) {
                  ++this.cursorIndex;
                  this.cursor.setPosition(this.abiRows[this.cursorIndex]);
               }
               break;
            case 8192:
               // 下移
               if (this.cursorIndex < 6) {
                  this.cursorIndex += 2;
                  this.cursor.setPosition(this.abiRows[this.cursorIndex]);
               }
               break;
            case 32768:
            case 131072:
               // 确认属性加成
               if (GameState.abilityPoints > 0) {
                  --GameState.abilityPoints;
                  GameState.tallies[this.cursorIndex] += GameState.growthRates[this.cursorIndex];
                  this.abiValues[this.cursorIndex] += GameState.growthRates[this.cursorIndex];
                  this.valueLabels[this.cursorIndex].setText(String.valueOf(this.abiValues[this.cursorIndex]));
                  this.expLabel.setText(String.valueOf(GameState.abilityPoints));
               } else {
                  // With no points left, a MessageWindow is added to this screen instead.
                  this.add(new MessageWindow(this, "无可用属性点"));
               }
               break;
            case 262144:
               // 退格键（返回主菜单）
               GameState.player.markStatsStale(false);
               this.closeScreen();
               this.getViewport().addBehavior(new MainMenuScreen(this.getViewport()));
               break;
         }
      }
   }
}
