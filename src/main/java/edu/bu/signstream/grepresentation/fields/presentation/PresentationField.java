package edu.bu.signstream.grepresentation.fields.presentation;

import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.util.ArrayList;

/** A temporal partition or segment tier row: its entities are utterances. */
public class PresentationField extends Field
{
	public PresentationField(String name, SignStreamSegmentPanel segmentPanel)
	{
		// The name also serves as the field ID, and these rows are never gloss rows.
		super(name, name, false, segmentPanel);
	}

	public ArrayList<PresentationEventsEntity> getEntities()
	{
		// Every span overlaps the full int range, so all entities are returned.
		return getEntitiesBetween(Integer.MIN_VALUE, Integer.MAX_VALUE, false);
	}

	/** The utterances overlapping [beginTime, endTime], or lying wholly inside it when inside is true. */
	public ArrayList<PresentationEventsEntity> getEntitiesBetween(int beginTime, int endTime, boolean inside)
	{
		ArrayList<PresentationEventsEntity> result = new ArrayList<PresentationEventsEntity>();
		for(EventsEntity entity: entities)
		{
			int start = entity.getStartTimeInfo().getMovieTime();
			int end = entity.getEndTimeInfo().getMovieTime();
			// Both the inside test and the overlap test use inclusive ends.
			if(inside ? (start >= beginTime && end <= endTime) : entity.getEvent().overlaps(beginTime, endTime))
			{
				// Assumes only PresentationEventsEntity objects are added to this field. Any other
				// type throws ClassCastException.
				result.add((PresentationEventsEntity) entity);
			}
		}
		return result;
	}
}
