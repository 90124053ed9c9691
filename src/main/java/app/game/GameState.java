package app.game;

import app.entity.StageScene;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.telderen.engine.config.ConfigStore;

import unnamed.IntegrityTable;

// Container for all game state variables
public class GameState implements ConfigStore{

	// Values compared against IntegrityTable entries before each operation
	public static int guardValue18 = 53100;
	public static int guardValue19 = 48388;
	
	// Game status
	public static byte state=0;        // Game state
	public static byte flag=0;

	// Game mode
	public static byte mode=0;

	// Game progress
	public static byte presetIndex=0;      // Preset index
	/**
	 * Starts at 1 and levelUp never moves it past maxHeroLevel.
	 */
	public static int heroLevel=1;          // Hero level, at most maxHeroLevel
	public static int gold=1000;      // Gold
	public static int abilityPoints=10;      // Ability points not yet spent, start with 10
	public static int skillPoints=0;   // Skill points
	/**
	 * resetGame points this at a presetStats row instead of a fresh array, so writes here also
	 * change that row.
	 */
	public static int[] baseStats = new int[8];    // Base stats
	public static int[] levels = new int[8];        // Stats level
	public static int[] tallies = new int[8];        // Stats totals
	public static Item[] inventory = new Item[40];       // Inventory, 40 total
	public static Item[] squads = new Item[8];       // Squad slots
	public static Skill[] skills = new Skill[22];        // Skill list
	public static byte[] flags = new byte[4];        // Stage flags
	public static Quest[] quests = new Quest[20];        // Quests, 20 total
	/**
	 * Reset to 0 at each level-up; only the surplus beyond threshold carries over.
	 */
	public static long experience=0;     // Experience, the next level comes at the threshold
	public static long threshold=0;      // Experience the next level needs, grows with the level

	public static final int baseInterval=100;      // Base interval
	public static final int maxHeroLevel=200;      // Highest hero level
	public static final int[][] presetStats = {      // Preset base stats
		{1500,250,5,5,10,20,20,5},
		{1250,50,30,15,25,5,10,5},
		{750,150,15,15,15,15,15,15},
		{500,200,5,5,10,30,25,15},
		{1000,100,25,25,20,5,5,10},
		{250,300,5,5,5,35,20,15},
		{1000,150,20,10,25,10,10,10},
		{750,100,15,30,15,10,5,20},
		{1250,150,10,25,15,10,5,15},
		{1000,100,20,20,20,10,10,10},
		{500,250,5,5,5,25,30,20},
		{750,200,15,15,20,10,10,10}
	};
	public static final int[][] presetChances = {      // Preset probability (%)
		{40,35,15,15,20,30,30,15},
		{35,15,40,25,35,15,20,15},
		{25,25,25,25,25,25,25,25},
		{20,40,25,25,30,50,45,35},
		{30,20,35,35,30,15,15,20},
		{15,40,15,15,15,45,30,25},
		{30,25,30,20,35,20,20,20},
		{25,20,25,40,25,20,15,30},
		{35,25,20,35,25,20,15,25},
		{30,20,30,30,30,20,20,20},
		{20,35,15,15,15,35,40,30},
		{25,30,25,25,30,20,20,20},
	};
	public static final int[] growthRates= {20,10,1,1,1,1,1,1};      // Growth coefficients

	public static byte[] reserved = new byte[12];      // Reserved
	public static byte[] bonusSlots = new byte[2];      // Bonus slots
	public static StageScene player;          // The player on the map
	public static int level;      // Level

	public static int playerX;      // Player x in px
	public static int playerY;      // Player y in px
	public static int playerDirection;      // Player direction
	public static int floorDepth=0;      // Depth of the floor the player is on
	public static int bonusCount=0;      // Bonus count

	public static long playerLife=0L;      // Player life left
	public static long playerMagic=0L;      // Player magic left

	public static final int capacity=200;      // Capacity


	/**
	 * Add experience and go up a level whenever the threshold is reached.
	 */
	public static final void addExperience(long amount) {
		if (guardValue19 != IntegrityTable.values[19]) {return;}
		experience += amount;
		if (experience >= threshold) {
			long overflow = experience - threshold;
			experience = 0;
			levelUp();
			addExperience(overflow);
		}
	}

	/**
	 * Add item to backpack.
	 */
	public static final byte addItem(Item item) {
		if (guardValue18 != IntegrityTable.values[18]) {return 0;}
		for (int i = 0; i < inventory.length; i++) {
			// A stack is chosen only while the sum stays within info index 4, the stack's cap.
			if (inventory[i].getItemId() == item.getItemId()
					&& inventory[i].getQuality() + item.getQuality() <= inventory[i].getInfo((byte) 4)) {
				inventory[i].setQuality((byte)(inventory[i].getQuality() + item.getQuality()));
				return 0;
			}
		}
		for (int i = 0; i < inventory.length; i++) {
			// Item id 0 marks an empty slot; a copy is stored so the caller's item is not shared.
			if (inventory[i].getItemId() == 0) {
				inventory[i] = new Item(item);
				return 0;
			}
		}

		return 1;
	}


	/**
	 * Calculate squad total stats.
	 */
	public static int[] sumSquadStats() {
		if (guardValue19 != IntegrityTable.values[19]) {return null;}
		int[] ss = new int[8];
		for (int i = 0; i < squads.length; i++) {
			int[] tmp = squads[i].getAffixStats();
			for (int j = 0; j < tmp.length; j++) {
				ss[j] += tmp[j];
			}
		}
		return ss;
	}

	/**
	 * Calculate squad totals, grouping the base stats by the squad member's token.
	 */
	public static int[] sumSquadTotals() {
		if (guardValue18 != IntegrityTable.values[18]) {return null;}
		int[] ss = new int[8];
		for (int i = 0; i < squads.length; i++) {
			int[] tmp = squads[i].getBaseStats();
			// Token 1 adds the first four base stats to indexes 0-3 and token 2 to indexes 4-7;
			// members with any other token add nothing.
			switch (squads[i].getInfo((byte) 3)) {
			case 1:
				ss[0] += tmp[0];
				ss[1] += tmp[1];
				ss[2] += tmp[2];
				ss[3] += tmp[3];
				break;
			case 2:
				ss[4] += tmp[0];
				ss[5] += tmp[1];
				ss[6] += tmp[2];
				ss[7] += tmp[3];
				break;
			}
		}
		return ss;
	}

	/**
	 * Calculate the experience the current hero level needs.
	 */
	public static final long computeThreshold() {
		if (guardValue19 != IntegrityTable.values[19]) {return 0;}
		long interval = baseInterval + threshold;

		for (int i = 0; i < heroLevel; i++) {
			interval+= (i * maxHeroLevel / baseInterval);
		}
		return interval;
	}

	/**
	 * Serialize the game state.
	 */
	public static byte[] serialize() {
		if (guardValue19 != IntegrityTable.values[19]) {return null;}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(state);
			dos.writeByte(flag);
			dos.writeByte(mode);
			dos.writeByte(presetIndex);
			dos.writeInt(heroLevel);
			dos.writeInt(gold);
			dos.writeInt(abilityPoints);
			dos.writeInt(skillPoints);

			for (int i = 0; i < baseStats.length; i++) {
				dos.writeInt(baseStats[i]);
			}
			for (int i = 0; i < levels.length; i++) {
				dos.writeInt(levels[i]);
			}
			for (int i = 0; i < tallies.length; i++) {
				dos.writeInt(tallies[i]);
			}
			for (int i = 0; i < inventory.length; i++) {
				byte[] b = inventory[i].toBytes();
				for (int j = 0; j < b.length; j++) {
					dos.writeByte(b[j]);
				}
			}

			for (int i = 0; i < bonusSlots.length; i++) {
				dos.writeByte(bonusSlots[i]);
			}

			for (int i = 0; i < squads.length; i++) {
				byte[] b = squads[i].toBytes();
				for (int j = 0; j < b.length; j++) {
					dos.writeByte(b[j]);
				}
			}

			for (int i = 0; i < skills.length; i++) {
				byte[] b = skills[i].toBytes();
				for (int j = 0; j < b.length; j++) {
					dos.writeByte(b[j]);
				}
			}

			for (int i = 0; i < flags.length; i++) {
				dos.writeByte(flags[i]);
			}

			for (int i = 0; i < quests.length; i++) {
				byte[] b = quests[i].toBytes();
				for (int j = 0; j < b.length; j++) {
					dos.writeByte(b[j]);
				}
			}

			dos.writeLong(experience);
			dos.writeLong(threshold);

			dos.writeInt(level);
			// The player's x, y and direction are refreshed from the player
			// before writing; x and y are fixed point and are saved in pixels.
			playerX = player.getPosX() >> 10;
			dos.writeInt(playerX);
			playerY = player.getPosY() >> 10;
			dos.writeInt(playerY);
			playerDirection = player.getDirection();
			dos.writeInt(playerDirection);
			dos.writeInt(floorDepth);
			dos.writeLong(playerLife);
			dos.writeLong(playerMagic);
			dos.writeInt(bonusCount);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return baos.toByteArray();
	}

	/**
	 * Go up one hero level.
	 */
	public static final void levelUp() {
		if (guardValue18 != IntegrityTable.values[18]) {return;}
		// At level 200 nothing changes, and no new threshold is computed.
		if (heroLevel < maxHeroLevel) {
			player.showLevelUp();
			heroLevel++;
			// Must follow heroLevel++ because the threshold depends on the new level.
			threshold = computeThreshold();
			abilityPoints += 2;
			skillPoints += 3;

			// Daily status growth uses random judgment.
			for (int i = 0; i < presetStats[presetIndex].length; i++) {
				// Each stat grows by its growthRates value at its presetChances percent. Example:
				// preset 9, stat 0 has a 30% chance of +20.
				if (random.next(100) < presetChances[presetIndex][i]) {
					levels[i] += growthRates[i];
				}
			}
		}
	}

	/**
	 * Reset game.
	 */
	public static final void resetGame() {
		if (guardValue19 != IntegrityTable.values[19]) {return;}
		state = 0;
		// Preset 9 gives base stats {1000,100,20,20,20,10,10,10}.
		presetIndex = (byte)9;
		heroLevel = 1;
		gold = 5000;
		abilityPoints = 10;
		skillPoints = 5;
		baseStats = presetStats[presetIndex];
		levels = new int[8];
		tallies = new int[8];

		experience = 0;
		threshold = 0;
		// The level is set to 1 first, so the loop adds nothing: the first level's threshold is 100.
		threshold = computeThreshold();

		inventory = new Item[40];
		// init, 0 is empty
		for (int i = 0; i < inventory.length; i++) {
			// Every slot gets an item so that later code never meets a null slot.
			inventory[i] = new Item((byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0);
		}
		// init items
		inventory[0].setItemId((byte)1);
		inventory[0].setAffix((byte) 0);
		inventory[0].setMaterial((byte) 0);
		inventory[1].setItemId((byte)2);
		inventory[1].setAffix((byte) 0);
		inventory[1].setMaterial((byte) 0);
		inventory[2].setItemId((byte)3);
		inventory[2].setAffix((byte) 0);
		inventory[2].setMaterial((byte) 0);
		inventory[3].setItemId((byte)4);
		inventory[3].setAffix((byte) 0);
		inventory[3].setMaterial((byte) 0);
		inventory[4].setItemId((byte)5);
		inventory[4].setAffix((byte) 0);
		inventory[4].setMaterial((byte) 0);

		inventory[5].setItemId((byte) 15);
		inventory[5].setQuality((byte)10);
		inventory[6].setItemId((byte) 18);
		inventory[6].setQuality((byte)10);
		inventory[7].setItemId((byte) 27);
		inventory[7].setQuality((byte)1);
		inventory[8].setItemId((byte) 21);
		inventory[8].setQuality((byte)10);
		inventory[9].setItemId((byte) 24);
		inventory[9].setQuality((byte)10);


		bonusSlots = new byte[2];
		bonusSlots[0] = 5;
		bonusSlots[1] = 6;
		
		squads= new Item[8];
		for (int i = 0; i < squads.length; i++) {
			squads[i] = new Item((byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0);
		}
		// init squads
		squads[0].setItemId((byte)1);
		squads[0].setAffix((byte) 0);
		squads[0].setMaterial((byte) 0);

		skills = new Skill[22];
		for (int i = 0; i < skills.length; i++) {
			skills[i] = new Skill((byte)i, (byte) 0);
		}
		skills[1].setRank((byte) 1);

		flags = new byte[4];
		flags[0] = 1;
		flags[1] = 0;
		flags[2] = 0;
		flags[3] = 0;

		quests = new Quest[20];
		for (int i = 0; i < quests.length; i++) {
			quests[i] = new Quest((byte) 0, (byte) 0, (byte) 0);
		}

		level = 1;
		playerX = 2 * 60;
		// 120 + 40 = 160 px.
		playerY = playerX + 40;
		playerDirection = 6;
		floorDepth = 0;
		bonusCount = 0;

		playerLife = 20000000; 
		playerMagic = 15000000;

		state = 0;
		flag = 0;
		mode = 0;
	}


	/**
	 * Restore the game state from serialized data.
	 *
	 * @return false when the data ends early or cannot be read
	 */
	public static boolean loadState(byte[] data) {
		if (guardValue19 != IntegrityTable.values[19]) {return false;}
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		try {
			state = dis.readByte();
			flag = dis.readByte();
			mode = dis.readByte();
			presetIndex = dis.readByte();
			heroLevel = dis.readInt();
			gold = dis.readInt();
			abilityPoints = dis.readInt();
			skillPoints = dis.readInt();

			// A fresh array: baseStats may still point at a presetStats row, which must keep its values.
			baseStats = new int[8];
			for (int i = 0; i < baseStats.length; i++) {
				baseStats[i] = dis.readInt();
			}
			for (int i = 0; i < levels.length; i++) {
				levels[i] = dis.readInt();
			}
			for (int i = 0; i < tallies.length; i++) {
				tallies[i] = dis.readInt();
			}

			for (int i = 0; i < inventory.length; i++) {
				inventory[i] = new Item(dis);
			}

			for (int i = 0; i < bonusSlots.length; i++) {
				bonusSlots[i] = dis.readByte();
			}

			for (int i = 0; i < squads.length; i++) {
				squads[i] = new Item(dis);
			}

			for (int i = 0; i < skills.length; i++) {
				skills[i] = new Skill(dis);
			}

			for (int i = 0; i < flags.length; i++) {
				flags[i] = dis.readByte();
			}

			for (int i = 0; i < quests.length; i++) {
				quests[i] = new Quest(dis);
			}

			experience = dis.readLong();
			threshold = dis.readLong();

			level = dis.readInt();
			playerX = dis.readInt();
			playerY = dis.readInt();
			playerDirection = dis.readInt();
			floorDepth = dis.readInt();
			playerLife = dis.readLong();
			playerMagic = dis.readLong();
			bonusCount = dis.readInt();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Use the specified item.
	 */
	public static final void useItem(Item item) {
		if (guardValue19 != IntegrityTable.values[19]) {return;}
		for (int i = 0; i < inventory.length; i++) {
			// Only the first matching slot loses one.
			if (inventory[i].equals(item)) {
				decrementSlot(i);
				return;
			}
		}
	}

	/**
	 * Decrease the quantity in a backpack slot; the slot is cleared when nothing is left.
	 */
	public static final void decrementSlot(int slot) {
		if (guardValue19 != IntegrityTable.values[19]) {return;}
		// A slot already at 0 or below is not decremented but is still cleared.
		if (inventory[slot].getQuality() > 0) {
			inventory[slot].setQuality((byte)(inventory[slot].getQuality() - 1));
		}

		// Example: quality 1 drops to 0 and the slot is reset.
		if (inventory[slot].getQuality() <= 0) {
			inventory[slot].reset();
		}
	}
}
