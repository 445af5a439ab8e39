/*
 * Gathers the .xml files of one folder as sign bank resources and reads them one after another, in
 * sorted order, into a single SignBankCollection. Files later in that order merge into what
 * earlier ones added.
 */
package edu.bu.signstream.common.util.signbank;

import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

/** The sign bank files (*.xml) of one folder. */
public class SignBankResourceCollection
{
	private final ArrayList<SignBankResource> resourcesList = new ArrayList<SignBankResource>();

	public SignBankResourceCollection(File folder)
	{
		// The suffix test ignores case, so .XML also matches; listFiles gives null when the folder
		// cannot be listed, and the list then stays empty.
		File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".xml"));
		if (files != null)
		{
			// Sorting by path fixes the read order, and with it which file's gloss and variant
			// labels are kept.
			Arrays.sort(files);
			for (File f : files)
			{
				resourcesList.add(new SignBankResource(f));
			}
		}
	}

	/** Loads every sign bank file of the folder into a new collection; unreadable files are logged and skipped. */
	public static SignBankCollection load(File folder)
	{
		SignBankCollection collection = new SignBankCollection(new SignBankResourceCollection(folder));
		for (SignBankResource resource : collection.getSignBankResourceCollection().getResourcesList())
		{
			try
			{
				resource.read(collection);
			}
			catch (Exception e)
			{
				Logger.getLogger(SignBankResourceCollection.class.getName()).warning("Sign bank file not read: " + resource + ": " + e);
			}
		}
		return collection;
	}

	public boolean canAccessSignBank()
	{
		// Returns true as soon as one listed file is a readable regular file, so an empty folder
		// gives false.
		for (SignBankResource resource : resourcesList)
		{
			if (resource.getFile().isFile() && resource.getFile().canRead())
			{
				return true;
			}
		}
		return false;
	}

	public ArrayList<SignBankResource> getResourcesList()
	{
		return resourcesList;
	}
}
