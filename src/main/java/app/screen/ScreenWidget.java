/*
 * A SpriteSheet that carries a second 11x11 sprite, a key icon, positioned relative to itself.
 * draw paints the widget and then the icon on top, if isIconVisible allows it. setIconFrame picks
 * which icon frame is shown.
 */
package app.screen;

import com.telderen.engine.config.Painter;
import com.telderen.engine.storage.ImageCache;
import com.telderen.engine.ui.widget.SpriteSheet;
import javax.microedition.lcdui.Image;

public class ScreenWidget extends SpriteSheet {
   public static final byte KIND_0 = 0;
   public static final byte KIND_1 = 1;
   public static final byte KIND_2 = 2;
   public static final byte KIND_3 = 3;
   public static final byte KIND_4 = 4;
   public static final byte KIND_5 = 5;
   public static final byte KIND_6 = 6;
   public static final byte KIND_7 = 7;
   public static final byte KIND_8 = 8;
   public static final byte KIND_9 = 9;
   public static final byte KIND_10 = 10;
   public static final byte KIND_11 = 11;
   public static final byte KIND_12 = 12;
   public static final byte KIND_13 = 13;
   public static final byte KIND_14 = 14;
   public static final byte KIND_15 = 15;
   public static final byte KIND_16 = 16;
   public static final byte KIND_17 = 17;
   public static final byte KIND_18 = 18;
   public static final byte KIND_19 = 19;
   private SpriteSheet keyIcon;
   private static final Image KEY_ICON_IMAGE = ImageCache.loadImage("menu/key_icon");
   private BasePanel owner;

   public ScreenWidget(BasePanel owner, Image image, int width, int height) {
      super(image, width, height);
      this.owner = owner;
      // Each widget gets its own icon sprite over the one static image, so a frame set through
      // setIconFrame affects only this widget.
      this.keyIcon = new SpriteSheet(KEY_ICON_IMAGE, 11, 11);
      this.keyIcon.setPosition(this);
      // A null owner is allowed; the widget is then not positioned relative to any panel.
      if (owner != null) {
         this.setPosition(owner);
      }
   }

   public void draw(Painter painter) {
      super.draw(painter);
      // Drawn after the widget itself so the icon appears over it.
      if (this.isIconVisible()) {
         this.getKeyIcon().draw(painter);
      }
   }

   /** Widgets that show no key override this. */
   public boolean isIconVisible() {
      return true;
   }

   public SpriteSheet getKeyIcon() {
      return this.keyIcon;
   }

   public BasePanel getOwner() {
      return this.owner;
   }

   public void setIconFrame(int frameX) {
      this.keyIcon.setFrameX(frameX);
   }
}
