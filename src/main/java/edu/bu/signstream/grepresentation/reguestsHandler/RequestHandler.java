/*
 * Turns gloss window items into a Segment and inserts it into the segment panel's list. For each
 * field name in the database it builds a Field. That Field holds an EventsEntity for every
 * SS3Entity the items carry in that field, and each entity is linked to the parent field's
 * utterance for its item. The segment spans from the items' earliest start to their latest end.
 * init must run before either conversion method, since both read the panel.
 */
package edu.bu.signstream.grepresentation.reguestsHandler;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Entity;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Item;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.FieldWrappersCollection;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationEventsEntity;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.main.CoordinateTimeConvertor;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.util.ArrayList;
import java.util.HashMap;

/** Builds segments of utterances for the segment panel. */
public class RequestHandler
{
	/**
	 * Must be set by init before either conversion method is called.
	 */
	private SignStreamSegmentPanel segmentPanel;

	public void init(SignStreamSegmentPanel segmentPanel)
	{
		this.segmentPanel = segmentPanel;
	}

	/**
	 * Appends: the index is the current segment count, so the new segment goes at the end of the
	 * list.
	 */
	public Segment convertMultipleItemsAndAddToSegmentPanel(ArrayList<SS3GlossWindowItem> items, PresentationField parentField)
	{
		return convertMultipleItemsAndAddToSegmentPanelAtIndex(items, parentField, segmentPanel.getSegments().size());
	}

	/** Builds a segment of the items on that tier, one field per collection field, and adds it to the panel's segments at the index. */
	public Segment convertMultipleItemsAndAddToSegmentPanelAtIndex(ArrayList<SS3GlossWindowItem> items, PresentationField parentField, int index)
	{
		SS3Database database = segmentPanel.getSS3Database();
		CoordinateTimeConvertor convertor = segmentPanel.getZoomer().getCoordinateTimeConvertor();
		// Keys each of the parent field's utterances by its gloss window item so each event finds
		// its utterance; an item the parent field lacks maps to null.
		HashMap<SS3GlossWindowItem, PresentationEventsEntity> utterances = new HashMap<SS3GlossWindowItem, PresentationEventsEntity>();
		for(PresentationEventsEntity utterance: parentField.getEntities())
		{
			utterances.put(utterance.getSS3GlossWindowItem(), utterance);
		}
		FieldWrappersCollection wrappers = new FieldWrappersCollection();
		for(String fieldID: database.getFieldNames().keySet())
		{
			// Every database field gets a Field and a wrapper even when no item has entries in it,
			// so each segment carries the whole field set.
			Field field = new Field(fieldID, database.getFieldNames().get(fieldID), database.isGlossField(fieldID), segmentPanel);
			for(SS3GlossWindowItem item: items)
			{
				if(item.getSS3StatementField(fieldID) == null)
				{
					continue;
				}
				for(SS3Entity entity: item.getSS3StatementField(fieldID).getSS3Entities())
				{
					StringBuilder text = new StringBuilder();
					for(SS3Item ss3Item: entity.getItems())
					{
						// Joins the entity's item texts with single spaces: texts "A" and "B" give
						// "A B".
						text.append(text.length() == 0 ? "" : " ").append(ss3Item.getText());
					}
					Event event = new Event(entity.getStartTimeInfo(), entity.getEndTimeInfo(), item, convertor);
					field.getEventsEntities().add(new EventsEntity(event, text.toString(), utterances.get(item)));
				}
			}
			wrappers.getWrappers().add(new FieldWrapper(field));
		}
		// -1 marks no start yet, and the end needs no marker since max with -1 takes the first
		// end. Items spanning 100 to 400 and 50 to 300 give 50 to 400; with no items both stay -1.
		int startTime = -1;
		int endTime = -1;
		for(SS3GlossWindowItem item: items)
		{
			int start = item.getStartTimeInfo().getMovieTime();
			startTime = startTime == -1 ? start : Math.min(startTime, start);
			endTime = Math.max(endTime, item.getEndTimeInfo().getMovieTime());
		}
		Segment segment = new Segment(parentField, startTime, endTime, wrappers);
		// Inserts at index and shifts later segments back; index must lie between 0 and the list
		// size.
		segmentPanel.getSegments().add(index, segment);
		return segment;
	}
}
