/*
 * Represents an utterance on a partition or segment row, taking its text from the utterance label.
 */
package edu.bu.signstream.grepresentation.fields.presentation;

import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;

/** One utterance on a tier; it is its own parent entity. */
public class PresentationEventsEntity extends EventsEntity
{
	public PresentationEventsEntity(Event event)
	{
		// Java does not allow passing this to super, so null goes up and getParentEntity is
		// overridden to return this instead.
		super(event, event.getSS3GlossWindowItem().getLabel(), null);
	}

	@Override
	public PresentationEventsEntity getParentEntity()
	{
		return this;
	}

	public SS3GlossWindowItem getSS3GlossWindowItem()
	{
		return getEvent().getSS3GlossWindowItem();
	}
}
