/*
 * Shows a shop's goods as a row of item icons, with the selected item's name, stats and price in
 * an info window below, and sells that item to the player on confirm. enter builds the icons from
 * the goods ids, the gold labels, the stats list and the cursor. Left and right move selectedIndex
 * and call refreshDetails, which clears and refills the stats list. A purchase checks gold, then
 * bag space, before it takes the money. Back reopens the merchant's NPC menu.
 */
package app.screen;

import app.entity.Npc;
import app.game.GameState;
import app.game.Item;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;
import javax.microedition.lcdui.Graphics;

/**
 * Buy screen of a shop: a row of goods above the same info window as the sell screen. An item
 * costs its full sell price, the price the sell screen pays a quarter of.
 */
public class ShopBuyScreen extends PanelScreen
{
    /** The merchant's goods: three consumables and two upgradable pieces of equipment. */
    private static final byte[] shopGoods = { 15, 16, 17, 1, 6 };

    private byte[] goods;

    /**
     * Index into items and goods of the item under the cursor; each new screen starts at 0.
     */
    private int selectedIndex;

    private TextLabel moneyLabel;

    private EntityList itemListBox;

    private Npc shop;

    private CursorSprite cursor;

    private Item[] items;

    private TextLabel infoText;

    /*商店界面(购买)*/
    public ShopBuyScreen(Viewport viewport, Npc shop)
    {
        this(viewport, shop, shopGoods);
    }

    /**
     * Lets a caller pass its own goods ids, while the public constructor passes shopGoods. The
     * array is stored as given and read in enter.
     */
    protected ShopBuyScreen(Viewport viewport, Npc shop, byte[] goods)
    {
        super(viewport);
        this.shop = shop;
        this.goods = goods;
    }

    public void enter()
    {
        super.enter();

        // A box 208 px wide and 40 px high for the row of goods. The subtraction binds before the
        // shift, so the box is centred across the screen panel, 8 px from its top.
        FramePanel panel = BasePanel.createBox(0, 0, 16 * 13, 40);
        panel.set(getPanel().getWidth() - panel.getWidth() >> 1, 8);
        panel.attachTo(getPanel());
        add(panel);

        // Slot width per good is the box's inner width minus 8, divided by GRID_ROWS; with
        // GRID_ROWS at 8 that is (208 - 8) / 8 = 25 px.
        int width = (panel.getWidth() - 8) / ConfigStore.settings.GRID_ROWS;

        //商品栏: new goods, quality 1, no affix, material or enhance
        items = new Item[goods.length];
        for (int n = 0; n < items.length; n++)
        {
            items[n] = new Item(goods[n], (byte) 0, (byte) 0, (byte) 1, (byte) 0);
            // Icons start 6 px in and step by one slot width, 12 px down inside the box.
            items[n].set(6 + n * width, 12);
            items[n].attachTo(panel);
            add(items[n]);
        }

        // The info window is attached to the goods box and starts 8 px below it, so its y counts
        // from the box's top.
        ColoredBox shopInfoWindow = new ColoredBox(0, panel.getHeight() + 8, panel.getWidth(), 160, 0xF0BF9F);
        shopInfoWindow.attachTo(panel);
        add(shopInfoWindow);

        //显示玩家的金钱
        TextLabel label = new TextLabel(ConfigStore.strings.getString("TABLE_MONEY_NAME"));
        label.set(4, shopInfoWindow.getHeight() - 4);
        label.setAlignment(Graphics.LEFT | Graphics.BOTTOM);
        label.attachTo(shopInfoWindow);
        label.setColor(0xD97B00);
        add(label);

        moneyLabel = new TextLabel(String.valueOf(GameState.gold));
        moneyLabel.attachTo(shopInfoWindow);
        moneyLabel.set(shopInfoWindow.getWidth() - 4, shopInfoWindow.getHeight() - 4);
        moneyLabel.setAlignment(Graphics.RIGHT | Graphics.BOTTOM);
        moneyLabel.setColor(0xD97B00);
        add(moneyLabel);

        infoText = new TextLabel(items[selectedIndex].getDisplayName());
        infoText.set(4, 4);
        infoText.attachTo(shopInfoWindow);
        add(infoText);

        itemListBox = new EntityList();
        // The stats list starts 24 px below the info window's top, under the name line. At 128 px
        // tall it ends above the gold line at the bottom of the 160 px window.
        itemListBox.set(0, panel.getHeight() + 32);
        itemListBox.setSize(panel.getWidth(), 128);
        itemListBox.attachTo(panel);
        add(itemListBox);
        // refreshDetails writes to infoText and itemListBox, so it can only run after both exist.
        refreshDetails();

        cursor = new CursorSprite(this);
        cursor.set(8, 8);
        // The cursor is re-attached to the selected icon on every move, so its (8, 8) offset stays
        // relative to that icon.
        cursor.attachTo(items[selectedIndex]);
        add(cursor);

        ButtonWidget buttonA = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_SHOP_BUY"));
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

    public void keyPressed(int keyCode)
    {
        if (getState() != STATE_MOVE)
        {
            return;
        }

        switch (keyCode)
        {
            case 16:
            case 16384:

                if (selectedIndex > 0)
                {
                    selectedIndex--;
                    cursor.attachTo(items[selectedIndex]);
                    refreshDetails();
                }
                break;

            case 64:
            case 65536:

                if (selectedIndex < items.length - 1)
                {
                    selectedIndex++;
                    cursor.attachTo(items[selectedIndex]);
                    refreshDetails();
                }
                break;

            case 32768:
            case 131072:

                // Money is checked first; addItem returns 1 and adds nothing when the bag is full.
                if (GameState.gold < items[selectedIndex].getSellPrice())
                {
                    add(new MessageWindow(this, "金钱不足"));
                    break;
                }
                if (GameState.addItem(items[selectedIndex]) != 0)
                {
                    add(new MessageWindow(this, "背包已满"));
                    break;
                }
                // Gold is taken only after addItem has succeeded, so a full bag costs nothing. The
                // amount is the item's full getSellPrice.
                GameState.gold -= items[selectedIndex].getSellPrice();
                add(new MessageWindow(this, ConfigStore.strings.getString("MESSAGE_ITEM_BUY") + items[selectedIndex].getDisplayName()));
                moneyLabel.setText(String.valueOf(GameState.gold));
                break;

            case 262144:

                //返回npc菜单
                leave();
                getViewport().addBehavior(new NpcMenuDialog(getViewport(), shop.getNpcId(), shop));
                break;

            default:

                break;
        }
    }

    /**
     * Rebuilds the info for items[selectedIndex]: its name in its rarity colour, the stats that
     * ShopSellScreen.listStats adds, and then the buy label and price at the bottom of the list.
     * Clearing first keeps the previous item's entries from piling up.
     */
    private void refreshDetails()
    {
        infoText.setText(items[selectedIndex].getDisplayName());
        infoText.setColor(items[selectedIndex].getRarityColor());
        itemListBox.clear();

        ShopSellScreen.listStats(items[selectedIndex], itemListBox);

        TextLabel label = new TextLabel(ConfigStore.strings.getString("TABLE_MONEY_BUY"));
        label.set(4, itemListBox.getHeight() - 12);
        label.setAlignment(Graphics.LEFT | Graphics.BOTTOM);
        label.attachTo(itemListBox);
        itemListBox.add(label);

        label = new TextLabel(String.valueOf(items[selectedIndex].getSellPrice()));
        label.attachTo(itemListBox);
        label.set(itemListBox.getWidth() - 4, itemListBox.getHeight() - 12);
        label.setAlignment(Graphics.RIGHT | Graphics.BOTTOM);
        itemListBox.add(label);
    }
}
