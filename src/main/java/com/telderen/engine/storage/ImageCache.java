/*
 * Loads PNG images on demand and keeps them in memory by name. The constructor fills a
 * name-to-file table from a pairs file. getImage, which load and get both pass through to, maps a
 * name to its file and reads it once. It then serves the cached copy until clear or stop empties
 * the cache.
 */
package com.telderen.engine.storage;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageCache
{

	public final static Image placeholderImage = Image.createImage(1,1);

	private final static String PNG_EXTENSION = ".png";

	public final static String EMPTY_NAME = "";

	private Hashtable images = new Hashtable();

	private Hashtable imagePaths = new Hashtable();

 

	public ImageCache()
	{
		ResourceReader.loadPairsInto(imagePaths, "/res/text/image.txt");
	}

 

	public void clear()
	{
		images.clear();
	}

	public void stop()
	{
		clear();
	}

	public Image load(String name)
	{
		return getImage(name);
	}

	public Image get(String name)
	{
		return getImage(name);
	}

 

	public Image getImage(String name)
	{
		if (images.get(name) == null)
		{
			// A failed read stores the placeholder, so that image is not tried again until the
			// cache is cleared.
			images.put(name, loadImage((String)imagePaths.get(name)));
		}
		return (Image)images.get(name);
	}

  

	public final static Image loadImage(String name)
	{

		Image img = null;

		try
		{
			img = Image.createImage("/res/image/" + name + PNG_EXTENSION);

		} catch (IOException e)
		{
			e.printStackTrace();
			img = placeholderImage;
		}

		return img;
	}

 

}
