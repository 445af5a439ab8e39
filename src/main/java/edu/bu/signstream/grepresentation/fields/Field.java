/*
 * Holds one row's id, name and gloss flag, the panel it is drawn in, and its entities in list
 * order. getEventAt maps an x coordinate back to one of those entities.
 */
package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.util.ArrayList;

/** One drawn field of a collection: its entities on the time line. */
public class Field
{
	private String fieldID;
	private String name;
	private boolean gloss;
	private String segmentID;
	private SignStreamSegmentPanel segmentPanel;
	/**
	 * Protected so subclasses such as PresentationField can scan it directly.
	 */
	protected ArrayList<EventsEntity> entities = new ArrayList<EventsEntity>();

	public Field(String fieldID, String name, boolean gloss, SignStreamSegmentPanel segmentPanel)
	{
		this.fieldID = fieldID;
		this.name = name;
		this.gloss = gloss;
		this.segmentPanel = segmentPanel;
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel()
	{
		return segmentPanel;
	}

	public String getName()
	{
		return name;
	}

	public String getFieldID()
	{
		return fieldID;
	}

	public boolean isGloss()
	{
		return gloss;
	}

	public void setSegmentID(String segmentID)
	{
		this.segmentID = segmentID;
	}

	public ArrayList<EventsEntity> getEventsEntities()
	{
		return entities;
	}

	/** The entity under that x coordinate, or null. */
	public EventsEntity getEventAt(int coordinate)
	{
		// A linear scan with inclusive ends; where entities overlap, the first in list order wins.
		// For example, with entities spanning x 10 to 40 and 30 to 60, coordinate 35 returns the
		// first.
		for(EventsEntity entity: entities)
		{
			Event event = entity.getEvent();
			if(event.getStartTimeCoordinate() <= coordinate && coordinate <= event.getEndTimeCoordinate())
			{
				return entity;
			}
		}
		return null;
	}
}
