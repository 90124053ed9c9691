/*
 * A screen widget showing one frame of a command-list image that the class loads once, with its
 * key icon placed at (3, 5).
 */
package app.screen;

import com.telderen.engine.config.ConfigStore;
import javax.microedition.lcdui.Image;

public class CommandListButton extends ScreenWidget
{
    private static final Image commandListImage;

    static
    {
        commandListImage = ConfigStore.imageCache.loadImage("menu/command_list");
    }

    public CommandListButton(BasePanel panel, int state)
    {
        super(panel, commandListImage, 17 * 3, 20);
        setFrame(state);
        getKeyIcon().set(3, 5);
    }
}
