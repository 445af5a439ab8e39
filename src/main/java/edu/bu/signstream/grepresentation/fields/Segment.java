/*
 * Holds a segment tier's time span, its parent partition field and the rows drawn for it, plus a
 * root LabelObject built over those rows.
 */
package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.LabelObject;

/** The fields of one segment tier over a run of utterances. */
public class Segment
{
	private String id;
	private PresentationField parentField;
	private int startTime;
	private int endTime;
	private FieldWrappersCollection fieldWrappersCollection;
	private LabelObject rootLabelObject;

	public Segment(PresentationField parentField, int startTime, int endTime, FieldWrappersCollection fieldWrappersCollection)
	{
		this.parentField = parentField;
		this.startTime = startTime;
		this.endTime = endTime;
		this.fieldWrappersCollection = fieldWrappersCollection;
		// The root label is created once here from the collection's wrappers list and is not
		// rebuilt by this class.
		this.rootLabelObject = new LabelObject(fieldWrappersCollection.getWrappers());
	}

	public void setID(String id)
	{
		// id stays null until this is called.
		this.id = id;
	}

	public String getID()
	{
		return id;
	}

	public PresentationField getParentField()
	{
		return parentField;
	}

	public int getStartTime()
	{
		return startTime;
	}

	public int getEndTime()
	{
		return endTime;
	}

	public FieldWrappersCollection getFieldWrappersCollection()
	{
		return fieldWrappersCollection;
	}

	public LabelObject getRootLabelObject()
	{
		return rootLabelObject;
	}
}
