/*
 * Draws a loading screen with fixed hint lines while a one-shot Timer task leaves the previous
 * scene and enters the next one off the tick thread. The task publishes completion by setting the
 * static targetProgress to 100. onTick moves currentProgress toward that value in steps of 5 and
 * installs the next scene through setSceneRaw once it reaches 100. enter must run first, because
 * it resets targetProgress and starts the task.
 */
package app.scene;

import java.util.Timer;
import java.util.TimerTask;

import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.view.Viewport;

public class LoadingScene extends BaseScreen {
    String[] dotFrames;
    int dotIndex = 0;
    
    /**
     * Static so the anonymous timer task can publish completion. It is shared by every instance
     * and reset to 0 by each enter.
     */
    public static int targetProgress;
    private int currentProgress;
    Viewport nextScene;
    Viewport previousScene;

    public LoadingScene(Viewport previousScene, Viewport nextScene) {
        super(previousScene.getOwner());
        this.dotFrames = new String[]{".", "..", "..."};


        this.previousScene = previousScene;
        this.nextScene = nextScene;

    }

    public void enter() {
        targetProgress = 0;
        getBaseLayer().add(new ColoredBox(0, 0, getWidth(), getHeight(), 0));

        final Timer timer = new Timer();
        // The delay is 1 ms, so the swap starts almost at once but on the timer's own thread.
        timer.schedule(new TimerTask() {
            public void run() {
                // The task runs once, so its timer's thread ends after it.
                timer.cancel();
                try {

                    System.gc();

                    // The old scene leaves before the new one enters. Clearing the reference lets
                    // the old scene be collected.
                    LoadingScene.this.previousScene.leave();
                    LoadingScene.this.previousScene = null;

                    if (LoadingScene.this.nextScene != null) {
                        LoadingScene.this.nextScene.enter();
                    }

                    // This is reached only if enter returns normally. If anything throws, the
                    // catch prints the trace, progress stays at 0 and onTick never hands over.
                    LoadingScene.targetProgress = 100;

                    System.gc();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1L);
    }

    public void onTick(TimeStamp deltaTime) {
        if (this.currentProgress >= 100) {

            getOwner().setSceneRaw(this.nextScene);
        }
        else if (this.currentProgress < targetProgress) {

            // Starting from 0 with a target of 100, it takes 20 ticks to reach 100, and the scene
            // switches on the 21st tick.
            this.currentProgress = Math.min(targetProgress, this.currentProgress + 5);
        }
    }
    
    public void draw(Painter g) {
        super.draw(g);
        
        g.setColorValue(16777215);
        g.drawString("使用回城卷轴", GameSettings.screenWidth >> 1, 48, ANCHOR_TOP_HCENTER);
        g.drawString("能回到城市", GameSettings.screenWidth >> 1, 68, ANCHOR_TOP_HCENTER);
        g.drawString("打完怪物才会", GameSettings.screenWidth >> 1, 108, ANCHOR_TOP_HCENTER);
        g.drawString("出现传送门", GameSettings.screenWidth >> 1, 128, ANCHOR_TOP_HCENTER);
        g.drawString("载入中" + this.dotFrames[this.dotIndex], 2, GameSettings.screenHeight - 2, ANCHOR_BOTTOM_LEFT);
        // The index cycles 0, 1, 2, advancing once per draw, so the trailing dots grow with each
        // drawn frame.
        this.dotIndex = (this.dotIndex + 1) % 3;
    }
}
