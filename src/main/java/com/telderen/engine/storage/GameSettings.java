package com.telderen.engine.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GameSettings
{

	public static final int CODE_TWO = 2;

	public static final int CODE_TEN = 10;

	public static byte[] slotData = new byte[3]; //存档位

	public static byte muted = 0; //音效
	
	public static byte volume = 90; //音量
	
	public static byte textSpeed = 0; //文字速度

	public static int musicTrack = -1;

	public static final int CODE_NEG_SIX = -6;

	public static final int CODE_NEG_SEVEN = -7;

	public static final int CODE_NEG_EIGHT = -8;

	public static final int CODE_ELSE_TEN = 10;

	public static int state = 0;

	public static final int SIZE_SIX = 6;

	public static final int COUNT_SIX = 6;
	
	public static final int LIMIT_THOUSAND = 1000;

	public static int screenWidth = 0;

	public static int screenHeight = 0;

	/** Cells in each row of the 40-cell item bag. */
	public static final int GRID_ROWS = 10;



	/**
	 * Reads exactly six bytes in this order: three slot bytes, then volume, muted, textSpeed. It must
	 * stay in step with toBytes. If the data is shorter, the read stops at the missing byte, and
	 * the fields not reached keep their old values.
	 */
	public static void fromBytes(byte[] data) {

		ByteArrayInputStream byteIn = new ByteArrayInputStream(data);

		DataInputStream dataIn = new DataInputStream(byteIn);

		try {

			for (int i = 0; i < 3; i++)

			{

				slotData[i] = dataIn.readByte();

			}

			// Volume comes before muted here, unlike the field order above. Reordering either
			// method alone breaks saved data.
			volume = dataIn.readByte();

			muted = dataIn.readByte();
			
			textSpeed = dataIn.readByte();

		} catch (IOException e) {

			e.printStackTrace();

		}

	}



	/**
	 * Always produces six bytes in the same order fromBytes reads them.
	 */
	public static byte[] toBytes() {

		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		DataOutputStream dataOut = new DataOutputStream(byteOut);

		try {

			for (int i = 0; i < 3; i++)

			{

				dataOut.writeByte(slotData[i]);

			}

			dataOut.writeByte(volume);

			dataOut.writeByte(muted);

			dataOut.writeByte(textSpeed);

		} catch (IOException e) {

			e.printStackTrace();

		}

		return byteOut.toByteArray();

	}



}
