/*
 * A panel screen that adds nothing to PanelScreen's enter and leaves onStateMove empty. On the
 * back key 262144 it closes itself and opens ItemBagScreen.
 */
package app.screen;

import com.telderen.engine.view.Viewport;

public class TitleScreen extends PanelScreen {
   public TitleScreen(Viewport viewport) {
      super(viewport);
   }

   public void enter() {
      super.enter();
   }

   public void onStateMove() {
   }

   public void keyPressed(int keyType) {
      if (this.getState() == STATE_MOVE) {
         switch(keyType) {
            case 262144:
               // 退格键（返回道具包界面）
               this.closeScreen();
               this.getViewport().addBehavior(new ItemBagScreen(this.getViewport()));
               break;
         }
      }
   }
}
