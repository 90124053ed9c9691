/*
 * MIDlet whose own thread drives GameCanvas at a capped frame rate. The first startApp shows a
 * LaunchScreen, and later calls go to startGame. On STATE_INIT, startGame creates the canvas,
 * starts the thread and switches to STATE_RUNNING. run() loops until the state is STATE_EXIT, then
 * stops the scene cache and notifies destruction.
 */
package com.telderen.engine;

import com.telderen.engine.config.ConfigStore;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.LaunchScreen;

public class JMain extends MIDlet implements Runnable {
   private Display display;
   private GameCanvas canvas;
   private Thread gameThread = null;
   private byte state;
   private long lastFrameTime;
   public static final byte STATE_INIT = 0;
   public static final byte STATE_EXIT = -1;
   public static final byte STATE_RUNNING = 1;
   /**
    * Static, so only the first startApp sees 0.
    */
   public static int startCount = 0;
   public static long frameIntervalMs;

   protected void destroyApp(boolean unconditional) {
   }

   public int getState() {
      return this.state;
   }

   protected void pauseApp() {
      switch (this.getState()) {
         case STATE_RUNNING:
            // Only a running game pauses the canvas; in other states nothing happens.
            this.canvas.hideNotify();
         default:
      }
   }

   public void run() {
      while (true) {
         if (this.getState() == STATE_EXIT) {
            ConfigStore.sceneCache.stop();
            this.destroyApp(true);
            this.notifyDestroyed();
            return;
         }

         // In any state other than STATE_RUNNING, the loop spins without sleeping.
         switch (this.getState()) {
            case STATE_RUNNING:
               try {
                  long frameStartTime = System.currentTimeMillis();
                  // update gets the previous frame's throttled length, which is 0 on the first
                  // frame.
                  this.canvas.update(this.lastFrameTime);
                  this.canvas.repaint();
                  this.canvas.serviceRepaints();
                  this.lastFrameTime = throttle(System.currentTimeMillis() - frameStartTime);
               } catch (Exception exception) {
                  exception.printStackTrace();
               }
            default:
         }
      }
   }

   public void setState(byte newState) {
      this.state = newState;
   }

   // sleeps for the rest of the frame interval and returns the effective frame time
   public static final long throttle(long frameTime) {
      try {
         // e.g. with 30 ms, 12 ms of work sleeps 18 and returns 30, while 45 ms returns 45 without
         // sleeping. An interrupted sleep returns the unpadded time.
         if (frameTime >= frameIntervalMs) {
            return frameTime;
         } else {
            Thread.sleep(frameIntervalMs - frameTime);
            return frameIntervalMs;
         }
      } catch (InterruptedException ignored) {
         return frameTime;
      }
   }

   protected void startApp() {
      if (startCount == 0) {
         (new LaunchScreen(this)).show();
         ++startCount;
      } else {
         this.startGame();
      }
   }

   public void releaseResources() {
   }

   public void startGame() {
      switch (this.getState()) {
         case STATE_INIT:
            this.display = Display.getDisplay(this);
            this.canvas = new GameCanvas(this);
            this.display.setCurrent(this.canvas);
            this.gameThread = new Thread(this);
            // The thread starts before the state becomes STATE_RUNNING, and until then it spins in
            // the idle default.
            this.gameThread.start();
            this.setState(STATE_RUNNING);
            break;
         case STATE_RUNNING:
            this.canvas.showNotify();
         default:
      }
   }

   public void shutdown() {
      this.releaseResources();
   }

   public void restart() {
      this.startGame();
   }

   static {
      frameIntervalMs = 30L;
   }
}
