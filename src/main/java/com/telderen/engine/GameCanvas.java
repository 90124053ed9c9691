/*
 * Full-screen MIDP canvas that holds the current scene, maps device key codes to the engine's bit
 * flags and draws through an offscreen image. JMain's loop calls update() each frame: it restarts
 * music when needed, passes the held-key mask to the scene, and advances and ticks it. repaint()
 * then lets paint() draw into the buffer and copy it to the screen. Key and pointer events go to
 * the scene's handler or callback when one exists, otherwise to the scene itself. A LoadingScene
 * blocks all of them except key presses.
 */
package com.telderen.engine;

import app.scene.LoadingScene;
import app.scene.LogoScreen;

import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Drawable;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.view.Viewport;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
   /**
    * A screen-sized back buffer; paint() writes into it and then copies all of it out.
    */
   private Image offscreenImage;
   private Graphics offscreenGraphics;
   private JMain game;
   private Viewport currentScene;
   /**
    * A mask of mapKeyCode flags; while it is non-zero, update() passes the whole mask to keyHeld
    * each frame.
    */
   private int heldKeys = 0;
   /**
    * Set by hideNotify() and cleared by the next key release; while set, update and key presses
    * are ignored and paint() shows the pause screen.
    */
   private boolean paused;

   public GameCanvas(JMain game) {
      this.game = game;
      this.setFullScreenMode(true);
      // The screen size is read once, after full-screen mode is on, and the buffer is created at
      // that size.
      GameSettings.screenWidth = this.getWidth();
      GameSettings.screenHeight = this.getHeight();
      this.offscreenImage = Image.createImage(GameSettings.screenWidth, GameSettings.screenHeight);
      this.offscreenGraphics = this.offscreenImage.getGraphics();
      this.setScene(new LogoScreen(this));
   }

   /**
    * Clears held keys and calls leave() on the old scene. It then stops the scene cache and runs
    * gc. The new scene's enter() runs before it becomes current. A null scene leaves none current.
    */
   public void setScene(Viewport scene) {
      this.heldKeys = 0;
      if (this.currentScene != null) {
         this.currentScene.leave();
         this.currentScene = null;
      }

      ConfigStore.sceneCache.stop();
      System.gc();
      if (scene != null) {
         scene.enter();
         this.currentScene = scene;
         // Clearing again after enter() drops any key flags recorded while the new scene was
         // entering.
         this.clearHeldKeys();
      }
   }

   // maps device key codes to the engine's key bit flags
   private int mapKeyCode(int keyCode) {
      switch (keyCode) {
         case -8:
            return 524288;
         case -7:
            return 262144;
         case -6:
            return 131072;
         // 35 and 42 are MIDP's KEY_POUND and KEY_STAR.
         case 35:
            return 2048;
         case 42:
            return 1024;
         // Codes 48 to 57 are MIDP's KEY_NUM0 to KEY_NUM9 and map to 1 shifted left by the digit,
         // e.g. key 5 (53) gives 32.
         case 48:
            return 1;
         case 49:
            return 2;
         case 50:
            return 4;
         case 51:
            return 8;
         case 52:
            return 16;
         case 53:
            return 32;
         case 54:
            return 64;
         case 55:
            return 128;
         case 56:
            return 256;
         case 57:
            return 512;
         default:
            // Any other code goes through getGameAction; only UP, LEFT, RIGHT, DOWN and FIRE (1,
            // 2, 5, 6, 8) get flags, and everything else maps to 0.
            switch (this.getGameAction(keyCode)) {
               case 1:
                  return 4096;
               case 2:
                  return 16384;
               case 5:
                  return 65536;
               case 6:
                  return 8192;
               case 8:
                  return 32768;
               case 3:
               case 4:
               case 7:
               default:
                  return 0;
            }
      }
   }

   public void requestExit() {
      // This only sets the state; JMain's run loop sees STATE_EXIT and destroys the MIDlet.
      this.getGame().setState(JMain.STATE_EXIT);
   }

   public int getHeldKeys() {
      return this.heldKeys;
   }

   public JMain getGame() {
      return this.game;
   }

   public Viewport getScene() {
      return this.currentScene;
   }

   public void hideNotify() {
      // JMain.pauseApp also calls this. Stopping music and clearing held keys means nothing stays
      // held when the game resumes.
      this.paused = true;
      ConfigStore.music.stop();
      this.heldKeys = 0;
   }

   protected void keyPressed(int keyCode) {
      if (!this.paused) {
         // Unmapped keys give 0 and are still delivered to the scene.
         int mappedKey = this.mapKeyCode(keyCode);
         if (this.getScene() != null) {
            if (this.getScene().getHandler() != null) {
               this.getScene().getHandler().keyPressed(mappedKey);
            } else {
               this.getScene().keyPressed(mappedKey);
            }
         }

         // toggles the key in the held-key mask
         if ((this.heldKeys & mappedKey) != mappedKey) {
            this.heldKeys |= mappedKey;
         } else if ((this.heldKeys & mappedKey) == mappedKey) {
            this.heldKeys &= ~mappedKey;
         }
      }
   }

   protected void keyReleased(int keyCode) {
      // While paused, the first release only unpauses and is not delivered.
      if (this.paused) {
         this.paused = false;
      } else {
         int mappedKey = this.mapKeyCode(keyCode);
         if (this.getScene() != null) {
            if (this.getScene() instanceof LoadingScene) {
               return;
            }

            if (this.getScene().getHandler() != null) {
               this.getScene().getHandler().keyReleased(mappedKey);
            } else {
               this.getScene().keyReleased(mappedKey);
            }
         }

         // A release during a LoadingScene returns before this line, so its flag stays in the
         // mask.
         this.heldKeys &= ~mappedKey;
      }
   }

   protected void keyRepeated(int keyCode) {
      if (!this.paused) {
         int mappedKey = this.mapKeyCode(keyCode);
         if (this.getScene() != null) {
            if (this.getScene() instanceof LoadingScene) {
               return;
            }

            if (this.getScene().getHandler() != null) {
               this.getScene().getHandler().keyRepeated(mappedKey);
            } else {
               this.getScene().keyRepeated(mappedKey);
            }
         }
      }
   }

   /**
    * The argument is the whole mask, so with UP and FIRE both held the scene gets 4096 | 32768,
    * not either flag alone.
    */
   protected void handleHeldKeys(int key) {
      if (this.getScene() != null) {
         if (this.getScene() instanceof LoadingScene) {
            return;
         }

         if (this.getScene().getHandler() != null) {
            this.getScene().getHandler().keyHeld(key);
         } else {
            this.getScene().keyHeld(key);
         }
      }
   }

   /**
    * frameTime is the previous frame's length as returned by JMain.throttle.
    */
   public void update(long frameTime) {
      if (this.paused) {
         return;
      }

      if (ConfigStore.music.needsPlay(ConfigStore.settings.musicTrack)) {
         ConfigStore.music.stop();
         ConfigStore.music.playTrack(ConfigStore.settings.musicTrack);
      }

      if (this.heldKeys != 0) {
         this.handleHeldKeys(this.heldKeys);
      }

      if (this.currentScene != null) {
         // elapse needs the scene to be active, while onTick depends only on isTickDue.
         if (this.currentScene.isActive()) {
            this.currentScene.elapse(frameTime);
         }

         if (this.currentScene.isTickDue()) {
            this.currentScene.onTick(new TimeStamp(frameTime));
         }
      }
   }

   /**
    * The offscreen image is always copied. Frames where the scene does not paint show the previous
    * image again.
    */
   protected void paint(Graphics graphics) {
      if (this.paused) {
         // The pause screen is drawn into the buffer, so it stays visible after unpausing until
         // the scene draws again.
         this.offscreenGraphics.setColor(0);
         this.offscreenGraphics.fillRect(0, 0, GameSettings.screenWidth, GameSettings.screenHeight);
         this.offscreenGraphics.setColor(16777215);
         this.offscreenGraphics.drawString("暂停中...", GameSettings.screenWidth >> 1, GameSettings.screenHeight >> 2, Drawable.ANCHOR_TOP_HCENTER);
         this.offscreenGraphics.drawString("按任意键继续", GameSettings.screenWidth >> 1, GameSettings.screenHeight >> 1, Drawable.ANCHOR_TOP_HCENTER);
      } else if (this.currentScene != null && this.currentScene.isDrawDue()) {
         this.currentScene.draw(new Painter(this.offscreenGraphics));
      }

      graphics.drawImage(this.offscreenImage, 0, 0, Drawable.ANCHOR_TOP_LEFT);
   }

   /**
    * Pointer handlers do not check paused.
    */
   protected void pointerDragged(int x, int y) {
      if (this.getScene() != null) {
         if (this.getScene() instanceof LoadingScene) {
            return;
         }

         if (this.getScene().getCallback() != null) {
            this.getScene().getCallback().onDrag(x, y);
         } else {
            this.getScene().onDrag(x, y);
         }
      }
   }

   protected void pointerPressed(int x, int y) {
      if (this.getScene() != null) {
         if (this.getScene() instanceof LoadingScene) {
            return;
         }

         // touches in the bottom strip act as the left or right soft key
         if (y >= 300) {
            if (x >= 0 && x <= 120) {
               this.keyPressed(-6);
            } else {
               this.keyPressed(-7);
            }
         } else if (this.getScene().getCallback() != null) {
            this.getScene().getCallback().onPress(x, y);
         } else {
            this.getScene().onPress(x, y);
         }
      }
   }

   protected void pointerReleased(int x, int y) {
      if (this.getScene() != null) {
         if (this.getScene() instanceof LoadingScene) {
            return;
         }

         if (this.getScene().getCallback() != null) {
            this.getScene().getCallback().onRelease(x, y);
         } else {
            this.getScene().onRelease(x, y);
         }
      }
   }

   public void clearHeldKeys() {
      this.heldKeys = 0;
   }

   /**
    * Unlike setScene, this skips leave(), enter(), stopping the cache and clearing keys.
    */
   public void setSceneRaw(Viewport scene) {
      this.currentScene = scene;
   }

   /**
    * paused is not cleared here; the next key release clears it.
    */
   public void showNotify() {
   }
}
