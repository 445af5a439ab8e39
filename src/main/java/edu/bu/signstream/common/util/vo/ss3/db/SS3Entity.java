/*
 * Holds one annotation: the id of the field it belongs to, its start and end times, and a list of
 * text items that is filled after construction, as SS3Database.load does for each item element.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

import java.util.ArrayList;

/** One annotation in a field, with its start and end time. */
public class SS3Entity
{
	private final String fieldID;
	private final TimeInfo start, end;
	private final ArrayList<SS3Item> items = new ArrayList<>();

	public SS3Entity(String fieldID, TimeInfo start, TimeInfo end)
	{
		this.fieldID = fieldID;
		this.start = start;
		this.end = end;
	}

	public String getFieldID()
	{
		return fieldID;
	}

	public TimeInfo getStartTimeInfo()
	{
		return start;
	}

	public TimeInfo getEndTimeInfo()
	{
		return end;
	}

	public ArrayList<SS3Item> getItems()
	{
		return items;
	}
}
