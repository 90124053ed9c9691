/*
 * Holds the game's text settings as one key-to-string table built from three pair files. load must
 * run before any lookup, since the table is only created there. get and its three aliases then
 * return the stored string, or null for an unknown key. splitLines is a separate helper that cuts
 * a string at ';'.
 */
package com.telderen.engine.storage;

import java.util.Hashtable;
import java.util.Vector;

public class TextConfig
{

	private static final String[] CONFIG_FILES =
			{ "/res/text/config.txt", "/res/text/help.txt", "/res/text/data.txt" };

	private Hashtable settings;

 

	public String get(String key)
	{
		return (String)settings.get(key);
	}

	public String getString(String key)
	{
		return get(key);
	}

	public String getText(String key)
	{
		return get(key);
	}

	public String lookup(String key)
	{
		return get(key);
	}

 

	public void load()
	{
		// A fresh table on each call, so reloading drops keys no longer in the files; for a key
		// found in several files, the last file read wins.
		settings = new Hashtable();
		for (int i = 0; i < CONFIG_FILES.length; i++)
		{
			ResourceReader.loadPairsInto(settings, CONFIG_FILES[i]);
		}
	}

 

	public final static String[] splitLines(String dataStr)
	{
		try
		{
			if (dataStr != null)
			{
				int length = dataStr.length();
				Vector lines = new Vector(length);
				char ch = 0;
				StringBuffer line = new StringBuffer();
				for (int i = 0; i < length; i++)
				{
					ch = dataStr.charAt(i);
					switch (ch)
					{
						case ';':
							// Text after the last ';' is dropped and tabs are kept: "x;y\r\nz"
							// gives ["x", "y"]; a null input returns null.
							lines.addElement(line.toString());
							line = new StringBuffer();
							break;
						case '\r':
						case '\n':
							break;

						default:
							line.append(ch);
							break;
					}
				}
				String[] resultLines = new String[lines.size()];
				for (int i = 0; i < resultLines.length; i++)
				{
					resultLines[i] = (String)lines.elementAt(i);
				}
				return resultLines;
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

}
