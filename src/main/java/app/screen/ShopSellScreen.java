/*
 * Lets the player sell bag items to an NPC shop. enter lays out the bag grid, an info window with
 * the player's gold, the selected item's affixes and sale price, a cursor and two buttons.
 * keyPressed moves selectedIndex through a grid of GRID_ROWS items per row and calls
 * refreshDetails after each move. The confirm codes sell the selected item, add a quarter of its
 * sell price to GameState.gold and clear the slot. The exit code leaves and reopens the NPC menu
 * for the stored shop.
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

public class ShopSellScreen extends PanelScreen
{
    /**
     * An instance field, so each new sell screen starts on slot 0, unlike the bag screen's static
     * selection.
     */
    private int selectedIndex;
    
    private TextLabel moneyLabel;
    
    private EntityList itemListBox;
    
    /**
     * Used only to reopen NpcMenuDialog with this NPC and its id when the screen is left.
     */
    private Npc shop;

    private CursorSprite cursor;

    /**
     * One Item widget per GameState.inventory entry; a sale resets both the widget and the entry
     * at the same index.
     */
    private Item[] bagItems;

    private TextLabel infoText;

    /*商店界面(出售)*/ 
    public ShopSellScreen(Viewport viewport, Npc shop)
    {
        super(viewport);
        this.shop = shop;
    }

    public void enter()
    {
        super.enter();

        FramePanel panel = BasePanel.createBox(0, 0, 16 * 13, 88);
        // (parentWidth - 208) >> 1 centres the 208-px frame, because the shift binds after the
        // subtraction.
        panel.set(getPanel().getWidth() - panel.getWidth() >> 1, 8);
        panel.attachTo(getPanel());
        add(panel);

        int offsetX = 6;
        int offsetY = 8;
        // Cells are (208 - 8) / GRID_ROWS wide and 72 / (inventory.length / GRID_ROWS) high; fewer
        // inventory entries than GRID_ROWS make that divisor 0 and throw.
        int width = (panel.getWidth() - (offsetX * 2 - 4))
                / ConfigStore.settings.GRID_ROWS;
        int height = (panel.getHeight() - (offsetY * 2))
                / (GameState.inventory.length / ConfigStore.settings.GRID_ROWS);
        
        //玩家物品栏
        bagItems = new Item[GameState.inventory.length];
        for (int n = 0; n < bagItems.length; n++)
        {
            bagItems[n] = new Item(GameState.inventory[n]);
            bagItems[n].set(offsetX + n % ConfigStore.settings.GRID_ROWS * width, offsetY + n
                    / ConfigStore.settings.GRID_ROWS * height);

            bagItems[n].attachTo(panel);
            add(bagItems[n]);
        }
        
    
        ColoredBox shopInfoWindow = new ColoredBox(0,panel.getHeight() + 8, panel.getWidth(), 160, 0xF0BF9F);
        shopInfoWindow.attachTo(panel);
        add(shopInfoWindow);
    
        //显示玩家的金钱
        TextLabel label = new TextLabel(ConfigStore.strings.getString("TABLE_MONEY_NAME"));
        // The currency name sits bottom-left and the amount bottom-right, both 4 px above the
        // 160-px window's bottom; only moneyLabel is kept, so it can be updated after a sale.
        label.set(4, shopInfoWindow.getHeight() - 4);
        label.setAlignment(Graphics.LEFT | Graphics.BOTTOM);
        label.attachTo(shopInfoWindow);
        label.setColor(0xD97B00);
        add(label);
        //标签
        moneyLabel = new TextLabel(String.valueOf(GameState.gold));
        moneyLabel.attachTo(shopInfoWindow);
        moneyLabel.set(shopInfoWindow.getWidth() - 4,shopInfoWindow.getHeight() - 4);
        moneyLabel.setAlignment(Graphics.RIGHT | Graphics.BOTTOM);
        moneyLabel.setColor(0xD97B00);
        add(moneyLabel);

        //物品信息
        infoText = new TextLabel(bagItems[selectedIndex].getDisplayName());
        infoText.setColor(bagItems[selectedIndex].getRarityColor());
        infoText.set(4, 4);
        infoText.attachTo(shopInfoWindow);
        add(infoText);

        //创建一个列表
        //偏移<---->高度
        itemListBox = new EntityList();
        itemListBox.set(0,panel.getHeight() + 32);
        // refreshDetails places affix rows from y 0 and the sale price 12 px above this box's
        // 128-px bottom.
        itemListBox.setSize(panel.getWidth(),128);
        itemListBox.attachTo(panel);
        add(itemListBox);
        refreshDetails();
        
        //光标
        cursor = new CursorSprite(this);
        cursor.set(8, 8);
        cursor.attachTo(bagItems[selectedIndex]);
        add(cursor);        
    
        //按钮
        ButtonWidget buttonA = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_SHOP_SELL"));
        buttonA.setIconFrame(18);
        buttonA.set(4,getPanel().getHeight() - 28);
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
            case 4:
            case 4096:

                // The grid moves match the bag screen: GRID_ROWS indexes per row, and nothing
                // wraps at the edges.
                if (selectedIndex > ConfigStore.settings.GRID_ROWS - 1)
                {
                    selectedIndex -= ConfigStore.settings.GRID_ROWS;
                    cursor.attachTo(bagItems[selectedIndex]);
                    refreshDetails();
                }
                break;
    
            case 256:
            case 8192:

                if (selectedIndex < bagItems.length - ConfigStore.settings.GRID_ROWS)
                {
                    selectedIndex += ConfigStore.settings.GRID_ROWS;
                    cursor.attachTo(bagItems[selectedIndex]);
                    refreshDetails();
                }
                break;
    
            case 16:
            case 16384:
 
                if (selectedIndex % ConfigStore.settings.GRID_ROWS > 0)
                {
                    selectedIndex--;
                    cursor.attachTo(bagItems[selectedIndex]);
                    refreshDetails();
                }
                break;
    
            case 64:
            case 65536:

                if (selectedIndex % ConfigStore.settings.GRID_ROWS < ConfigStore.settings.GRID_ROWS - 1)
                {
                    selectedIndex++;
                    cursor.attachTo(bagItems[selectedIndex]);
                    refreshDetails();
                }
                break;
    
            //编号为27的物品无法卖出
            case 32768:
            case 131072:
            	
                if (bagItems[selectedIndex].getItemId() == 27)
                {
                    add(new MessageWindow(this, "无法卖出"));
                    break;
                }

                // An empty slot (id 0) does nothing.
                if (bagItems[selectedIndex].getItemId() > 0)
                {
                    // The message is built before the resets below, while the item still has its
                    // name.
                    add(new MessageWindow(this, ConfigStore.strings.getString("MESSAGE_ITEM_SELL") + bagItems[selectedIndex].getDisplayName()));
                    // A quarter of the sell price, rounded down by the shift: a price of 150 adds
                    // 37 gold.
                    GameState.gold += bagItems[selectedIndex].getSellPrice() >> 2;
                    GameState.decrementSlot(selectedIndex);
                    // The widget and the GameState entry are both reset so that the grid and the
                    // inventory agree; then the gold label and the details are redrawn.
                    bagItems[selectedIndex].reset();
                    GameState.inventory[selectedIndex].reset();
                    moneyLabel.setText(String.valueOf(GameState.gold));                    
                    refreshDetails();
                }

                break;
    
            case 262144:

            	//返回npc菜单
                leave();
                // Goes back to the NPC menu rather than the main menu, using the shop given to the
                // constructor.
                getViewport().addBehavior(new NpcMenuDialog(getViewport(), shop.getNpcId(), shop));
                break;
    
            default:

                break;
        }
    }
    
    /** An item's affix names with their values, a row each, into the list box. */
    static void listStats(Item item, EntityList box)
    {
        // Rows are 20 px apart from y 0, with the name at x 8 and the value right-aligned 4 px
        // inside the box, so three affixes fill y 0, 20 and 40. getBaseStats must be at least as
        // long as getAffixNames.
        String[] affixNames = item.getAffixNames();
        int[] stats = item.getBaseStats();

        for (int n = 0; n < affixNames.length; n++)
        {
            TextLabel label = new TextLabel(affixNames[n]);
            label.set(8, n * 20);
            label.attachTo(box);
            box.add(label);

            label = new TextLabel(String.valueOf(stats[n]));
            label.set(box.getWidth() - 4, n * 20);
            label.attachTo(box);
            label.setAlignment(Graphics.RIGHT | Graphics.TOP);
            box.add(label);
        }
    }

    private void refreshDetails()
    {
        infoText.setText(bagItems[selectedIndex].getDisplayName());
        infoText.setColor(bagItems[selectedIndex].getRarityColor());
        itemListBox.clear();

        if (bagItems[selectedIndex].getItemId() != 0)
        {
            listStats(bagItems[selectedIndex], itemListBox);
            
            // This row shows the same getSellPrice() >> 2 that a sale adds to gold, so the shown
            // price matches the gold gained.
            TextLabel label = new TextLabel(ConfigStore.strings.getString("TABLE_MONEY_SELL"));
            label.set(4, itemListBox.getHeight() - 12);
            label.setAlignment(Graphics.LEFT | Graphics.BOTTOM);
            label.attachTo(itemListBox);
            itemListBox.add(label);
            
            label = new TextLabel(String.valueOf(bagItems[selectedIndex].getSellPrice() >> 2));
            label.attachTo(itemListBox);
            label.set(itemListBox.getWidth() - 4, itemListBox.getHeight() - 12);
            label.setAlignment(Graphics.RIGHT | Graphics.BOTTOM);
            itemListBox.add(label);
            
        }
    }
}
