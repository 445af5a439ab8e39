package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;

import java.util.ArrayList;

/** Label tree of a segment's fields: the root holds the non-manual label object, whose children are the non-manual fields. */
public class LabelObject
{
	private String fieldID;
	private FieldWrapper wrapper;
	private LabelObject nonManualLabelObject;
	private ArrayList<LabelObject> children = new ArrayList<LabelObject>();

	/** The root of the given fields. */
	public LabelObject(ArrayList<FieldWrapper> wrappers)
	{
		// The root always has exactly this one child. Gloss fields are left out of the tree, and
		// this node's field ID and wrapper stay null.
		nonManualLabelObject = new LabelObject(null, null);
		children.add(nonManualLabelObject);
		for(FieldWrapper wrapper: wrappers)
		{
			if(!wrapper.getField().isGloss())
			{
				nonManualLabelObject.children.add(new LabelObject(wrapper.getField().getFieldID(), wrapper));
			}
		}
	}

	private LabelObject(String fieldID, FieldWrapper wrapper)
	{
		this.fieldID = fieldID;
		this.wrapper = wrapper;
	}

	public LabelObject getNonManualLabelObject()
	{
		return nonManualLabelObject;
	}

	public ArrayList<LabelObject> getChildrenAsList()
	{
		return children;
	}

	/** The children whose field has an entity overlapping [startTime, endTime]. */
	public ArrayList<LabelObject> getNonEmptyObjectsBetween(int startTime, int endTime)
	{
		ArrayList<LabelObject> result = new ArrayList<LabelObject>();
		for(LabelObject child: children)
		{
			for(EventsEntity entity: child.wrapper.getField().getEventsEntities())
			{
				if(entity.getEvent().overlaps(startTime, endTime))
				{
					result.add(child);
					// Stops at the first overlapping entity, so each child is listed at most once.
					break;
				}
			}
		}
		return result;
	}

	public FieldWrapper getWrapper()
	{
		return wrapper;
	}

	public String getFieldID()
	{
		return fieldID;
	}
}
