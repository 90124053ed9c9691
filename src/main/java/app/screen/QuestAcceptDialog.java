/*
 * Shows a quest's title and scrollable description and lets the player take it on. enter() lays
 * out a title strip, an outlined caption box holding a TextBlock, a ProgressBar beside it with
 * arrow icons at both ends, and the buttons. keyHeld scrolls the TextBlock by 8 pixels per call
 * and copies the offset into the bar. keyPressed sets the quest's stage to 1 on confirm.
 */
package app.screen;

import app.game.Quest;
import com.telderen.engine.view.Viewport;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.entity.Entity;

public class QuestAcceptDialog extends PanelScreen {
   private Quest quest;
   /**
    * Both this field and captionText stay null until enter() runs, and keyHeld dereferences both.
    */
   private ProgressBar scrollBar;
   private TextBlock captionText;

   public QuestAcceptDialog(Viewport viewport, Quest quest) {
      super(viewport);
      this.quest = quest;
   }

   public void enter() {
      super.enter();
      // The title strip spans the panel width less 8 pixels on each side and is one font line
      // tall.
      Entity background = new ColoredBox(8, 8, this.getPanel().getWidth() - 16, TextLabel.getFontHeight(), 15777695);
      background.setPosition(this.getPanel());
      this.add(background);
      // Texts are looked up as QUEST_TITLE_<id> and QUEST_CAPTION_<id>, e.g. quest id 2 reads
      // QUEST_TITLE_2.
      TextLabel titleLabel = new TextLabel(ConfigStore.texts.getString(new StringBuffer().append("QUEST_TITLE_").append(this.quest.getQuestId()).toString()));
      titleLabel.setLocation(24, 8);
      titleLabel.setPosition(this.getPanel());
      this.add(titleLabel);
      // The box starts at (16, 32); the 36 pixels of width it gives up leave room on the right for
      // the 9-pixel bar, and the 80 of height leave room for the buttons.
      ColoredBox captionBackground = new ColoredBox(16, 32, this.getPanel().getWidth() - 36, this.getPanel().getHeight() - 80, 15777695);
      captionBackground.setOutlined(true);
      captionBackground.setPosition(this.getPanel());
      this.add(captionBackground);
      // Inset 4 pixels on every side, so the visible text height is the box height less 8.
      this.captionText = new TextBlock(ConfigStore.texts.getString(new StringBuffer().append("QUEST_CAPTION_").append(this.quest.getQuestId()).toString()), captionBackground.getWidth() - 8, captionBackground.getHeight() - 8);
      this.captionText.setLocation(captionBackground.getPosX() + 4, captionBackground.getPosY() + 4);
      this.captionText.setPosition(this.getPanel());
      this.add(this.captionText);
      // The bar is 18 pixels shorter than the box, which leaves 9 pixels above and below it for
      // the arrows; the arrows are positioned relative to the bar.
      this.scrollBar = new ProgressBar(this, 9, captionBackground.getHeight() - 18);
      this.scrollBar.setLocation(captionBackground.getWidth(), 9);
      this.scrollBar.setPosition(captionBackground);
      this.scrollBar.setAll(0, this.captionText.getHeight(), this.captionText.getContentHeight());
      this.add(this.scrollBar);
      ArrowIcon upArrow = new ArrowIcon(this, ArrowIcon.UP);
      upArrow.setLocation(0, -9);
      upArrow.setPosition(this.scrollBar);
      this.add(upArrow);
      ArrowIcon downArrow = new ArrowIcon(this, ArrowIcon.DOWN);
      downArrow.setLocation(0, this.scrollBar.getHeight());
      downArrow.setPosition(this.scrollBar);
      this.add(downArrow);
      // only quests other than the first one may be declined
      if (this.quest.getQuestId() != 0) {
         ButtonWidget breakButton = new ButtonWidget(this, ConfigStore.texts.getString("BUTTON_OTHER_BREAK"));
         breakButton.setLocation(this.getPanel().getWidth() - 92, this.getPanel().getHeight() - 28);
         breakButton.setIconFrame(19);
         breakButton.setPosition(this.getPanel());
         this.add(breakButton);
      }

      ButtonWidget acceptButton = new ButtonWidget(this, ConfigStore.texts.getString("BUTTON_QUEST_ACCEPT"));
      acceptButton.setIconFrame(18);
      acceptButton.setLocation(4, this.getPanel().getHeight() - 28);
      acceptButton.setPosition(this.getPanel());
      this.add(acceptButton);
   }

   public void keyPressed(int key) {
      if (this.getState() == STATE_MOVE) {
         switch (key) {
            case 32768:
            case 131072:
               // The stage is set before the dialog leaves. The message shown on the top layer is
               // MESSAGE_QUEST_ACCEPT followed by the quest's title.
               this.quest.setStage((byte)1);
               this.leave();
               this.getViewport().detachBehavior();
               this.getViewport().getTopLayer().add(new MessageWindow(null, new StringBuffer().append(ConfigStore.texts.getString("MESSAGE_QUEST_ACCEPT")).append(ConfigStore.texts.getString(new StringBuffer().append("QUEST_TITLE_").append(this.quest.getQuestId()).toString())).toString()));
               break;
            case 262144:
               // For quest 0 the cancel key does nothing, so confirming is the only way out.
               if (this.quest.getQuestId() != 0) {
                  this.leave();
                  this.getViewport().detachBehavior();
               }
         }
      }
   }

   public void keyHeld(int key) {
      if (this.getState() == STATE_MOVE) {
         switch (key) {
            // Key 2 (flag 4) and UP scroll up. The offset is floored at 0, e.g. 5 becomes 0 rather
            // than -3, and at 0 nothing changes.
            case 4:
            case 4096:
               if (this.captionText.getScrollY() <= 0) {
                  return;
               }

               this.captionText.setScrollY(Math.max(0, this.captionText.getScrollY() - 8));
               // The bar's setMax gets the new offset, so the bar follows the text.
               this.scrollBar.setMax(this.captionText.getScrollY());
               return;
            // Key 8 (flag 256) and DOWN scroll down, capped at content height minus visible
            // height: with 300 and 120 the offset stops at 180. Text no taller than the block
            // fails this test at 0 and never scrolls.
            case 256:
            case 8192:
               if (this.captionText.getScrollY() >= this.captionText.getContentHeight() - this.captionText.getHeight()) {
                  return;
               }

               this.captionText.setScrollY(Math.min(this.captionText.getContentHeight() - this.captionText.getHeight(), this.captionText.getScrollY() + 8));
               this.scrollBar.setMax(this.captionText.getScrollY());
               return;
         }
      }
   }
}
