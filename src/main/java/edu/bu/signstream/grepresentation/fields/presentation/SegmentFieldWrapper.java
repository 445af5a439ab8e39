package edu.bu.signstream.grepresentation.fields.presentation;

import edu.bu.signstream.grepresentation.fields.FieldWrapper;

/** A segment tier row; its field is named by the segment label. */
public class SegmentFieldWrapper extends FieldWrapper
{
	/**
	 * Takes only a PresentationField, so the row's entities are utterances.
	 */
	public SegmentFieldWrapper(PresentationField field)
	{
		super(field);
	}
}
