package app.game;

import com.telderen.engine.config.ConfigStore;
import com.telderen.engine.ui.widget.Typewriter;

public class DialogInfo extends Typewriter {

	/**
	 * Row n holds the string ids for dialog n, one per line. Each id becomes the key "DIALOG_" +
	 * id, so ids must fit in a byte.
	 */
	private static final byte[][] dialogKeyIds = { { 0, 1, 2, 3, 4, 5, 6, 7, 8,
			9, 10, 11 }, // 0-序
			{ 100 }, // 奎
			{ 101 }, // 艾吉
			{ 102 }, // 赫尔曼
			{ 103 }, // 缇缇丝
			{ 104 }, // 傅哲
			{ 105 }, // 哈罗德
			{ 120 }, // 卫兵
			{ 121 }, // 修女
			{ 122 }, // 祭司
			{ 123 }, // 穷人
			{ 106 }, // 平克
			{ 107 }, // 波尔莫
			{ 108 }, // 卡蕾拉
			{ 109 }, // 艾鲁克
			{ 110 }, // 希尔法
			{ 30 }, // 商人-宝箱测试
			{ 31 }, // 商人-落单卫兵必须身上有独特装备
			{ 32 },//商人-可消耗品0
			{ 33 },//商人-可消耗品1
			{ 34 },//商人-可消耗品2
			{ 35 },//商人-可升级装备0
			{ 36 },//商人-可升级装备1
			{ 37 },//商人-回收
			{ 38 },//商人-特殊消耗品0
			{ 39 },//商人-特殊消耗品1
			{ 40 },//商人-特殊消耗品2
			{ 41 },//商人-特殊消耗品3
		};
	/**
	 * Row n gives one type per line of dialog n. It must be as long as row n of dialogKeyIds,
	 * because getDialogType and buildDialogNames index both tables with the same line number.
	 */
	private static final byte[][] dialogTypes = { /* 每行立绘文本框依次出现 */
	{ 6, 0, 6, 1, 6, 0, 6, 0,
			1, 0, 6, 1 }, /* 序对话类型 */
	{ 0 }, /* 奎对话类型 */
	{ 1 }, /* 艾吉对话类型 */
	{ 2 }, /* 赫尔曼对话类型 */
	{ 3 }, /* 缇缇丝对话类型 */	
	{ 4 }, /* 傅哲对话类型 */
	{ 5 }, /* 哈罗德对话类型 */
	{ 6 }, /* 卫兵对话类型 */
	{ 6 }, /* 修女对话类型 */
	{ 6 }, /* 祭司对话类型 */
	{ 6 }, /* 穷人对话类型 */
	{ 1 }, /* 平克对话类型 */
	{ 2 }, /* 波尔莫对话类型 */
	{ 3 }, /* 卡蕾拉对话类型 */
	{ 4 }, /* 艾鲁克对话类型 */
	{ 5 }, /* 希尔法对话类型 */
	{ 0 }, /* 商人-宝箱测试 */
	{ 0 }, /* 商人-落单卫兵必须身上有独特装备 */
	{ 0 }, /* 商人-可消耗品0 */
	{ 0 }, /* 商人-可消耗品1 */
	{ 0 }, /* 商人-可消耗品2 */
	{ 0 }, /* 商人-可升级装备0 */
	{ 0 }, /* 商人-可升级装备1 */
	{ 0 }, /* 商人-负面情绪解除 */
	{ 0 }, /* 商人-特殊消耗品0 */
	{ 0 }, /* 商人-特殊消耗品1 */
	{ 0 }, /* 商人-特殊消耗品2 */
	{ 0 }, /* 商人-特殊消耗品3 */
	{ 0 },
	{ 0 },
	{ 0 },
	{ 0 },
	};

	private int index;

	public static final String[] buildDialogKeys(int index) {
		String[] keys = new String[dialogKeyIds[index].length];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = ConfigStore.strings.get("DIALOG_" + dialogKeyIds[index][i]);
		}
		return keys;
	}

	public static byte[] getDialogTypes(int index) {
		return dialogTypes[index];
	}
	
	public static String[] buildDialogNames(int index) {
		// The array is sized from dialogTypes but filled from dialogKeyIds, so the two rows for
		// this index must agree in length.
		String[] names = new String[dialogTypes[index].length];
		for (int i = 0; i < names.length; i++) {
			names[i] = ConfigStore.strings.get("DIALOG_NAME_" + dialogKeyIds[index][i]);
		}
		return names;
	}
	
	public String[] getDialogKeys(){
		return buildDialogKeys(getIndex());
	}
	
	public byte getDialogType(){
		// Returns the type of the current line, using the line index the superclass reports.
		return dialogTypes[getIndex()][getStringIndex()];
	}
	
	public String getDialogName(){
		return ConfigStore.strings.get("DIALOG_NAME_" + dialogKeyIds[getIndex()][getStringIndex()]);
	}
	public DialogInfo(int index, int x, int y) {
		// The keys are built before the superclass constructor runs, since it receives them. The
		// index can only be stored afterwards.
		super(buildDialogKeys(index), x, y);
		setIndex(index);
	}

	/**
	 * Keeps the typing going: the list ticks the typewriter only once its wait is over, so the
	 * wait is cleared. Typing, page and text state stay as they are.
	 */
	public void restart() {
		setLifeLeft(0);
	}
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
