/*
 * Lists every weapon and armour from the squad slots and then the bag, shows a copy of each in a
 * grid, and lets the keys move a cursor over it and pay for one more enhance level on the selected
 * item. enter builds all widgets and two parallel arrays: targets holds the real items and icons
 * their displayed copies, both read at selectedIndex. Every change of selection, and every
 * upgrade, goes through refreshDetails, which rewrites the name, colour, cost and stat list from
 * the real item. An upgrade writes the new level to both the item and its copy.
 */
package app.screen;

import app.game.GameState;
import app.game.Item;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;
import javax.microedition.lcdui.Graphics;

/**
 * The forge: the equipped, then the carried weapons and armour in a grid. A confirm raises the
 * chosen item's enhance by one for its sell price times the next enhance level.
 */
public class WeaponUpgradeScreen extends PanelScreen
{
    /**
     * Index shared by targets and icons; the cursor, the cost and the details all follow it.
     */
    private int selectedIndex;

    private TextLabel moneyLabel;

    private TextLabel costLabel;

    /**
     * Cleared and refilled with the selected item's stats by refreshDetails.
     */
    private EntityList itemListBox;

    /**
     * Re-attached to the selected icon on each move, so its 8,8 offset is relative to that icon.
     */
    private CursorSprite cursor;

    /** The items themselves, in squads and inventory. */
    private Item[] targets;

    /** Their copies shown in the grid. */
    private Item[] icons;

    /** How many of the targets are equipped; they come first. */
    private int equipped;

    private TextLabel infoText;

    /*强化界面*/
    public WeaponUpgradeScreen(Viewport viewport)
    {
        // Nothing is built here; the arrays and widgets exist only after enter, and keyPressed and
        // refreshDetails rely on them.
        super(viewport);
    }

    /** Item type 1 is a weapon, 2 an armour (itemInfo column 3). */
    private static boolean isUpgradable(Item item)
    {
        return item.getInfo((byte) 3) == 1 || item.getInfo((byte) 3) == 2;
    }

    public void enter()
    {
        super.enter();

        // Two passes over the same slots: the first sizes targets, the second fills it. Each squad
        // match sets equipped to the count so far, and since squad slots come first, that count
        // marks where bag items begin in targets.
        int count = 0;
        for (int n = 0; n < GameState.squads.length + GameState.inventory.length; n++)
        {
            if (isUpgradable(slot(n)))
            {
                count++;
            }
        }
        targets = new Item[count];
        count = 0;
        for (int n = 0; n < GameState.squads.length + GameState.inventory.length; n++)
        {
            if (isUpgradable(slot(n)))
            {
                targets[count++] = slot(n);
                if (n < GameState.squads.length)
                {
                    equipped = count;
                }
            }
        }

        // Rows are rounded up, with GRID_ROWS icons in each row. For example, 7 targets at 4 per
        // row give (7 + 3) / 4 = 2 rows and a panel 16 + 40 = 56 px high.
        int rows = (targets.length + ConfigStore.settings.GRID_ROWS - 1) / ConfigStore.settings.GRID_ROWS;
        FramePanel panel = BasePanel.createBox(0, 0, 16 * 13, 16 + rows * 20);
        // Subtraction binds before the shift, so this is (outer width - 208) / 2, which centres
        // the panel horizontally.
        panel.set(getPanel().getWidth() - panel.getWidth() >> 1, 8);
        panel.attachTo(getPanel());
        add(panel);

        // Column pitch: with 4 per row it is (208 - 8) / 4 = 50, so icon 5 sits at x = 6 + 1 * 50
        // = 56 and y = 8 + 1 * 20 = 28.
        int width = (panel.getWidth() - 8) / ConfigStore.settings.GRID_ROWS;
        icons = new Item[targets.length];
        for (int n = 0; n < icons.length; n++)
        {
            // The grid shows copies, so positioning and attaching them leaves the real items
            // untouched; a copy's enhance changes only on the confirm key.
            icons[n] = new Item(targets[n]);
            icons[n].set(6 + n % ConfigStore.settings.GRID_ROWS * width, 8 + n / ConfigStore.settings.GRID_ROWS * 20);
            icons[n].attachTo(panel);
            add(icons[n]);
        }

        // Placed 8 px below the grid and attached to the panel; the labels below are positioned
        // inside it.
        ColoredBox infoWindow = new ColoredBox(0, panel.getHeight() + 8, panel.getWidth(), 160, 0xF0BF9F);
        infoWindow.attachTo(panel);
        add(infoWindow);

        TextLabel label = new TextLabel(ConfigStore.strings.getString("TABLE_MONEY_NAME"));
        // Bottom-anchored: the money row sits 4 px above the window's bottom and the cost row 24
        // px above it.
        label.set(4, infoWindow.getHeight() - 4);
        label.setAlignment(Graphics.LEFT | Graphics.BOTTOM);
        label.attachTo(infoWindow);
        label.setColor(0xD97B00);
        add(label);

        moneyLabel = new TextLabel(String.valueOf(GameState.gold));
        moneyLabel.attachTo(infoWindow);
        moneyLabel.set(infoWindow.getWidth() - 4, infoWindow.getHeight() - 4);
        moneyLabel.setAlignment(Graphics.RIGHT | Graphics.BOTTOM);
        moneyLabel.setColor(0xD97B00);
        add(moneyLabel);

        label = new TextLabel("强化费用");
        label.set(4, infoWindow.getHeight() - 24);
        label.setAlignment(Graphics.LEFT | Graphics.BOTTOM);
        label.attachTo(infoWindow);
        add(label);

        costLabel = new TextLabel("");
        costLabel.attachTo(infoWindow);
        costLabel.set(infoWindow.getWidth() - 4, infoWindow.getHeight() - 24);
        costLabel.setAlignment(Graphics.RIGHT | Graphics.BOTTOM);
        add(costLabel);

        infoText = new TextLabel("");
        infoText.set(4, 4);
        infoText.attachTo(infoWindow);
        add(infoText);

        itemListBox = new EntityList();
        // Relative to the panel, this is 24 px below the info window's top, under the name line.
        itemListBox.set(0, panel.getHeight() + 32);
        itemListBox.setSize(panel.getWidth(), 100);
        itemListBox.attachTo(panel);
        add(itemListBox);

        // Must follow the creation of infoText, costLabel and itemListBox, which it writes. It
        // does not touch the cursor, so it can run before the cursor exists, whereas select
        // cannot.
        refreshDetails();

        cursor = new CursorSprite(this);
        cursor.set(8, 8);
        cursor.attachTo(icons[selectedIndex]);
        add(cursor);

        ButtonWidget buttonA = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_EQUIP_UPGRADE"));
        buttonA.setIconFrame(18);
        buttonA.set(4, getPanel().getHeight() - 28);
        buttonA.attachTo(getPanel());
        add(buttonA);

        ButtonWidget buttonB = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_OTHER_BREAK"));
        buttonB.setIconFrame(19);
        buttonB.attachTo(getPanel());
        buttonB.set(getPanel().getWidth() - 92, getPanel().getHeight() - 28);
        add(buttonB);
    }

    /** Equipment slots first, then the bag. */
    private static Item slot(int n)
    {
        // Maps one running index onto both arrays: with 4 squad slots, n = 6 reads inventory[2].
        return n < GameState.squads.length ? GameState.squads[n] : GameState.inventory[n - GameState.squads.length];
    }

    private int getCost()
    {
        // The price of the next level: an item with sell price 30 at enhance 2 costs 30 * 3 = 90.
        return targets[selectedIndex].getSellPrice() * (targets[selectedIndex].getEnhance() + 1);
    }

    private void select(int index)
    {
        selectedIndex = index;
        cursor.attachTo(icons[selectedIndex]);
        refreshDetails();
    }

    public void keyPressed(int keyCode)
    {
        // Keys are ignored unless the screen is in STATE_MOVE.
        if (getState() != STATE_MOVE)
        {
            return;
        }

        switch (keyCode)
        {
            case 4:
            case 4096:
                // Moves up a row only when one exists above; indices 0 to GRID_ROWS - 1 form the
                // top row.
                if (selectedIndex > ConfigStore.settings.GRID_ROWS - 1)
                {
                    select(selectedIndex - ConfigStore.settings.GRID_ROWS);
                }
                break;

            case 256:
            case 8192:
                // Moves down only when the index one row further still lies inside the grid, so a
                // short last row is never overshot.
                if (selectedIndex < icons.length - ConfigStore.settings.GRID_ROWS)
                {
                    select(selectedIndex + ConfigStore.settings.GRID_ROWS);
                }
                break;

            case 16:
            case 16384:
                // Left and right step through the flat index and cross row ends.
                if (selectedIndex > 0)
                {
                    select(selectedIndex - 1);
                }
                break;

            case 64:
            case 65536:
                if (selectedIndex < icons.length - 1)
                {
                    select(selectedIndex + 1);
                }
                break;

            case 32768:
            case 131072:
                if (GameState.gold < getCost())
                {
                    add(new MessageWindow(this, "金钱不足"));
                    break;
                }
                // getCost is read again here while the enhance is still the old level, so the
                // amount charged matches the amount checked. Raising the enhance first would
                // charge for the level after.
                GameState.gold -= getCost();
                targets[selectedIndex].setEnhance((byte) (targets[selectedIndex].getEnhance() + 1));
                // The grid copy gets the same level, so its display matches the real item.
                icons[selectedIndex].setEnhance(targets[selectedIndex].getEnhance());
                // An equipped item changes the player's abilities, as an equipment change does.
                if (selectedIndex < equipped)
                {
                    GameState.player.markStatsStale(false);
                }
                add(new MessageWindow(this, "强化成功"));
                // The money label is refreshed only here; refreshDetails then shows the cost of
                // the following level.
                moneyLabel.setText(String.valueOf(GameState.gold));
                refreshDetails();
                break;

            case 262144:
                //返回npc菜单
                leave();
                // The NPC menu dialog is added only after this screen has left.
                getViewport().addBehavior(new NpcMenuDialog(getViewport(), 3, SkillLearnScene.findNpc(getViewport(), 3)));
                break;

            default:
                break;
        }
    }

    private void refreshDetails()
    {
        // Reads the real item, not its grid copy.
        infoText.setText(targets[selectedIndex].getDisplayName());
        infoText.setColor(targets[selectedIndex].getRarityColor());
        costLabel.setText(String.valueOf(getCost()));
        itemListBox.clear();

        ShopSellScreen.listStats(targets[selectedIndex], itemListBox);
    }
}
