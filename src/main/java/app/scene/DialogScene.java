/*
 * Shows a full-screen text page taken from ConfigStore.strings and moves one page forward on each
 * accepted key press. enter builds the background box, the TextBlock and a label, each on its own
 * layer. keyPressed reuses that same TextBlock and only swaps its text, so enter must run before
 * any key is handled.
 */
package app.scene;

import com.telderen.engine.GameCanvas;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextBlock;
import com.telderen.engine.ui.widget.TextLabel;

/**
 * Two-page ending dialog built from DIALOG_WIN_0 and DIALOG_WIN_1. After the last page it hands
 * over to the title screen through a loading scene.
 */
public class DialogScene extends BaseScreen {
    private TextBlock dialogWindow;
    /**
     * Page number, 0 or 1. It is appended to the DIALOG_WIN_ key prefix.
     */
    private int windowIndex;
    private TextLabel continueButton;
    private TextLabel extraButton;

    public DialogScene(GameCanvas owner) {
        super(owner);
    }

    @Override
    public void enter() {
        super.enter();
        ConfigStore.settings.musicTrack = 1;
        getBaseLayer().add(new ColoredBox(0, 0, ConfigStore.settings.screenWidth, ConfigStore.settings.screenHeight, 0));

        this.windowIndex = 0;
        String text = ConfigStore.strings.getString("DIALOG_WIN_" + this.windowIndex);
        // The width is the screen width minus 48, so a 240-wide screen gives 192. keyPressed
        // passes the same sizes so that both pages wrap alike.
        this.dialogWindow = new TextBlock(text, ConfigStore.settings.screenWidth - 6 * 8, ConfigStore.settings.screenHeight - 8);
        this.dialogWindow.setColorValue(16777215);
        this.dialogWindow.setLineSpacing(12);
        this.dialogWindow.setPadding(6 * 8);
        this.dialogWindow.setX(24);
        getBaseLayer().add(this.dialogWindow);

        this.continueButton = new TextLabel("继续");
        this.continueButton.set(4, ConfigStore.settings.screenHeight - 28);
        this.continueButton.setColorValue(16777215);
        getThirdLayer().add(this.continueButton);

    }

    @Override
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case 32:
            case 32768:
            case 131072:
                // From page 0, a press loads page 1. From page 1, the next press leaves the scene,
                // so two presses end it. Any other key code is ignored.
                if (this.windowIndex < 1) {
                    windowIndex++;
                    this.dialogWindow.setText(ConfigStore.strings.getString("DIALOG_WIN_" + this.windowIndex),
                            ConfigStore.settings.screenWidth - 6 * 8, ConfigStore.settings.screenHeight - 8);
                } else {

                    // The title screen is only built here. LoadingScene enters it on its timer
                    // thread, and this scene is handed over as the one to leave.
                    getOwner().setScene(new LoadingScene(this, new TitleScreen(getOwner())));
                }
                break;
        }
    }
}
