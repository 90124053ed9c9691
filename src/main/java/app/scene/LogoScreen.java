/*
 * Runs the start-up splash: three logo images shown in turn for 2000 ms of tick time each, then a
 * prompt asking whether to turn music on. enter builds the backdrop and centred logo and starts a
 * thread that loads strings and stored settings; onTick counts down and advances logoIndex;
 * keyPressed only reacts in phase 3, where either soft key records the choice and moves to
 * TitleScreen through a LoadingScene.
 */
package app.scene;

import com.telderen.engine.GameCanvas;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.storage.ImageCache;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.ImageBox;

import javax.microedition.lcdui.Graphics;

/** 标志画面场景 */
public class LogoScreen extends BaseScreen {
    /**标志图像*/
    private ImageBox logo;
    /**当前阶段剩余时间（毫秒）*/
    private long timeLeft;
    /**当前阶段 0-2显示标志，3询问是否开启音乐*/
    private int logoIndex;
    /**
     * Full-screen fill behind the logo; it starts white and is switched to colour 0 when the third
     * logo appears, so the white phase-3 prompt text shows against it.
     */
    private com.telderen.engine.ui.widget.ColoredBox background;

    public LogoScreen(GameCanvas owner) {
        super(owner);
    }

    public void enter() {
        super.enter();
        
        getBaseLayer().add(background = new ColoredBox(0,0,GameSettings.screenWidth,GameSettings.screenHeight,0xffffff));
        
        logo = new ImageBox(ConfigStore.imageCache.loadImage("logo/" + logoIndex));
        logo.setAlignment(ANCHOR_CENTER);
        getBaseLayer().add(logo);
        logo.set(GameSettings.screenWidth >> 1, GameSettings.screenHeight >> 1);
        timeLeft = 2000;
        
        // Strings and settings load on a separate thread so the splash keeps ticking; if the store
        // cannot be opened, the current in-memory settings are written as record 1 instead, and
        // the store is closed on both paths.
        new Thread(){
            public void run() {
                ConfigStore.strings.load();
                //读取游戏设置，没有则写入当前设置
                if (ConfigStore.storage.openStore()) {
                    GameSettings.fromBytes(ConfigStore.storage.readRecord(1));
                } else {
                    ConfigStore.storage.writeRecord(1, GameSettings.toBytes());
                }
                ConfigStore.storage.closeStore();
                
            }
        }.start();
    }

    public void onTick(TimeStamp timerStamp) {
        super.onTick(timerStamp);
        
        // Remaining time shrinks by each tick's elapsed time; when a phase expires the next one
        // restarts at 2000 and any overshoot is dropped, e.g. 2000 - 1980 - 40 = -20 still just
        // moves on.
        timeLeft -= timerStamp.getTime();
        if (timeLeft <= 0) {
            switch (logoIndex) {
            case 0:
                logoIndex = 1;
                timeLeft = 2000;
                logo.setWholeImage(ImageCache.loadImage("logo/" + logoIndex));
                break;
            case 1:
                background.setColorValue(0);
                logoIndex = 2;
                timeLeft = 2000;
                logo.setWholeImage(ImageCache.loadImage("logo/" + logoIndex));
                break;
            case 2:
                logoIndex = 3;
                // Phase 3 has no timer: timeLeft keeps falling but no case handles index 3, so the
                // prompt stays until a soft key is pressed.
                logo.setTimerTotal(0);
                break;
            }
        }
    }

    public void draw(Painter g) {
        super.draw(g);
        switch (logoIndex) {
        case 3:
            g.setColorValue(0xffffff);
            g.drawString("是否开启音乐？", GameSettings.screenWidth >> 1, GameSettings.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
            g.drawString("是", 4, GameSettings.screenHeight - 4, Graphics.LEFT
                    | Graphics.BOTTOM);
            g.drawString("否", GameSettings.screenWidth - 4, GameSettings.screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
            break;
        }
    }

    public void keyPressed(int k) {
        switch (logoIndex) {
        case 3:
            switch (k) {
            // 左软键：开启音乐
            case 131072:
                GameSettings.muted = 0;
                getOwner().setScene(new LoadingScene(this, new TitleScreen(getOwner())));
                break;
            // 右软键：关闭音乐
            case 262144:
                GameSettings.muted = 1;
                getOwner().setScene(new LoadingScene(this, new TitleScreen(getOwner())));
                break;
            }
            break;
        }
    }
}
