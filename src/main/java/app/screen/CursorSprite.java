/*
 * A looping cursor sprite. Each onTick advances one step through FRAME_SEQUENCE, rising through
 * frames 0 to 3 and back down, with each frame shown for two ticks.
 */
package app.screen;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.TimeStamp;
import javax.microedition.lcdui.Image;

public class CursorSprite extends ScreenWidget {
   private int frame;
   private static final byte[] FRAME_SEQUENCE = new byte[]{0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1};
   private static final Image ICON = ConfigStore.imageCache.loadImage("menu/cursor");

   public CursorSprite(BasePanel panel) {
      super(panel, ICON, 16, 16);
      this.setDelay(24);
   }

   /** The wait in milliseconds before the cursor starts to animate. */
   public void setDelay(int delay) {
      this.setLifeLeft(delay);
   }

   public void onTick(TimeStamp timeStamp) {
      super.onTick(timeStamp);
      this.setFrameX(FRAME_SEQUENCE[this.frame]);
      // Wraps after the twelfth tick, so index 11 returns to 0.
      this.frame = (this.frame + 1) % FRAME_SEQUENCE.length;
   }
}
