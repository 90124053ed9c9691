/*
 * Runs the title menu. enter slices the title word into 2-pixel rows that start offset left and
 * right; while selection is -1, onTick slides them 8 per tick toward the word's x and draw paints
 * them by hand, since they are on no layer. Once the rows are in place the menu opens at item 0,
 * and keyPressed moves the cursor over six items or acts on the chosen one: a new game via the
 * story, loading the saved slot, the settings, help and about behaviors, or exit.
 */
package app.scene;

import app.game.GameState;
import app.screen.AboutScreen;
import app.screen.HelpScreen;
import app.screen.MessageWindow;
import app.screen.SettingsScreen;

import com.telderen.engine.GameCanvas;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.storage.ImageCache;
import com.telderen.engine.ui.widget.ImageBox;

import javax.microedition.lcdui.Image;

/** 标题画面场景 */
public class TitleScreen extends BaseScreen {
    /** 标题画面乱序飞入效果用 */
    private ImageBox[] stripes;
    /** 菜单指针 */
    private ImageBox menuCursor;
    /** 当前菜单项 0-5，-1表示标题动画进行中 */
    private int selection = -1;
    /** 标题文字 */
    private ImageBox titleWord;

    public TitleScreen(GameCanvas owner) {
        super(owner);
    }

    public void enter() {
        GameSettings.musicTrack = 0;
        getBaseLayer().add(new ImageBox(ImageCache.loadImage("title_back")));
        //标题文字
        Image img = ImageCache.loadImage("title_word");
        titleWord = new ImageBox(img);
        titleWord.set(GameSettings.screenWidth - 80, GameSettings.screenHeight - 112);
        // Set to 0 here and to -1 when the intro ends, alongside menuCursor.
        titleWord.setTimerTotal(0);
        //标题乱序飞入效果
        stripes = new ImageBox[titleWord.getHeight() >> 1];
        // Each row i takes the source strip at y = 2i, 64 wide and 2 high, and is placed at the
        // word's x plus an offset whose sign flips per row: i=0 → -80, i=1 → +88, i=2 → -96. Every
        // offset is a multiple of 8, so the 8-unit steps in onTick land exactly on the target x.
        for (int i = 0, velocity = 80, moveX = 8; i < titleWord.getHeight() >> 1; ++i) {
            stripes[i] = new ImageBox(img, 64, 2);
            stripes[i].setSourceY(i << 1);
            velocity = -1 * velocity;
            moveX = -1 * moveX;
            stripes[i].set(GameSettings.screenWidth - 80 + velocity + moveX * i, GameSettings.screenHeight - 112 + (i << 1));
        }
        //主菜单指针
        menuCursor = new ImageBox(ImageCache.loadImage("title_cursor"));
        menuCursor.set(GameSettings.screenWidth - 80 - 16, GameSettings.screenHeight - 112 + 2);
        menuCursor.setTimerTotal(0);
        
        getSecondLayer().add(menuCursor);
        getSecondLayer().add(titleWord);
    }

    public void onTick(TimeStamp timerStamp) {
        super.onTick(timerStamp);
        switch (selection) {
        case -1:
            int total = 0;
            for (int i = 0; i < stripes.length; ++i) {
                if (stripes[i].getPosX() != GameSettings.screenWidth - 80) {
                    if (stripes[i].getPosX() > GameSettings.screenWidth - 80)
                        stripes[i].moveX(-8);
                    else
                        stripes[i].moveX(8);
                } else {
                    ++total;
                }
            }
            // The intro ends once all rows but at most one have reached the target x.
            if (total >= stripes.length - 1) {
                //结束动画阶段
                selection = 0;
                titleWord.setTimerTotal(-1);
                menuCursor.setTimerTotal(-1);
            }
            break;
        }
    }

    public void draw(Painter g) {
        super.draw(g);
        switch (selection) {
        case -1:
            for (int i = 0; i < stripes.length; ++i) {
                stripes[i].draw(g);
            }
            break;
        }
    }

    public void keyPressed(int k) {
        // Input is ignored until the intro ends.
        if (selection < 0)
            return;
        switch (k) {
        // 确认
        case 32:
        case 32768:
        case 131072:
            switch (selection) {
            case 0://开始游戏
                // Game state is reset before the story starts; Continue also resets it before
                // loadState, so a load begins from a freshly reset state.
                GameState.resetGame();
                getOwner().setScene(new LoadingScene(this, new StoryScreen(getOwner())));
                break;
                
            case 1://继续
                //加载游戏
                if (GameSettings.slotData[0] == 1) {
                    ConfigStore.storage.openStore();
                    GameState.resetGame();
                    boolean loaded = GameState.loadState(ConfigStore.storage.readRecord(2));
                    ConfigStore.storage.closeStore();
                    if (loaded)
                        getOwner().setScene(new LoadingScene(this, new MapScene(getOwner())));
                    else
                        getTopLayer().add(new MessageWindow(null, "没有记录"));
                } else {
                    getTopLayer().add(new MessageWindow(null, "没有记录"));
                }
                break;
                
            case 2:
                addBehavior(new SettingsScreen(this));
                break;
                
            case 3:
                addBehavior(new HelpScreen(this));
                break;
            case 4:
                addBehavior(new AboutScreen(this));
                break;
                
            case 5://退出
                getOwner().requestExit();
                break;
            }
            break;
        // 上
        case 4096:
            if (selection > 0) {
                --selection;
                // Items are 16 px apart, starting 2 below the word's top, e.g. selection 2 →
                // screenHeight - 112 + 2 + 32 = screenHeight - 78; up stops at 0 and down at 5.
                menuCursor.setY(GameSettings.screenHeight - 112 + 2 + selection * 16);
            }
                    
            break;
        // 下
        case 8192:
            if (selection < 5) {
                ++selection;
                menuCursor.setY(GameSettings.screenHeight - 112 + 2 + selection * 16);
            }
            break;
        }
    }

}
