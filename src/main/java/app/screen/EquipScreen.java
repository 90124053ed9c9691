package app.screen;

import app.game.GameState;
import app.game.Item;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.ImageBox;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;
import javax.microedition.lcdui.Graphics;

/**
 * Equipment screen with three parts: a two-column grid of squad slots, details of the item in the
 * chosen slot, and eight summed stat totals.
 */
public class EquipScreen extends PanelScreen
{
    /**
     * Maps a cursor slot to the ITEM_EQUIP_SLOT_ string suffix; slots 7 to 11 all use suffix 7.
     * Its length of 12 caps squads.length.
     */
    private static final byte[] slotIndexes =
        {
            0, 1, 2, 3, 4, 5, 6, 7, 7, 7, 7, 7
    };

    /**
     * selectedSlot is static, so the cursor returns to the last slot. It must stay below
     * squads.length.
     */
    private static int selectedSlot;

    private Item[] items4;

    private CursorSprite cursor;

    private TextLabel itemNameLabel;

    private ColoredBox panel2;

    private EntityList statListBox;

    private TextLabel[] statLabels;

    private int[] statValues;

    private TextLabel slotLabel;

    /*装备界面*/ 
    public EquipScreen(Viewport viewport)
    {
        super(viewport);
    }

    public void enter()
    {
        super.enter();

        items4 = new Item[GameState.squads.length];
        
        for (int n = 0; n < items4.length; n++)
        {
            items4[n] = new Item(GameState.squads[n]);
            // Two columns 28 px apart and rows 36 px apart; for example, slot 5 lands at (36, 80).
            items4[n].set(8 + n % 2 * 28, 8 + n / 2 * 36);
            items4[n].attachTo(getPanel());
            add(items4[n]);
        }

        // Leaves 64 px on the left for the slot grid and 16 px on the right.
        panel2 = new ColoredBox(64, 8, getPanel().getWidth() - 64 - 16, 128, 0xF0BF9F);
        panel2.attachTo(getPanel());
        add(panel2);
    

        slotLabel = new TextLabel(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
        slotLabel.set(4, 4);
        slotLabel.attachTo(panel2);
        add(slotLabel);
        
        itemNameLabel = new TextLabel(items4[selectedSlot].getDisplayName());
        itemNameLabel.setColor(items4[selectedSlot].getRarityColor());
        itemNameLabel.set(4,28);
        itemNameLabel.attachTo(panel2);
        add(itemNameLabel);
        
        cursor = new CursorSprite(this);
        cursor.set(8, 8);
        cursor.attachTo(items4[selectedSlot]);
        add(cursor);
              
    
        statListBox = new EntityList();
        statListBox.attachTo(getPanel());
        add(statListBox);
        // refreshDetails needs itemNameLabel, panel2 and statListBox, all created above.
        refreshDetails();
        

        statValues = new int[8];
        // Each total adds the base, level, tally and squad bonus values for the same index, so all
        // four arrays need at least 8 entries.
        int[] bonusSet = GameState.sumSquadStats();
        for (int n = 0; n < statValues.length; n++)
        {
            statValues[n] += GameState.baseStats[n] + GameState.levels[n] + GameState.tallies[n] + bonusSet[n];
        }

        statLabels = new TextLabel[statValues.length];
        ImageBox[] statLabels2 = new ImageBox[statValues.length];
        for (int n = 0; n < statLabels.length; n++)
        {
        	statLabels2[n] = new ImageBox(ConfigStore.imageCache.loadImage("word/abi_" + n));
        	// Stat icons sit in two columns 108 px apart, with rows 24 px apart from y 152. Each
        	// value sits 16 px lower, right-aligned at x 104 or 212.
        	statLabels2[n].set(12 + n % 2 * 108, 152 + n / 2 * 24);
            statLabels2[n].attachTo(getPanel());
            add(statLabels2[n]);
            
            statLabels[n] = new TextLabel(String.valueOf(statValues[n]));
            statLabels[n].set(104 + n % 2 * 108, 168 + n / 2 * 24);
            statLabels[n].setAlignment(Graphics.RIGHT | Graphics.BOTTOM);
            statLabels[n].attachTo(getPanel());
            add(statLabels[n]);
        }
    
        // 创建2个按钮
        //换装
        ButtonWidget buttonA = new ButtonWidget(this, ConfigStore.strings.getString("BUTTON_EQUIP_CHANGE"));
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
    	
        if (getState() != 1)
        {
            return;
        }

        switch (keyCode)
        {
            case 4:
            case 4096:

                // Moves one row (two slots) and refreshes the slot label. Moves stop at the edges
                // without wrapping.
                if (selectedSlot > 2 - 1)
                {
                    selectedSlot -= 2;
                    cursor.attachTo(items4[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 256:
            case 8192:

                if (selectedSlot < items4.length - 2)
                {
                    selectedSlot += 2;
                    cursor.attachTo(items4[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 16:
            case 16384:

                if (selectedSlot % 2 > 0)
                {
                    selectedSlot--;
                    cursor.attachTo(items4[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 64:
            case 65536:

                if (selectedSlot % 2 < 2 - 1)
                {
                    selectedSlot++;
                    cursor.attachTo(items4[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 32768:
            case 131072:
            	
                leave();

                // An empty slot opens EquipScreen2 with its slotIndexes value; a filled one opens
                // it with the equipped item.
                if (GameState.squads[selectedSlot].getItemId() == 0)
                {
                    getViewport().addBehavior(new EquipScreen2(getViewport(), slotIndexes[selectedSlot]));
                }
                else
                {
                    getViewport().addBehavior(new EquipScreen2(getViewport(), GameState.squads[selectedSlot]));
                }

                break;
              
            case 262144:
            	leave();
                getViewport().addBehavior(new MainMenuScreen(getViewport()));
                break;
    
            default:

                break;
        }
    }

    private void refreshDetails()
    {
        itemNameLabel.setText(items4[selectedSlot].getDisplayName());
        itemNameLabel.setColor(items4[selectedSlot].getRarityColor());
        // Labels are drawn on panel2 but held in statListBox, which is cleared at each refresh.
        statListBox.clear();

        if (items4[selectedSlot].getItemId() != 0)
        {
            String[] affixNames = items4[selectedSlot].getAffixNames();
            int[] stats = items4[selectedSlot].getBaseStats();

            for (int n = 0; n < affixNames.length; n++)
            {
                TextLabel label = new TextLabel(affixNames[n]);
                // Rows start at y 48, below the name at 28, and sit 20 px apart.
                label.set(8, n * 20 + 48);
                label.attachTo(panel2);
                statListBox.add(label);

                label = new TextLabel(String.valueOf(stats[n]));
                label.set(panel2.getWidth() - 4, n * 20 + 48);
                label.attachTo(panel2);
                label.setAlignment(Graphics.RIGHT | Graphics.TOP);
                statListBox.add(label);
            }
        }
    }
}
