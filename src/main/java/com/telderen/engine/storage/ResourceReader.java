/*
 * Reads bundled resource files: a grid of shorts, semicolon-separated text in UTF-16LE or UTF-8,
 * and key=value pairs into a Hashtable. readLines picks readText or readUtf8Text by its arg and
 * splits the result on ';'. loadPairsInto parses its own UTF-16LE stream character by character.
 * Failures are printed or swallowed and turn into a small default grid, null, or a partly filled
 * table rather than an exception.
 */
package com.telderen.engine.storage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class ResourceReader
{

	/**

	 * 读取三维short矩阵资源文件

	 * 格式：头部三个字节依次为三个维度的大小，之后为short数据

	 * 

	 * @param path 文件路径

	 */

	public static final short[][][] readShortGrid(String path)
	{

		try
		{

			int i, j, k;
			// A path without a leading "/" resolves inside this class's package.
			InputStream in = ResourceReader.class.getResourceAsStream(path);

			DataInputStream dataIn = new DataInputStream(in);

			short wids = 0;

			byte xnums = dataIn.readByte(); // 第一维大小

			byte ynums = dataIn.readByte(); // 第三维大小

			byte znums = dataIn.readByte(); // 第二维大小

			wids = xnums;

			// The sizes are read as x, y, z, but the array is x by z by y; with header bytes 2, 3,
			// 4 the array is [2][4][3] and 24 shorts follow.
			short arr[][][] = new short[xnums][znums][ynums];

			for (k = 0; k < znums; k++)
			{

				for (i = 0; i < ynums; i++)
				{

					for (j = 0; j < wids; j++)
					{

						// The first index changes fastest, then the third, then the second, so the
						// file holds one full x-row after another for each y inside each z.
						arr[j][k][i] = dataIn.readShort();

					}

				}

			}
			in.close();
			return arr;

		}

		catch (IOException e)
		{

			e.printStackTrace();

			// On a read error the caller gets a 1×1×1 grid holding zero instead of null.
			return new short[1][1][1];

		}

	}

	/**

	 * 读取文本数据，按";"分割

	 * @param fileName 文件名

	 * @param arg 参数类型，0表示读取unicode文本,1表示读取UTF-8文本

	 */

	@SuppressWarnings("deprecation")
	public static final String[] readLines(String fileName, int arg)
	{

		try
		{

			String strFile = null;

			// Any arg other than 0 or 1 leaves strFile null, so null is returned.
			switch (arg)
			{

				case 0:

					strFile = readText(fileName);

					break;

				case 1:

					strFile = readUtf8Text(fileName);

					break;

			}

			// 取数据

			if (strFile != null)
			{

				int length = strFile.length();

				Vector useData = new Vector(length);

				char temp = 0; // 暂时字符

				StringBuffer tempStr = new StringBuffer(); // 暂时字符串

				for (int i = 0; i < length; i++)
				{

					temp = strFile.charAt(i);

					switch (temp)
					{

					// 遇到分号，把暂时字符串追加到Vector

						case 59:

							// Text after the last ';' is never added: "a;b\n;c" gives ["a", "b"].
							useData.addElement(tempStr.toString());

							tempStr = new StringBuffer();

							break;

						// 忽略换行、回车和制表符

						case 0x0D:

						case '\n':

						case 0x09:

							break;

						default:

							tempStr.append(temp);

							break;

					}

				}

				// 将Vector转为字符串数组

				String[] tempList = new String[useData.size()];

				for (int i = 0; i < tempList.length; i++)
				{

					tempList[i] = (String)useData.elementAt(i);

				}

				return tempList;

			}

			else
			{

				return null;

			}

		}

		catch (Exception ex)
		{

			ex.printStackTrace();

		}

		return null;

	}

	/**

	 * 读取键值对数据到哈希表
	 * @param table 哈希表
	 * @param file 资源文件路径
	 */

	public static void loadPairsInto(Hashtable table, String file)
	{

		int total = 0; // 本次工作量

		if (file == null)
			return;

		InputStream in = ResourceReader.class.getResourceAsStream(file);

		if (in == null)
			return;

		StringBuffer key = new StringBuffer();

		StringBuffer value = new StringBuffer();

		boolean fetchKey = true;

		int slashTime = 0; // "//"次数

		try
		{

			int lowByte = in.read(); // 读取一个字节 2字节组装成char
			
			int highByte = in.read(); // 读取下一个字节
			
			// Only a UTF-16LE file that starts with the bytes FF FE is parsed; any other file adds
			// nothing to the table.
			if (lowByte == 0xFF && highByte == 0xFE)
			{ // 判断当前文件头部是不是unicode
			
				while (true)
				{

					lowByte = in.read(); // 读取一个字节 2字节组装成char
					
					highByte = in.read();

					// read returns -1 at the end, which makes the OR negative; a lone trailing
					// byte also stops here.
					if ((lowByte | highByte) < 0)
					{ // 读到文件末尾

						in.close();

						System.out.println("读取文本数据成功: " + file);

						System.out.println("数据长度: " + total + "行");

						return;

					}
					
					// Little-endian: the bytes 41 00 give 'A'.
					char ch = (char) ((lowByte | (highByte << 8)) & 0xFFFF);

					switch (ch)
					{

						// Line breaks and spaces are dropped everywhere, so neither keys nor
						// values can hold them; they also end a run of slashes.
						case '\r':
						
						case '\n':
						
							slashTime = 0;
						
							continue;
						
						// 空格
						
						case ' ':
						
							slashTime = 0;
						
							continue;
						
						// 斜杠
						
						case '/':
						
							slashTime++; // 累加上1
						
							continue;
						
						// 一行数据终端
						
						case ';':
						
							slashTime = 0;
						
							fetchKey = true; // 重新装填key
						
							if (slashTime < 2)
							{
						
								// A key seen again, here or in a later file loaded into the same
								// table, replaces the earlier value.
								table.put(key.toString(), value.toString());
						
								total++;
						
								key = new StringBuffer();
						
								value = new StringBuffer();
						
							}
						
							continue;
						
						// 键值对装填标识符
						
						case '=':
						
							slashTime = 0;
						
							fetchKey = false;
						
							continue;

						default:

							// A single '/' is held back until the next ordinary character shows it
							// was not a comment start, and is then restored. After two or more
							// slashes, characters are dropped until a break, space, '=' or ';'
							// resets the count.
							if (slashTime == 1)
							{ // 如果存在单独一个斜杠

								if (fetchKey)
								{
								
									key.append('/');
								
								}
								
								else
								
								{
								
									value.append('/');
								
								}
								slashTime = 0;

							}

							if (slashTime < 2)
							{

								if (fetchKey)
								{
								
									key.append(ch);

								}
								
								else
								{
								
									value.append(ch);
								
								}

							}

							continue;

					}

				}

			}
			// Only a file without the FF FE mark gets here; the end of the text returns above.
			in.close();

		} catch (Exception ex)
		{
		}

	}

	/**

	 * 读取指定UTF-8资源文件

	 */

	public static final String readUtf8Text(String strpath)
	{

		String strData = null;

		InputStream in = null;

		DataInputStream dataIn = null;

		try
		{ // 读取文本数据开始

			// 获取文件大小

			in = ResourceReader.class.getResourceAsStream(strpath);

			dataIn = new DataInputStream(in);

			// Skipping as far as possible counts the bytes; the stream cannot rewind, so it is
			// opened a second time to read them all at once.
			int conlength = dataIn.skipBytes(2147483647); // 得到文件大小

			in.close();

			System.gc();

			// 一次读完

			in = ResourceReader.class.getResourceAsStream(strpath);

			dataIn = new DataInputStream(in);

			byte conbuffer[] = new byte[conlength]; // 按文件大小初始化字节数据

			dataIn.readFully(conbuffer, 0, conlength);

			strData = new String(conbuffer, "UTF-8"); // 字节转字符串

			// The first character is dropped unconditionally, so the file is expected to start
			// with a byte order mark.
			strData = strData.substring(1, strData.length()); // 去除'\uFEFF',避免影响字符串操作

			in.close();

		} catch (IOException e)
		{

			e.printStackTrace();

		}

		return strData;

	}

	/**

	 * 读取unicode文本数据

	 * @param file 数据文件路径

	 */

	public static String readText(String file)
	{

		if (file == null)
			return null;

		InputStream in = ResourceReader.class.getResourceAsStream(file);

		if (in == null)
			return null;

		StringBuffer cache = new StringBuffer();

		try
		{

			int lowByte = in.read(), // 读取一个字节
			
			highByte = in.read(); // 读取下一个字节
			
			if (lowByte == 0xFF && highByte == 0xFE)
			{ // 判断当前文件头部是不是unicode
			
				while (true)
				{ // 反复读取操作
					int low = in.read(); // 读取单字节
					int high = in.read(); // 读取单字节，或者是-1
					if ((low | high) < 0)
					{ // 读到文件末尾
						break;
					}

					// Carriage returns are dropped, leaving '\n' alone as the line break.
					if (low == 0x0D & high == 0x00)
					{
						
						continue; // 忽略回车符号
						
					}
					cache.append((char) ((low | (high << 8)) & 0xFFFF));

				}

				in.close();

			}else{
				in.close();
				return null;
			}

		} catch (Exception ex)
		{
		}

		return cache.toString();

	}

}
