/*
 * Pairs an Event with the text shown for it and a link to the utterance entity that contains it;
 * the times are read through the event.
 */
package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.common.util.vo.ss3.db.TimeInfo;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationEventsEntity;

/** One annotation drawn on a field. */
public class EventsEntity
{
	private Event event;
	private String text;
	/**
	 * Null for PresentationEventsEntity, which overrides getParentEntity to return itself.
	 */
	private PresentationEventsEntity parentEntity;

	public EventsEntity(Event event, String text, PresentationEventsEntity parentEntity)
	{
		this.event = event;
		this.text = text;
		this.parentEntity = parentEntity;
	}

	public Event getEvent()
	{
		return event;
	}

	public String getText()
	{
		return text;
	}

	public TimeInfo getStartTimeInfo()
	{
		return event.getStartTimeInfo();
	}

	public TimeInfo getEndTimeInfo()
	{
		return event.getEndTimeInfo();
	}

	/** The utterance that holds this entity. */
	public PresentationEventsEntity getParentEntity()
	{
		return parentEntity;
	}
}
