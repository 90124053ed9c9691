/*
 * Shows the opening story as four text pages, keys DIALOG_STORY_0 to DIALOG_STORY_3, over a black
 * background with 继续 and 跳过 labels on the third layer; confirm keys page forward, and a confirm
 * past the last page or the right soft key at any time switches to MapScene through a
 * LoadingScene.
 */
package app.scene;

import com.telderen.engine.GameCanvas;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.storage.GameSettings;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.ui.widget.TextLabel;

/** 序幕描述画面场景 */
public class StoryScreen extends BaseScreen {
    private TextBlock dialog;
    private TextLabel nextButton;
    private TextLabel skipButton;
    private int storyIndex;

    public StoryScreen(GameCanvas owner) {
        super(owner);
    }

    public void enter() {
        super.enter();
        GameSettings.musicTrack = 1;
        getBaseLayer().add(new ColoredBox(0, 0, GameSettings.screenWidth, GameSettings.screenHeight, 0));

        storyIndex = 0;
        // Text wraps to screenWidth - 48 and sits at x 24, leaving 24 px on each side; paging
        // calls setText with the same size so every page lays out alike.
        dialog = new TextBlock(ConfigStore.strings.getString("DIALOG_STORY_" + storyIndex), GameSettings.screenWidth - 48, GameSettings.screenHeight - 8);
        dialog.setColorValue(0xffffff);
        dialog.setLineSpacing(12);
        dialog.setPadding(48);
        dialog.setX(24);
        getBaseLayer().add(dialog);

        nextButton = new TextLabel("继续");
        nextButton.set(4, GameSettings.screenHeight - 28);
        nextButton.setColorValue(0xffffff);
        getThirdLayer().add(nextButton);
        
        skipButton = new TextLabel("跳过");
        // Right-aligned with a 4 px margin by subtracting the label's own width.
        skipButton.set(GameSettings.screenWidth - skipButton.getWidth() - 4, GameSettings.screenHeight - 28);
        skipButton.setColorValue(0xffffff);
        getThirdLayer().add(skipButton);
    }

    public void keyPressed(int k) {
        switch (k) {
        // 确认：下一段，最后一段后进入游戏
        case 32:
        case 32768:
        case 131072:
            // storyIndex runs 0..3; the press made on page 3 leaves the scene instead of asking
            // for a fifth key.
            if (storyIndex < 3) {
                ++storyIndex;
                dialog.setText(ConfigStore.strings.getString("DIALOG_STORY_" + storyIndex), GameSettings.screenWidth - 48, GameSettings.screenHeight - 8);
            } else {
                getOwner().setScene(new LoadingScene(this, new MapScene(getOwner())));
            }
            break;
        // 右软键：跳过
        case 262144:
            getOwner().setScene(new LoadingScene(this, new MapScene(getOwner())));
            break;
        }
    }
}
