/*
 * Confirmation panel whose int mode picks both the prompt text and what confirming does. enter()
 * adds a prompt label centred near the top and two buttons in the bottom corners. keyPressed acts
 * only while the screen is in STATE_MOVE: confirming on 32768 or 131072, cancelling on 262144.
 */
package app.screen;

import app.scene.LoadingScene;
import app.scene.TitleScreen;
import com.telderen.engine.view.Viewport;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.TextLabel;

public class ExitConfirmDialog extends PanelScreen {
   private int mode;

   public ExitConfirmDialog(Viewport viewport, int mode) {
      super(viewport);
      this.mode = mode;
   }

   public void enter() {
      super.enter();
      // Mode 1 gets the first prompt, and any other value, 0 included, gets the second one.
      if (this.mode == 1) {
         TextLabel actionLabel = new TextLabel("是否确认退出？");
         // Half the panel width with the top centre anchor centres the label horizontally.
         actionLabel.setLocation(this.getPanel().getWidth() >> 1, 64);
         actionLabel.setAlignment(ANCHOR_TOP_HCENTER);
         actionLabel.setPosition(this.getPanel());
         actionLabel.setColorValue(16409700);
         this.add(actionLabel);
      } else {
         TextLabel actionLabel = new TextLabel("是否返回主菜单？");
         actionLabel.setLocation(this.getPanel().getWidth() >> 1, 64);
         actionLabel.setAlignment(ANCHOR_TOP_HCENTER);
         actionLabel.setPosition(this.getPanel());
         actionLabel.setColorValue(16409700);
         this.add(actionLabel);
      }

      // Both buttons sit 28 pixels above the panel bottom, the affirm one 4 pixels from the left
      // edge and the cancel one 92 pixels in from the right edge.
      ButtonWidget affirmButton = new ButtonWidget(this, ConfigStore.texts.getString("BUTTON_EXIT_AFFIRM"));
      affirmButton.setIconFrame(18);
      affirmButton.setLocation(4, this.getPanel().getHeight() - 28);
      affirmButton.setPosition(this.getPanel());
      this.add(affirmButton);
      ButtonWidget breakButton = new ButtonWidget(this, ConfigStore.texts.getString("BUTTON_OTHER_BREAK"));
      breakButton.setLocation(this.getPanel().getWidth() - 92, this.getPanel().getHeight() - 28);
      breakButton.setIconFrame(19);
      breakButton.setPosition(this.getPanel());
      this.add(breakButton);
   }

   public void keyPressed(int key) {
      if (this.getState() == STATE_MOVE) {
         switch (key) {
            // GameCanvas.mapKeyCode returns 32768 for the FIRE game action and 131072 for key code
            // -6, so either one confirms.
            case 32768:
            case 131072:
               // mode 0 returns to the title screen, otherwise the application quits
               if (this.mode == 0) {
                  this.getViewport().getOwner().setScene(new LoadingScene(this.getViewport(), new TitleScreen(this.getViewport().getOwner())));
               } else {
                  this.getViewport().getOwner().requestExit();
               }
               break;
            // 262144 comes from key code -7; it closes the dialog by leaving and detaching the
            // viewport's behavior, and the scene stays as it was.
            case 262144:
               this.leave();
               this.getViewport().detachBehavior();
         }
      }
   }
}
