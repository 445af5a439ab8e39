/*
 * Holds a view's rows in order, and gives a filtered list of the visible ones and a way to clear
 * selection on all.
 */
package edu.bu.signstream.grepresentation.fields;

import java.util.ArrayList;

/** The rows of a drawn view. */
public class FieldWrappersCollection
{
	private ArrayList<FieldWrapper> wrappers = new ArrayList<FieldWrapper>();

	public ArrayList<FieldWrapper> getWrappers()
	{
		return wrappers;
	}

	/** The rows shown, in order. */
	public ArrayList<FieldWrapper> getVisibleWrappers()
	{
		// A new list is built on each call, so changing it does not change the stored rows.
		ArrayList<FieldWrapper> visible = new ArrayList<FieldWrapper>();
		for(FieldWrapper wrapper: wrappers)
		{
			if(wrapper.isVisible())
			{
				visible.add(wrapper);
			}
		}
		return visible;
	}

	public void unselectAll()
	{
		for(FieldWrapper wrapper: wrappers)
		{
			wrapper.setSelectedNHighlighted(false);
		}
	}
}
