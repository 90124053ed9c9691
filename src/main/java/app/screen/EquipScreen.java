/*
 * Shows the squad's equipment slots as a two-column grid of Item widgets, with a detail box for
 * the slot under the cursor and eight stat totals with icons. enter builds every widget and must
 * run before keyPressed. keyPressed moves the static selectedSlot through the grid, and after each
 * move it re-attaches the cursor, rewrites the slot label and calls refreshDetails to rebuild the
 * affix rows. The confirm codes leave for EquipSelectScreen and the exit code returns to
 * MainMenuScreen.
 */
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

public class EquipScreen extends PanelScreen
{
    /**
     * Maps a grid position to the suffix of its ITEM_EQUIP_SLOT_ string key and to the value that
     * EquipSelectScreen gets for an empty slot; positions 7 to 11 all share 7. The table has
     * twelve entries, so GameState.squads may hold at most twelve, or a later slot indexes past
     * it.
     */
    private static final byte[] slotIndexes =
        {
            0, 1, 2, 3, 4, 5, 6, 7, 7, 7, 7, 7
    };

    /**
     * Static, so the selection outlives the screen: the next EquipScreen opens with the cursor,
     * label and details on the slot chosen last.
     */
    private static int selectedSlot;

    /**
     * One Item widget per GameState.squads entry, in the same order, so one slot position indexes
     * both arrays.
     */
    private Item[] slotItems;

    private CursorSprite cursor;

    private TextLabel itemNameLabel;

    private ColoredBox detailBox;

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

        slotItems = new Item[GameState.squads.length];
        
        for (int n = 0; n < slotItems.length; n++)
        {
            slotItems[n] = new Item(GameState.squads[n]);
            // Two columns 28 px apart and rows 36 px apart: slot 3 (column 1, row 1) lands at (36,
            // 44).
            slotItems[n].set(8 + n % 2 * 28, 8 + n / 2 * 36);
            slotItems[n].attachTo(getPanel());
            add(slotItems[n]);
        }

        // Fills the width right of the slot grid, leaving 64 px on the left and 16 px on the
        // right; a 240-px panel gives a 160-px box.
        detailBox = new ColoredBox(64, 8, getPanel().getWidth() - 64 - 16, 128, 0xF0BF9F);
        detailBox.attachTo(getPanel());
        add(detailBox);
    

        slotLabel = new TextLabel(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
        slotLabel.set(4, 4);
        slotLabel.attachTo(detailBox);
        add(slotLabel);
        
        itemNameLabel = new TextLabel(slotItems[selectedSlot].getDisplayName());
        itemNameLabel.setColor(slotItems[selectedSlot].getRarityColor());
        itemNameLabel.set(4,28);
        itemNameLabel.attachTo(detailBox);
        add(itemNameLabel);
        
        cursor = new CursorSprite(this);
        cursor.set(8, 8);
        // The cursor is a child of the selected Item widget, so moving the selection only
        // re-attaches it to another slot.
        cursor.attachTo(slotItems[selectedSlot]);
        add(cursor);
              
    
        statListBox = new EntityList();
        statListBox.attachTo(getPanel());
        add(statListBox);
        // refreshDetails needs itemNameLabel, detailBox and statListBox, all created above.
        refreshDetails();
        

        statValues = new int[8];
        int[] bonusSet = GameState.sumSquadStats();
        for (int n = 0; n < statValues.length; n++)
        {
            // statValues starts at zero, so += stores the plain sum: base 10, level 3, tally 2 and
            // bonus 5 give 20.
            statValues[n] += GameState.baseStats[n] + GameState.levels[n] + GameState.tallies[n] + bonusSet[n];
        }

        statLabels = new TextLabel[statValues.length];
        ImageBox[] statIcons = new ImageBox[statValues.length];
        for (int n = 0; n < statLabels.length; n++)
        {
        	statIcons[n] = new ImageBox(ConfigStore.imageCache.loadImage("word/abi_" + n));
        	// Two stats per row, 108 px apart, with rows 24 px apart from y 152; each number is
        	// right- and bottom-aligned, so stat 3 has its icon at (120, 176) and its value ending
        	// at (212, 192).
        	statIcons[n].set(12 + n % 2 * 108, 152 + n / 2 * 24);
            statIcons[n].attachTo(getPanel());
            add(statIcons[n]);
            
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
        // Both buttons sit 28 px above the panel bottom, one at the left edge and one 92 px in
        // from the right, as on the bag and sell screens.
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

                // Moves up one row; 2 - 1 is the last index of row 0, so slots 0 and 1 cannot move
                // up.
                if (selectedSlot > 2 - 1)
                {
                    selectedSlot -= 2;
                    cursor.attachTo(slotItems[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 256:
            case 8192:

                // Moves down only if a slot exists two places on: with eight slots, slot 5 goes to
                // 7 but slot 6 stays.
                if (selectedSlot < slotItems.length - 2)
                {
                    selectedSlot += 2;
                    cursor.attachTo(slotItems[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 16:
            case 16384:

                // Moves left only from the right column, which holds the odd slots.
                if (selectedSlot % 2 > 0)
                {
                    selectedSlot--;
                    cursor.attachTo(slotItems[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 64:
            case 65536:

                // Moves right only from the left column, which holds the even slots.
                if (selectedSlot % 2 < 2 - 1)
                {
                    selectedSlot++;
                    cursor.attachTo(slotItems[selectedSlot]);
                    slotLabel.setText(ConfigStore.strings.getString("ITEM_EQUIP_SLOT_" + slotIndexes[selectedSlot]));
                    refreshDetails();
                }

                break;
    
            case 32768:
            case 131072:
            	
                // The branch below tests GameState.squads, not the slotItems widgets built from
                // it.
                leave();

                // An empty slot opens EquipSelectScreen with its slotIndexes value; a filled one opens
                // it with the equipped item.
                if (GameState.squads[selectedSlot].getItemId() == 0)
                {
                    getViewport().addBehavior(new EquipSelectScreen(getViewport(), slotIndexes[selectedSlot]));
                }
                else
                {
                    getViewport().addBehavior(new EquipSelectScreen(getViewport(), GameState.squads[selectedSlot]));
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
        itemNameLabel.setText(slotItems[selectedSlot].getDisplayName());
        itemNameLabel.setColor(slotItems[selectedSlot].getRarityColor());
        // Labels are drawn on detailBox but held in statListBox, which is cleared at each refresh.
        statListBox.clear();

        // An item id of 0 marks an empty slot; it still gets its name and colour but no affix
        // rows.
        if (slotItems[selectedSlot].getItemId() != 0)
        {
            String[] affixNames = slotItems[selectedSlot].getAffixNames();
            int[] stats = slotItems[selectedSlot].getBaseStats();

            // One row per affix, 20 px apart from y 48 under the name label: the second affix sits
            // at y 68, with its name at x 8 and its value right-aligned 4 px inside the box.
            // getBaseStats must be at least as long as getAffixNames.
            for (int n = 0; n < affixNames.length; n++)
            {
                TextLabel label = new TextLabel(affixNames[n]);
                label.set(8, n * 20 + 48);
                label.attachTo(detailBox);
                statListBox.add(label);

                label = new TextLabel(String.valueOf(stats[n]));
                label.set(detailBox.getWidth() - 4, n * 20 + 48);
                label.attachTo(detailBox);
                label.setAlignment(Graphics.RIGHT | Graphics.TOP);
                statListBox.add(label);
            }
        }
    }
}
