/*
 * Represents one inventory item as five stored bytes (id, affix, material, quality, enhance) plus
 * a derived rarity, and turns them into an icon frame, names, stats, prices and use effects by
 * indexing the static tables at the end of the class. The id picks a row of itemInfo, whose type
 * column (index 3) decides which stat layout, label set and use action apply, while the material
 * and affix rows scale equipment stats and rarity. Items are built from a stream, a byte array,
 * another item or random rolls, and written back with toBytes in that same byte order. Most
 * accessors first compare one static key with an entry of IntegrityTable.keys and return a default
 * value when they differ.
 */
package app.game;

import app.entity.Unit;
import app.scene.LoadingScene;
import app.scene.MapScene;
import app.screen.MessageWindow;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.SpriteSheet;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import unnamed.IntegrityTable;

/**
 * Each item is one 16x16 frame of the shared item icon sheet: frame X follows the item id and
 * frame Y the highlight row.
 */
public class Item extends SpriteSheet {

	/**
	 * Row index into itemInfo, baseValues and priceTable, and for equipment also statGrowth, which
	 * has only 15 rows (ids 0 to 14).
	 */
	private byte itemId;// 道具id
	private byte affix;// 道具词缀
	/**
	 * Derived, not part of the byte form: updateRarity recomputes it from material and affix, so
	 * setAffix or setMaterial alone leave it unchanged until a constructor, fromBytes or reset
	 * runs.
	 */
	private byte rarity;// 道具稀有度
	private byte material;// 道具材料
	/**
	 * For potions, books and other stackables this is the count: applyUse refuses at zero and
	 * getSellPrice multiplies by it.
	 */
	private byte quality;// 品质
	private byte enhance;// 强化

	// 完整性校验值，与校验表不符时方法直接返回
	public static int integrityKey0 = 8921;
	/**
	 * Each key guards its own group of methods, so a mismatch on one index turns off only that
	 * group; key 4, for example, gates getInfo, getItemId, getEnhance, setMaterial and fromBytes.
	 */
	public static int integrityKey1 = 17188;
	public static int integrityKey2 = 53100;
	public static int integrityKey3 = 48409;
	public static int integrityKey4 = 49572;
	public static int integrityKey5 = 39646;
	public static int integrityKey6 = 39370;
	public static int integrityKey7 = 42909;

	/**
	 * Loaded once when the class initializes and shared by every item; an instance only changes
	 * which frame of it is shown.
	 */
	private static final Image iconImage = ConfigStore.images.load("ICON_ITEM");

	/**
	 * Reads the five bytes in toBytes order, so a stream written from toBytes reads back into an
	 * equal item.
	 */
	public Item(DataInputStream dis) throws Exception {
		this(dis.readByte(), dis.readByte(), dis.readByte(), dis.readByte(),
				dis.readByte());
	}

	public Item(byte[] data) {
		this(data[0], data[1], data[2], data[3], data[4]);
	}

	/**
	 * Copies the five stored bytes; rarity is recomputed rather than copied, which gives the same
	 * value from the same material and affix.
	 */
	public Item(Item item) {
		this(item.itemId, item.affix, item.material, item.quality, item.enhance);
	}

	/**
	 * Leaves all five bytes at zero, so updateRarity yields rarity 1 from the empty material and
	 * affix rows.
	 */
	public Item() {
		super(iconImage, 16, 16);
		updateRarity();
	}

	/**
	 * Every setter runs before updateRarity so rarity reflects the final material and affix.
	 */
	public Item(byte itemId, byte affix, byte material, byte quality,
			byte enhance) {
		super(iconImage, 16, 16);
		setItemId(itemId);
		setAffix(affix);
		setMaterial(material);
		setQuality(quality);
		setEnhance(enhance);
		updateRarity();
	}

	/**
	 * Exchanges contents, not references: each object keeps its identity while fromBytes moves the
	 * bytes, resyncs the icon frame and recomputes rarity.
	 */
	public static final void swapItems(Item item1, Item item2) {
		if (integrityKey6 != IntegrityTable.keys[6]) {
			return;
		}
		byte[] temp = item1.toBytes();
		item1.fromBytes(item2.toBytes());
		item2.fromBytes(temp);
	}

	/** 创建随机道具 */
	public static final Item createItem(int itemId, int mapType) {
		// Map types come in groups of four that raise the affix and material bands, e.g. mapType
		// 14 draws the affix between 13 and 25 and the material between 5 and 8; any other map
		// type leaves both at 0. Quality starts at 1 and enhance at 0.
		if (integrityKey3 != IntegrityTable.keys[3]) {
			return null;
		}
		byte material = 0;
		byte affix = 0;
		byte quality = 1;
		switch (mapType) {
		case 5:
		case 6:
		case 7:
		case 8:
			affix = (byte) ConfigStore.random.between(1, 12);
			material = (byte) ConfigStore.random.between(1, 4);
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			affix = (byte) ConfigStore.random.between(1, 12);
			material = (byte) ConfigStore.random.between(5, 8);
			break;
		case 13:
		case 14:
		case 15:
		case 16:
			affix = (byte) ConfigStore.random.between(13, 25);
			material = (byte) ConfigStore.random.between(5, 8);
			break;
		case 17:
		case 18:
		case 19:
		case 20:
			affix = (byte) ConfigStore.random.between(13, 25);
			material = (byte) ConfigStore.random.between(9, 9);
			break;
		default:
			break;
		}
		return new Item(((byte) itemId), affix, material, quality, (byte) 0);
	}

	public byte[] toBytes() {
		if (integrityKey1 != IntegrityTable.keys[1]) {
			return null;
		}
		// This byte order is the persisted layout shared with the stream and array constructors
		// and with fromBytes.
		return new byte[] { itemId, affix, material, quality, enhance };
	}

	public int[] getAffixStats() {
		if (integrityKey6 != IntegrityTable.keys[6]) {
			return null;
		}
		// Drops the last affix column, which only feeds rarity, and scales the other eight by the
		// material factor in levelTable column 4; affix 1 on material 2 (factor 3) gives 15, 15,
		// 3, 3, 3, 3, 3, 3.
		int[] stats = new int[affixStats[getAffix()].length - 1];
		for (int i = 0; i < stats.length; i++) {
			stats[i] = affixStats[getAffix()][i]
					* levelTable[getMaterial()][4];
		}
		return stats;
	}

	public int[] getBaseStats() {
		if (integrityKey7 != IntegrityTable.keys[7]) {
			return null;
		}
		int[] stats;
		// The layout depends on the item type in itemInfo column 3: 0 gives four zeros, 1 weapon
		// stats, 2 armour stats, 3 or 4 consumable values, anything else a single count.
		if (getInfo((byte) 3) == 0) {
			// 缺省道具无属性
			stats = new int[4];
		} else if (getInfo((byte) 3) == 1) {
			stats = new int[4];
			// Weapon stats add the base row, the material attack (column 0) to stat 0 and material
			// magic (column 3) to stat 3, and growth times enhance; item 1 of material 1 at
			// enhance 2 gives 10+7+10=27, 100+10=110, 3+2=5 and 8+1+8=17.
			stats[0] = baseValues[getItemId()][0]
					+ levelTable[getMaterial()][0]
					+ statGrowth[getItemId()][0] * enhance;
			stats[1] = baseValues[getItemId()][1]
					+ statGrowth[getItemId()][1] * enhance;
			stats[2] = baseValues[getItemId()][2]
					+ statGrowth[getItemId()][2] * enhance;
			stats[3] = baseValues[getItemId()][3]
					+ levelTable[getMaterial()][3]
					+ statGrowth[getItemId()][3] * enhance;
		} else if (getInfo((byte) 3) == 2) {
			stats = new int[5];
			// Armour adds the material armour value (levelTable column 1) only to stat 0; the
			// other stats come from base and growth alone.
			stats[0] = baseValues[getItemId()][0]
					+ levelTable[getMaterial()][1]
					+ statGrowth[getItemId()][0] * enhance;
			stats[1] = baseValues[getItemId()][1]
					+ statGrowth[getItemId()][1] * enhance;
			stats[2] = baseValues[getItemId()][2]
					+ statGrowth[getItemId()][2] * enhance;
			stats[3] = baseValues[getItemId()][3]
					+ statGrowth[getItemId()][3] * enhance;
		} else if (getInfo((byte) 3) == 3
				|| getInfo((byte) 3) == 4) {
			// 药瓶、书籍，值为效果值，品质为数量
			stats = new int[4];
			stats[0] = baseValues[getItemId()][0];
			stats[1] = baseValues[getItemId()][1];
			stats[2] = getQuality();
			// Stat 2 is the count, and stat 3 is column 4 of itemInfo read through INFO_STACK_LIMIT.
			stats[3] = getInfo(INFO_STACK_LIMIT);
		} else {
			// 道具只显示数量
			stats = new int[1];
			stats[0] = getQuality();
		}
		return stats;
	}

	public String[] getAffixNames() {
		if (integrityKey1 != IntegrityTable.keys[1]) {
			return null;
		}
		String[] values;
		// Labels follow the same type split as getBaseStats, so for types 1 to 4 label i names
		// stat i there.
		if (getInfo((byte) 3) == 1) {
			values = new String[4];
			for (int i = 0; i < 4; i++) {
				values[i] = ConfigStore.strings.get("EQUIP_ATTRIB_WEAPON_" + i);
			}
		} else if (getInfo((byte) 3) == 2) {
			values = new String[4];
			for (int i = 0; i < 4; i++) {
				values[i] = ConfigStore.strings.get("EQUIP_ATTRIB_ARMOUR_" + i);
			}
		} else if (getInfo((byte) 3) == 3) { // 药瓶
			values = new String[4];
			for (int i = 0; i < 4; i++) {
				values[i] = ConfigStore.strings.get("EQUIP_ATTRIB_DRU1_" + i);
			}
		} else if (getInfo((byte) 3) == 4) { // 书籍
			values = new String[4];
			for (int i = 0; i < 4; i++) {
				values[i] = ConfigStore.strings.get("EQUIP_ATTRIB_DRU2_" + i);
			}
		} else {
			values = new String[1];
			values[0] = "道具数量";
		}
		return values;
	}

	public byte getInfo(byte infoIndex) {
		if (integrityKey4 != IntegrityTable.keys[4]) {
			return 0;
		}
		return itemInfo[itemId][infoIndex];
	}

	public String getCaption() {
		if (integrityKey2 != IntegrityTable.keys[2]) {
			return null;
		}
		return ConfigStore.strings.get("ITEM_CAPTION_" + getInfo(INFO_CAPTION));
	}

	public String getEquipSlotName() {
		if (integrityKey2 != IntegrityTable.keys[2]) {
			return null;
		}
		return ConfigStore.strings.get("ITEM_EQUIP_SLOT_"
				+ getInfo(INFO_EQUIP_SLOT));
	}

	public String getDisplayName() {
		if (integrityKey6 != IntegrityTable.keys[6]) {
			return null;
		}
		// Ids 1 to 14, the equipment rows, join affix, material and name strings and append the
		// enhance level, e.g. "+3" when enhance is 3; other ids show only the name. Both branches
		// take the name key from itemInfo column 0.
		if (getItemId() >= 1 && getItemId() <= 14) {
			return ConfigStore.strings.get("ITEM_AFFIX_" + getAffix())
					+ ConfigStore.strings.get("ITEM_MATERIAL_" + getMaterial())
					+ ConfigStore.strings.get("ITEM_NAME_" + getInfo(INFO_CAPTION))
					+ ((enhance > 0) ? "+" + enhance : "");
		} else {
			return ConfigStore.strings.get("ITEM_NAME_" + getInfo(INFO_CAPTION));
		}
	}

	public int getRarityColor() {
		if (integrityKey2 != IntegrityTable.keys[2]) {
			return 0;
		}
		return rarityColors[rarity];
	}

	private void updateRarity() {
		if (integrityKey1 != IntegrityTable.keys[1]) {
			return;
		}
		// Ranges from 1 (empty material and affix) to 16 (material 9 adds 9 and an affix from 14
		// up adds 6), within the 25 entries of rarityColors; material 2 with affix 1 gives
		// 1+2+3=6.
		rarity = (byte) (1 + levelTable[getMaterial()][5] + affixStats[getAffix()][8]);
	}

	public int getSellPrice() {
		if (integrityKey7 != IntegrityTable.keys[7]) {
			return 0;
		}
		// Column 4 is 1 only for equipment rows, which add rarity squared times 10 before the
		// product with quality; id 1 at rarity 6 and quality 1 sells for 100+360=460, while three
		// of id 15 sell for 50*3=150.
		return (priceTable[itemId] + ((getInfo((byte) 4) == 1) ? (rarity
				* rarity * 10)
				: 0))
				* getQuality();
	}

	/* getter和setter */

	/** 0 shows the icon as it is (the item can be chosen), 1 the dimmed icon row below it. */
	public void setHighlight(int status) {
		setFrameY(status);
	}

	public int getStatus() {
		return getFrameY();
	}

	public byte getItemId() {
		if (integrityKey4 != IntegrityTable.keys[4]) {
			return 0;
		}
		return itemId;
	}

	public void setItemId(byte itemId) {
		if (integrityKey1 != IntegrityTable.keys[1]) {
			return;
		}
		this.itemId = itemId;
		// Keeps the icon column in step with the id; fromBytes calls this setter for the id so the
		// frame follows.
		this.setFrameX(itemId);
	}

	public byte getAffix() {
		if (integrityKey1 != IntegrityTable.keys[1]) {
			return 0;
		}
		return affix;
	}

	public void setAffix(byte affix) {
		if (integrityKey2 != IntegrityTable.keys[2]) {
			return;
		}
		this.affix = affix;
	}

	public byte getMaterial() {
		if (integrityKey5 != IntegrityTable.keys[5]) {
			return 0;
		}
		return material;
	}

	public void setMaterial(byte material) {
		if (integrityKey4 != IntegrityTable.keys[4]) {
			return;
		}
		this.material = material;
	}

	public byte getQuality() {
		if (integrityKey7 != IntegrityTable.keys[7]) {
			return 0;
		}
		return quality;
	}

	public void setQuality(byte quality) {
		if (integrityKey7 != IntegrityTable.keys[7]) {
			return;
		}
		this.quality = quality;
	}

	public byte getEnhance() {
		if (integrityKey4 != IntegrityTable.keys[4]) {
			return 0;
		}
		return enhance;
	}

	public void setEnhance(byte enhance) {
		if (integrityKey5 != IntegrityTable.keys[5]) {
			return;
		}
		this.enhance = enhance;
	}

	public void reset() {
		if (integrityKey3 != IntegrityTable.keys[3]) {
			return;
		}
		// Quality 0 afterwards makes applyUse report the item as used up, and updateRarity brings
		// rarity back to 1.
		setItemId((byte) 0);
		setAffix((byte) 0);
		setMaterial((byte) 0);
		setQuality((byte) 0);
		setEnhance((byte) 0);
		updateRarity();
		System.out.println("道具初始化");
	}

	public void fromBytes(byte[] data) {
		if (integrityKey4 != IntegrityTable.keys[4]) {
			return;
		}
		// Only the id goes through its setter, to move the frame; the other four fields are
		// assigned directly without their own key checks. data needs at least five entries.
		setItemId(data[0]);
		affix = data[1];
		material = data[2];
		quality = data[3];
		enhance = data[4];
		updateRarity();
	}

	/**
	 * 道具使用
	 */
	public void applyUse(Unit user) {
		if (integrityKey0 != IntegrityTable.keys[0]) {
			return;
		}
		// Quality is the remaining count; at zero or below only a message is shown and nothing is
		// consumed.
		if (getQuality() <= 0) {
			user.getWorld().getTopLayer()
					.add(new MessageWindow(null, "道具使用完了"));
			return;
		}
		// Dispatches on itemInfo column 3: 4 adds magic, 3 adds health, 7 is the phase stone, and
		// every other type is refused with a message.
		switch (getInfo((byte) 3)) {
		case 4:
			GameState.useItem(this);
			// The amount is baseValues column 0 for this id; the unit takes it unscaled as
			// cooldown while the player magic gets it times 10000, so an amount of 2 adds 20000.
			int magicUp = baseValues[getItemId()][0];
			user.addCooldown(magicUp);
			GameState.player.addMagic(magicUp * 10000);
			user.getWorld()
					.getTopLayer()
					.add(new MessageWindow(null, "增加了" + magicUp + "魔法"));
			break;
		case 3:
			GameState.useItem(this);
			// As with magic, addEnergy on the unit takes the raw amount and the player health gets
			// it times 10000.
			int healthUp = baseValues[getItemId()][0];
			user.addEnergy(healthUp);
			GameState.player.addHealth(healthUp * 10000);
			user.getWorld()
					.getTopLayer()
					.add(new MessageWindow(null, "增加了" + healthUp + "生命"));
			break;
		case 7: // 相位石
			// Works only when GameState.level is above 1: it resets the level to 0, places the
			// player at 400, 120 and switches to a loading scene that leads into a new map scene.
			if (GameState.level > 1) {
				GameState.level = 0;
				GameState.playerX = 400;
				GameState.playerY = 120;
				user.getWorld().getOwner().setScene(new LoadingScene(user.getWorld(), new MapScene(user.getWorld().getOwner())));
			} else {
				user.getWorld().getTopLayer()
						.add(new MessageWindow(null, "城市内无法使用"));
			}
			break;
		default:
			user.getWorld().getTopLayer()
					.add(new MessageWindow(null, "无法使用的道具"));
			break;
		}
	}

	// 列0为名称索引，列2为装备位置，列3为道具类型，列4为类型参数
	private static final byte[][] itemInfo = {
			{ 0, 0, -1, 0, 0, 1 }, // 缺省
			// 武器
			{ 1, 1, 0, 1, 1, 0 }, { 2, 2, 0, 1, 1, 0 }, { 3, 3, 0, 1, 1, 0 },
			{ 4, 4, 0, 1, 1, 0 }, { 5, 5, 0, 1, 1, 0 }, { 6, 6, 1, 2, 1, 0 },
			{ 7, 7, 2, 2, 1, 0 }, { 8, 8, 3, 2, 1, 0 }, { 9, 9, 4, 2, 1, 0 },
			{ 10, 10, 5, 2, 1, 0 }, { 11, 11, 6, 2, 1, 0 },
			{ 12, 12, 7, 2, 1, 0 }, { 13, 13, 7, 2, 1, 0 },
			{ 14, 14, 7, 2, 1, 0 },
			{ 15, 15, -1, 3, 99, 1 }, // 力量药剂
			{ 16, 16, -1, 3, 99, 1 }, // 护甲药剂
			{ 17, 17, -1, 3, 99, 1 }, // 能量药剂
			{ 18, 18, -1, 4, 99, 1 }, // 虚空书籍
			{ 19, 19, -1, 4, 99, 1 }, // 能量书籍
			{ 20, 20, -1, 4, 99, 1 }, // 希诺书籍
			{ 21, 21, -1, 5, 99, 0 }, // 小宝石
			{ 22, 22, -1, 5, 99, 0 }, // 宝石
			{ 23, 23, -1, 5, 99, 0 }, // 大宝石
			{ 24, 24, -1, 6, 99, 0 }, // 小祈愿
			{ 25, 25, -1, 6, 99, 0 }, // 祈愿
			{ 26, 26, -1, 6, 99, 0 }, // 大祈愿
			// 相位石
			{ 27, 27, -1, 7, 99, 1 }, // 相位石
	};
	
	// 对应下列物品属性的系数权重
	private static final int[][] affixStats = {
			// 战术、刺击、肌力、耐久、纯能、毁灭、火焰、冰霜、稀有度
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 空
			{ 5, 5, 1, 1, 1, 1, 1, 1, 3 }, // 普通
			{ 10, 5, 0, 0, 2, 1, 2, 1, 3 }, // 刻印
			{ 15, 2, 3, 0, 2, 0, 1, 0, 3 }, // 宝珠
			{ 7, 7, 1, 3, 1, 0, 0, 1, 3 }, // 掠风
			{ 4, 9, 0, 0, 1, 3, 0, 1, 3 }, // 魔动
			{ 11, 4, 2, 2, 0, 0, 2, 0, 3 }, // 月光
			{ 2, 11, 0, 0, 0, 3, 2, 1, 3 }, // 星辉
			{ 8, 6, 2, 2, 2, 0, 0, 0, 3 }, // 梅花
			{ 5, 8, 1, 2, 1, 2, 0, 0, 3 }, // 太阳
			{ 16, 1, 1, 0, 3, 0, 2, 0, 3 }, // 反噬
			{ 9, 6, 2, 2, 1, 0, 1, 0, 3 }, // 乌云
			{ 3, 8, 0, 0, 1, 2, 3, 0, 3 }, // 霹雳
			{ 1, 12, 0, 0, 0, 2, 1, 3, 3 }, // 雪花
			{ 10, 10, 2, 2, 2, 2, 2, 2, 6 }, // 荒芜
			{ 20, 10, 1, 0, 4, 2, 3, 2, 6 }, // 梦境
			{ 28, 6, 6, 0, 3, 0, 2, 1, 6 }, // 涟漪
			{ 13, 13, 2, 6, 1, 0, 1, 2, 6 }, // 灵感
			{ 8, 16, 0, 0, 2, 5, 3, 2, 6 }, // 终焉
			{ 23, 8, 4, 4, 1, 0, 3, 0, 6 }, // 苍穹
			{ 5, 20, 0, 0, 1, 6, 4, 1, 6 }, // 深渊
			{ 15, 12, 3, 3, 3, 1, 1, 1, 6 }, // 团队
			{ 10, 16, 1, 5, 2, 2, 0, 2, 6 }, // 冰川
			{ 30, 2, 2, 0, 6, 0, 3, 1, 6 }, // 秘藏
			{ 19, 11, 5, 2, 2, 0, 2, 1, 6 }, // 碎裂
			{ 8, 17, 0, 0, 2, 3, 6, 1, 6 }, // 星殒
			{ 2, 22, 0, 0, 1, 3, 2, 6, 6 }, // 斩铁
	};
	// 稀有度和材料有关
	private static final int[][] levelTable = {
			// （均为基础值）攻击、装甲、力量、魔法、提升系数、稀有度
			{ 0, 0, 0, 0, 1, 0 }, // 空
			{ 7, 9, 1, 1, 2, 1 }, // 木
			{ 10, 13, 2, 2, 3, 2 }, // 铜
			{ 14, 18, 3, 3, 4, 3 }, // 铁
			{ 20, 26, 4, 4, 5, 4 }, // 钢
			{ 29, 38, 5, 5, 6, 5 }, // 瑞迪特
			{ 43, 56, 6, 6, 7, 6 }, // 铱钢
			{ 64, 83, 7, 7, 8, 7 }, // 寰钢
			{ 95, 124, 8, 8, 9, 8 }, // 帕拉迪恩
			{ 142, 185, 9, 9, 10, 9 }, // 神铁
	};
	// 需要注意的是，稀有度直接影响装备价格，最终的额外价格为稀有度的平方*10
	private static final int[] rarityColors = { 0x000000, // 空
			0x000000, // 普通
			0x000000, // 普通
			0x000000, // 普通
			0x000000, // 普通
			0x1AE946, // 优秀
			0x1AE946, // 优秀
			0x1AE946, // 优秀
			0x1AE946, // 优秀
			0x6098ED, // 稀有
			0x6098ED, // 稀有
			0x6098ED, // 稀有
			0x6098ED, // 稀有
			0xB42EF2, // 史诗
			0xB42EF2, // 史诗
			0xB42EF2, // 史诗
			0xB42EF2, // 史诗
			0xF3C538, // 传奇
			0xF3C538, // 传奇
			0xF3C5380, // 传奇
			0xF3C538, // 传奇
			0xFAFF7E, // 神级
			0xFAFF7E, // 神级
			0xFAFF7E, // 神级
			0xFAFF7E, // 神级
	};
	// 增强为一次函数公式
	public static final int[][] statGrowth = {
			// 攻击伤害、暴击值、魔法消耗、自伤
			{ 0, 0, 0, 0 }, // 空
			{ 5, 5, 1, 4 }, // 武器
			{ 15, 3, 3, 0 }, // 大剑
			{ 8, 3, 2, 2 }, // 魔杖
			{ 1, 2, 0, 8 }, // 长枪
			{ 3, 6, 0, 6 }, // 长剑
			{ 4, 2, 2, 0 }, // 短剑
			{ 2, 0, 1, 0 }, // 护甲
			{ 5, 0, 1, 0 }, // 盾牌
			{ 3, 0, 1, 0 }, // 饰品
			{ 1, 1, 1, 0 }, // 刀类
			{ 1, 1, 1, 0 }, // 工具
			{ 0, 3, 0, 0 }, // 钱袋
			{ 0, 2, 0, 0 }, // 治疗药品
			{ 0, 1, 0, 0 }, // 魔法道具
	};
	// 对应下列增强基础属性
	// 基础力量，基础魔力，基础装甲，基础生命
	// 对于武器来说为伤害、暴击率、魔法消耗、自伤
	public static final int[][] baseValues = {
			{ 0, 0, 0, 0 }, // 空
			// 武器，根据不同的武器不同，请参考basevalues表
			// 攻，暴，魔，自伤
			{ 10, 100, 3, 8 }, // 长枪
			{ 25, 75, 8, 1 }, // 大剑
			{ 15, 90, 5, 5 }, // 魔杖
			{ 1, 50, 1, 27 }, // 短剑
			{ 5, 110, 2, 18 }, // 长剑
			// 装备，根据不同的护甲不同，请参考basevales表
			// 甲，血，蓝，加蓝
			{ 4, 2, 6, 0 }, // 护甲
			// 迷你药剂，大药剂，巨型药剂
			{ 2, 0, 1, 0 }, // 迷你药剂
			{ 5, 0, 1, 0 }, // 大药剂
			{ 3, 0, 1, 0 }, // 巨型药剂
			// 小书，大书
			{ 1, 1, 1, 0 }, // 小书
			{ 1, 1, 1, 0 }, // 大书
			// 普通钱袋，大钱袋，巨型钱袋
			{ 0, 3, 0, 0 }, // 小钱袋
			{ 0, 2, 0, 0 }, // 大钱袋
			{ 0, 1, 0, 0 }, // 超大钱袋
			// 小宝石，宝石，大宝石
			// 回复100，回复250，回复500
			{ 100, 1, 0, 0 }, // 小宝石
			{ 250, 10, 0, 0 }, // 宝石
			{ 500, 30, 0, 0 }, // 大宝石
			{ 75, 1, 0, 0 },
			{ 200, 10, 0, 0 },
			{ 400, 30, 0, 0 },
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			// 小祈愿，祈愿，大祈愿、相位石
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
	};
	// 以下为道具售价
	// 武器，护甲，药剂，钱袋，书籍（根据对应道具id查找对应售价值）
	private static final int[] priceTable = {
			// 空
			0,
			// 普通
			100, 100, 100, 100, 100,
			// 优秀
			100, 100, 100, 100, 100, 100, 100, 100, 100,
			50,
			// 迷你药剂，大药剂，巨型药剂
			// 小钱袋，大钱袋，巨型钱袋
			150, 1000, 75, 200, 1250, 1000, 5000, 20000,
			// 小书，大书
			8000, 26000, 120000, 800,
			// 小宝石，宝石，大宝石
			0, 0, };

	/**
	 * Column indices into an itemInfo row for getInfo; some methods pass the literals 3 and 4 for
	 * the item type and stack limit columns instead. Column 4 holds 1 for equipment and 99 for
	 * stackables, and column 5 is 1 for the default row, potions, books and the phase stone.
	 */
	public static final byte INFO_CAPTION = 0;
	public static final byte INFO_EQUIP_TYPE = 1;
	public static final byte INFO_EQUIP_SLOT = 2;
	public static final byte INFO_ITEM_TYPE = 3;
	public static final byte INFO_STACK_LIMIT = 4; // 堆叠上限
	public static final byte INFO_QUICK_USE = 5;

}
