/*
 * Shows the inventory as a ten-column grid of Item widgets under a cursor, and beneath it the
 * selected item's name and a list comparing equipSource's base stats with the selected item's.
 * enter() builds every widget and must run before keyPressed or refreshDetail, which read them.
 * Arrow keys move the static selectedIndex, and each move calls refreshDetail. Confirming a
 * status-0 slot closes this screen and opens EquipCompareScreen; the back key opens EquipScreen.
 */
package app.screen;

import app.game.GameState;
import app.game.Item;
import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.entity.EntityList;
import com.telderen.engine.ui.widget.ColoredBox;
import com.telderen.engine.ui.widget.TextLabel;
import com.telderen.engine.view.Viewport;

public class EquipSelectScreen extends PanelScreen {
   private Item equipSource;
   private ColoredBox detailBox;
   private CursorSprite cursor;
   private Item[] slots;
   private TextLabel detailLabel;
   private EntityList itemList;
   private byte equipState;
   /**
    * Static, so the cursor position carries over to the next EquipSelectScreen; it must stay below
    * the inventory length, since enter() uses it as a slot index straight away.
    */
   private static int selectedIndex = 0;

   public EquipSelectScreen(Viewport viewport, byte itemType) {
      super(viewport);
      // The itemType byte becomes equipState. Slots whose getInfo((byte)2) equals it are marked in
      // enter().
      this.equipSource = GameState.squads[itemType];
      this.equipState = itemType;
   }

   public EquipSelectScreen(Viewport viewport, Item item) {
      super(viewport);
      this.equipSource = item;
      // Reads equipState with the same getInfo((byte)2) key that enter() compares each slot
      // against.
      this.equipState = this.equipSource.getInfo((byte)2);
   }

   public void enter() {
      super.enter();

      // 创建顶部面板（物品网格）
      FramePanel gridBox = BasePanel.createBox(0, 0, 208, 88);
      // Centres the box horizontally: with a 240-wide panel and a 208-wide box, x = (240 - 208) >>
      // 1 = 16.
      gridBox.set(this.getPanel().getWidth() - gridBox.getWidth() >> 1, 8);
      gridBox.setPosition(this.getPanel());
      this.add(gridBox);

      // 创建物品网格（每行 10 格）
      int gridOffsetX = gridBox.getWidth() - 8;
      int cellWidth = gridOffsetX / 10;
      int gridOffsetY = gridBox.getHeight() - 16;
      // The row count is inventory length / 10, so fewer than ten entries gives a zero divisor.
      // With a box 88 high and 30 entries, each row is 72 / 3 = 24 pixels.
      int cellHeight = gridOffsetY / (GameState.inventory.length / 10);
      int originX = 6;
      int originY = 8;
      this.slots = new Item[GameState.inventory.length];

      for(int index = 0; index < this.slots.length; ++index) {
         // 创建物品实例
         this.slots[index] = new Item(GameState.inventory[index]);
         // 设置位置
         this.slots[index].set(originX + index % 10 * cellWidth,
                               originY + index / 10 * cellHeight);
         this.slots[index].setPosition(gridBox);
         this.slots[index].setHighlight(1);
         this.add(this.slots[index]);

         // 标记已装备的物品
         if (this.slots[index].getInfo((byte)2) == this.equipState) {
            this.slots[index].setHighlight(0);
         }
      }

      // 创建光标
      this.cursor = new CursorSprite(this);
      this.cursor.set(8, 8);
      this.cursor.setPosition(this.slots[selectedIndex]);
      this.add(this.cursor);

      // 创建中部面板（显示物品名称）
      this.detailBox = new ColoredBox(0, 96, gridBox.getWidth(), 128, 15777695);
      this.detailBox.setPosition(gridBox);
      this.add(this.detailBox);

      // 显示当前选中物品名称
      this.detailLabel = new TextLabel(this.slots[selectedIndex].getDisplayName());
      this.detailLabel.setColor(this.slots[selectedIndex].getRarityColor());
      this.detailLabel.set(4, 4);
      this.detailLabel.setPosition(this.detailBox);
      this.add(this.detailLabel);

      // 创建属性详情列表
      this.itemList = new EntityList();
      // The list sits 32 pixels below gridBox, but refreshDetail positions its labels against
      // detailBox.
      this.itemList.set(0, gridBox.getHeight() + 32);
      this.itemList.setSize(gridBox.getWidth(), 100);
      this.itemList.setPosition(gridBox);
      this.add(this.itemList);

      // 刷新详情内容
      this.refreshDetail();

      // 创建"装备更换"按钮
      ButtonWidget equipBtn = new ButtonWidget(this, ConfigStore.texts.getText("BUTTON_EQUIP_CHANGE"));
      equipBtn.setIconFrame(18);
      equipBtn.set(4, this.getPanel().getHeight() - 28);
      equipBtn.setPosition(this.getPanel());
      this.add(equipBtn);

      // 创建"返回"按钮
      ButtonWidget breakBtn = new ButtonWidget(this, ConfigStore.texts.getText("BUTTON_OTHER_BREAK"));
      breakBtn.setIconFrame(19);
      breakBtn.setPosition(this.getPanel());
      breakBtn.set(this.getPanel().getWidth() - 92, this.getPanel().getHeight() - 28);
      this.add(breakBtn);
   }

   public void keyPressed(int keyType) {
      if (this.getState() == STATE_MOVE) {
         switch(keyType) {
            case 4:
            case 4096:
               // 上移（切换行）
               if (selectedIndex > 10 - 1) {
                  selectedIndex -= 10;
                  this.cursor.setPosition(this.slots[selectedIndex]);
                  this.refreshDetail();
               }
               break;
            case 16:
            case 16384:
               // 向左移动
               if (selectedIndex % 10 > 0) {
                  --selectedIndex;
                  this.cursor.setPosition(this.slots[selectedIndex]);
                  this.refreshDetail();
               }
               break;
            case 64:
            case 65536:
               // 向右移动
               if (selectedIndex % 10 < 10 - 1) {
                  ++selectedIndex;
                  this.cursor.setPosition(this.slots[selectedIndex]);
                  this.refreshDetail();
               }
               break;
            case 256:
            case 8192:
               // 下移（切换行）
               if (selectedIndex < this.slots.length - 10) {
                  selectedIndex += 10;
                  this.cursor.setPosition(this.slots[selectedIndex]);
                  this.refreshDetail();
               }
               break;
            case 32768:
            case 131072:
               // 确认/对比
               if (this.slots[selectedIndex].getStatus() == 0) {
                  this.closeScreen();
                  // The screen is closed first; EquipCompareScreen then gets equipSource and the
                  // GameState.inventory entry itself, not the slot's Item copy.
                  this.getViewport().addBehavior(new EquipCompareScreen(this.getViewport(), this.equipSource, GameState.inventory[selectedIndex]));
               }
               break;
            case 262144:
               // 退格键（返回）
               this.closeScreen();
               this.getViewport().addBehavior(new EquipScreen(this.getViewport()));
               break;
         }
      }
   }

   private void refreshDetail() {
      // 刷新物品名称显示
      this.detailLabel.setText(this.slots[selectedIndex].getDisplayName());
      this.detailLabel.setColor(this.slots[selectedIndex].getRarityColor());

      // 清空并重建属性列表
      this.itemList.clear();

      // 如果有效物品，显示装备对比
      if (this.slots[selectedIndex].getStatus() == 0) {
         String[] attributeNames = this.slots[selectedIndex].getAffixNames();
         int[] oldValues = null;

         // 获取当前装备的旧值
         if (this.equipSource.getItemId() == 0) {
            oldValues = new int[attributeNames.length];
         } else {
            oldValues = this.equipSource.getBaseStats();
         }

         // Both stat arrays are read at each affix index, so they must hold at least as many
         // entries as getAffixNames returns.
         int[] newValues = this.slots[selectedIndex].getBaseStats();

         // 为每个属性创建条目
         for(int attrIndex = 0; attrIndex < attributeNames.length; ++attrIndex) {
            // 属性名称
            TextLabel nameLabel = new TextLabel(attributeNames[attrIndex]);
            // Rows are 20 pixels apart, starting 24 below the detailBox top, so row 2 sits at y =
            // 64, under the name label at y = 4.
            nameLabel.set(8, attrIndex * 20 + 24);
            nameLabel.setPosition(this.detailBox);
            this.itemList.add(nameLabel);

            // 属性值（旧值 -> 新值）
            TextLabel valueLabel = new TextLabel(String.valueOf(oldValues[attrIndex]) + " → " + newValues[attrIndex]);
            // Anchored top-right 4 pixels inside the box edge, so values line up whatever their
            // length; the text reads like "12 → 15".
            valueLabel.set(this.detailBox.getWidth() - 4, attrIndex * 20 + 24);
            valueLabel.setPosition(this.detailBox);
            valueLabel.setAlignment(ANCHOR_TOP_RIGHT);
            this.itemList.add(valueLabel);
         }
      }
   }
}
