/*
 * Builds an NPC's command menu from commandTable and routes each choice to the next screen or
 * dialog. The constructor places the list relative to the NPC's sprite, and enter() turns the
 * chosen row into TitleBanner entries and highlights the first one. keyPressed moves the
 * highlight, confirms, cancels or takes number-key shortcuts, and every choice goes through
 * selectOption. For npcType 0, selectOption also reads and changes quest state in GameState.
 */
package app.screen;

import app.entity.Npc;
import app.game.GameState;
import app.game.Quest;
import com.telderen.engine.view.Viewport;
import com.telderen.engine.config.ConfigStore;

/**
 * Pop-up command list shown beside an NPC. npcType selects a row of commandTable and a branch in
 * keyPressed and selectOption. It must be 0 to 5, or enter() throws ArrayIndexOutOfBoundsException.
 */
public class NpcMenuDialog extends ListPanel {
   /**
    * The NPC this menu belongs to; its sprite fixes the menu position, and it is passed to each
    * NpcDialog, shop and trainer screen opened from here.
    */
   private Npc npc;
   private int npcType;
   // per NPC type: list of {command text id, icon frame}
   private static final byte[][][] commandTable = new byte[][][]{
         {{0, 2}, {8, 19}},
         {{0, 2}, {1, 3}, {9, 4}, {8, 19}},
         {{0, 2}, {5, 3}, {6, 4}, {8, 19}},
         {{0, 2}, {2, 3}, {8, 19}},
         {{0, 2}, {5, 3}, {6, 4}, {8, 19}},
         {{0, 2}, {7, 3}, {8, 19}}
   };

   public NpcMenuDialog(Viewport viewport, int npcType, Npc npc) {
      super(viewport);
      this.npc = npc;
      this.npcType = npcType;
      // The menu sits 40 pixels left of and 32 above the sprite; for an NPC closer than that to
      // the left or top edge the coordinates go negative and are passed on as they are.
      this.setLocation(npc.getSprite().getPosX() - 40, npc.getSprite().getPosY() - 32);
   }

   public void enter() {
      super.enter();
      for (int i = 0; i < commandTable[this.npcType].length; i++) {
         // Text keys come from the row's first byte, e.g. npcType 2, entry 1 is {5, 3}, giving
         // NPC_COMMAND_5 with icon frame 3.
         ScreenWidget menuItem = new TitleBanner(this, ConfigStore.texts.getString(new StringBuffer().append("NPC_COMMAND_").append(commandTable[this.npcType][i][0]).toString()));
         menuItem.setIconFrame(commandTable[this.npcType][i][1]);
         menuItem.getKeyIcon().set(3, 5);
         this.add(menuItem);
      }
      // Starting on entry 0 means an immediate confirm runs option 0.
      this.setSelected(0);
   }

   public void keyPressed(int key) {
      if (this.getState() == STATE_MOVE) {
         switch (key) {
            // 4096 and 8192 are the UP and DOWN game actions; the index is stepped by one and
            // passed to setSelected with no range check here.
            case 4096:
               this.setSelected(this.getSelected() - 1);
               break;
            case 8192:
               this.setSelected(this.getSelected() + 1);
               break;
            // 32768 (FIRE) runs the highlighted entry; list indexes match the commandTable row
            // order, so they are the option numbers selectOption expects.
            case 32768:
               this.selectOption(this.getSelected());
               break;
            // 262144 (key code -7) closes the menu without choosing anything.
            case 262144:
               this.leave();
               this.getViewport().detachBehavior();
         }

         // number key shortcuts for the menu entries: key 1 (2) is the first entry, key 2 (4) the
         // second and so on
         switch (this.npcType) {
            // Row 0 has two entries, so only the first two number keys act.
            case 0:
               switch (key) {
                  case 2:
                     // talk, which looks at the quest's stage itself
                     this.selectOption(0);
                     break;
                  case 4:
                     this.selectOption(1);
                     break;
               }
               break;
            // Rows 1, 2 and 4 each have four entries and take keys 1 to 4.
            case 1:
               switch (key) {
                  case 2:
                     this.selectOption(0);
                     break;
                  case 4:
                     this.selectOption(1);
                     break;
                  case 8:
                     this.selectOption(2);
                     break;
                  case 16:
                     this.selectOption(3);
               }
               break;
            case 2:
               switch (key) {
                  case 2:
                     this.selectOption(0);
                     break;
                  case 4:
                     this.selectOption(1);
                     break;
                  case 8:
                     this.selectOption(2);
                     break;
                  case 16:
                     this.selectOption(3);
               }
               break;
            case 3:
               switch (key) {
                  case 2:
                     this.selectOption(0);
                     break;
                  case 4:
                     this.selectOption(1);
                     break;
                  case 8:
                     this.selectOption(2);
                     break;
                  case 16:
                     this.selectOption(3);
                     break;
                  case 32:
                     this.selectOption(4);
               }
               break;
            case 4:
               switch (key) {
                  case 2:
                     this.selectOption(0);
                     break;
                  case 4:
                     this.selectOption(1);
                     break;
                  case 8:
                     this.selectOption(2);
                     break;
                  case 16:
                     this.selectOption(3);
               }
               break;
            // Row 5 has three entries and takes keys 1 to 3.
            case 5:
               switch (key) {
                  case 2:
                     this.selectOption(0);
                     break;
                  case 4:
                     this.selectOption(1);
                     break;
                  case 8:
                     this.selectOption(2);
               }
         }
      }
   }

   /**
    * Runs the action at list index option for the current npcType. Indexes without a case do
    * nothing. Every action calls leave() before detaching or adding the next behavior.
    */
   private void selectOption(int option) {
      // In every row, the last entry has text id 8, and its option (1, 3, 3, 2, 3, 2 for types 0
      // to 5) leaves and detaches just as the cancel key does.
      switch (this.npcType) {
         case 0:
            switch (option) {
               case 0:
                  // Quest 0's stage picks the talk. Stage 0 passes the Quest object itself to
                  // NpcDialog, while stages 1 and 2 pass a dialog number, and any other stage does
                  // nothing.
                  switch (GameState.quests[0].getStage()) {
                     case 0:
                        this.leave();
                        this.getViewport().addBehavior(new NpcDialog(this.getViewport(), GameState.quests[0], this.npc));
                        return;
                     case 1:
                        this.leave();
                        // bonusCount holds the quest count already answered by the branch below;
                        // while the two are equal, nothing has changed since, and dialog 1 is
                        // shown.
                        if (GameState.bonusCount == GameState.quests[0].getCount()) {
                           this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 1, this.npc));
                           return;
                        }

                        // At a count of 12, dialog 27 plays and quest 1 is created and set
                        // straight to stage 1; bonusCount is left as it was on this path.
                        if (GameState.quests[0].getCount() == 12) {
                           this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 27, this.npc));
                           GameState.quests[1] = new Quest((byte)1);
                           GameState.quests[1].setStage((byte)1);
                           return;
                        }

                        // Otherwise the dialog number is 15 plus the count, e.g. count 3 gives
                        // dialog 18. bonusCount then catches up, so the next talk at the same
                        // count shows dialog 1.
                        this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 15 + GameState.quests[0].getCount(), this.npc));
                        GameState.bonusCount = GameState.quests[0].getCount();
                        return;
                     case 2:
                        this.leave();
                        this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 1, this.npc));
                        return;
                  }
                  return;
               // The missing break falls into default, which only returns.
               case 1:
                  this.leave();
                  this.getViewport().detachBehavior();
               default:
                  return;
            }
         // Option 0 for types 1 to 5 opens fixed dialogs 11, 12, 13, 14 and 15 in that order.
         case 1:
            switch (option) {
               case 0:
                  this.leave();
                  this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 11, this.npc));
                  return;
               case 1:
                  this.leave();
                  this.getViewport().addBehavior(new SkillLearnScene(this.getViewport()));
                  return;
               // Only here is detachBehavior called before the next screen is added; every other
               // screen or dialog opened by this menu is added without it.
               case 2:
                  this.leave();
                  this.getViewport().detachBehavior();
                  this.getViewport().addBehavior(new ClassSelectScreen(this.getViewport()));
                  return;
               case 3:
                  this.leave();
                  this.getViewport().detachBehavior();
                  return;
            }
            return;
         case 2:
            switch (option) {
               case 0:
                  this.leave();
                  this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 12, this.npc));
                  return;
               // Types 2 and 4 both open ShopSellScreen as their third entry, while buying is
               // offered only by type 2 and the trainer only by type 4.
               case 1:
                  this.leave();
                  this.getViewport().addBehavior(new ShopBuyScreen(this.getViewport(), this.npc));
                  return;
               case 2:
                  this.leave();
                  this.getViewport().addBehavior(new ShopSellScreen(this.getViewport(), this.npc));
                  return;
               case 3:
                  this.leave();
                  this.getViewport().detachBehavior();
                  return;
            }
            return;
         case 3:
            switch (option) {
               case 0:
                  this.leave();
                  this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 13, this.npc));
                  return;
               case 1:
                  this.leave();
                  this.getViewport().addBehavior(new WeaponUpgradeScreen(this.getViewport()));
                  return;
               case 2:
                  this.leave();
                  this.getViewport().detachBehavior();
                  return;
            }
            return;
         case 4:
            switch (option) {
               case 0:
                  this.leave();
                  this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 14, this.npc));
                  return;
               case 1:
                  this.leave();
                  this.getViewport().addBehavior(new TrainerScreen(this.getViewport(), this.npc));
                  return;
               case 2:
                  this.leave();
                  this.getViewport().addBehavior(new ShopSellScreen(this.getViewport(), this.npc));
                  return;
               case 3:
                  this.leave();
                  this.getViewport().detachBehavior();
                  return;
            }
            return;
         case 5:
            switch (option) {
               case 0:
                  this.leave();
                  this.getViewport().addBehavior(new NpcDialog(this.getViewport(), 15, this.npc));
                  return;
               case 1:
                  this.leave();
                  this.getViewport().addBehavior(new FormationScreen(this.getViewport()));
                  return;
               case 2:
                  this.leave();
                  this.getViewport().detachBehavior();
               default:
                  return;
            }
      }
   }
}
