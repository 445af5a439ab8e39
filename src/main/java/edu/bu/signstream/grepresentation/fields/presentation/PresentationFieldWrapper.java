package edu.bu.signstream.grepresentation.fields.presentation;

import edu.bu.signstream.grepresentation.fields.FieldWrapper;

import java.util.ArrayList;

/** A temporal partition row of the database view, with its segment tier rows. */
public class PresentationFieldWrapper extends FieldWrapper
{
	/**
	 * Holds this partition's segment tier rows in the order added. The getter returns this list
	 * itself.
	 */
	private ArrayList<SegmentFieldWrapper> segmentsFieldWrappers = new ArrayList<SegmentFieldWrapper>();

	public PresentationFieldWrapper(PresentationField field)
	{
		super(field);
	}

	public ArrayList<SegmentFieldWrapper> getSegmentsFieldWrappers()
	{
		return segmentsFieldWrappers;
	}
}
