/*
 * Holds a segment tier's label and its utterances in the order added; the list is returned
 * directly, so callers add to it.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

import java.util.ArrayList;

/** A segment tier: its utterances. */
public class SS3GlossWindowSegment
{
	private final String label;
	private final ArrayList<SS3GlossWindowItem> items = new ArrayList<>();

	public SS3GlossWindowSegment(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}

	public ArrayList<SS3GlossWindowItem> getSS3GlossWindowItems()
	{
		return items;
	}
}
