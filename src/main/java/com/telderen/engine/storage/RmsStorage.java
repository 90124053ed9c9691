/*
 * Keeps saved data in one RMS record store. openStore must run first: it opens the existing store
 * or, on first run, creates it with placeholder records. Those give writeRecord, which can only
 * replace a record, ids to write to. readRecord and writeRecord print errors and carry on rather
 * than throwing, and closeStore ends the session.
 */
package com.telderen.engine.storage;

import javax.microedition.rms.RecordStore;

public class RmsStorage
{

	private static final byte[] EMPTY_RECORD =
	{ 0 };

	private RecordStore store; // RMS 读写操作

 

	public void closeStore()
	{
		try
		{
			store.closeRecordStore();
		} catch (Exception error)
		{
			System.out.println("Close RMS Error");
		}
	}

 

	public byte[] readRecord(int recordId)
	{
		// On any read error the caller gets this one-byte placeholder instead of null.
		byte[] recordData = EMPTY_RECORD;
		try
		{
			recordData = store.getRecord(recordId);
			System.out.println("读取长度 " + recordData.length);
		} catch (Exception error)
		{
			System.out.println("Load Data Error");
		}
		return recordData;
	}

	/**

	 * 开启RMS记录

	 * @return true作用连续存档，false作用第一次打开游戏

	 */

	public boolean openStore()
	{

		final String storeName = "TELDEREN_SUN";

		try
		{
			// 第一步：试图打开存储器，如果抛出异常，则进入第二步
			store = RecordStore.openRecordStore(storeName, false);

			return true;
		} catch (Exception e1)
		{
			System.out.println("Open RMS Error");
			try
			{
				// 第二步：建立数据存储器
				store = RecordStore.openRecordStore(storeName, true);

				// 第三步：用空数据占位
				for (int i = 1; i < 5; i++)
				{
					// In a new store record ids start at 1, so these four records get ids 1 to 4,
					// the ids writeRecord can replace.
					store.addRecord(EMPTY_RECORD, 0, EMPTY_RECORD.length);
				}
				return false;
			} catch (Exception e2)
			{
			}
		}
		// The store could not be made either, so there is no save to read.
		return false;
	}

	

 

	public void writeRecord(int recordId, byte[] recordData)
	{
		try
		{
			store.setRecord(recordId, recordData, 0, recordData.length);
			System.out.println("保存长度 " + recordData.length);
		} catch (Exception error)
		{
			System.out.println("Save Data Error");
		}
	}

}
