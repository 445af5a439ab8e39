/*
 * Label view of the non-manual rows that also owns the CS field dialog for its segment.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.fields.FieldWrappersCollection;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.ui.panels.codingScheme.CSFieldDialog;

/** Row header of the non-manual fields, with the one CS field dialog of its segment. */
public class NonManualFieldsLabelView extends GlossNRelatedLabelView
{
	private static final long serialVersionUID = 1L;
	private Segment segment;
	private CSFieldDialog csFieldDialog;
	NonmanualFieldsView nonmanualFieldsView;

	public NonManualFieldsLabelView(FieldWrappersCollection wrappers, Segment segment)
	{
		super(wrappers);
		this.segment = segment;
	}

	public CSFieldDialog getCSFieldDialog()
	{
		if(csFieldDialog == null)
		{
			// Made on first request and reused after that; nonmanualFieldsView must already be
			// set, as NonmanualFieldsView's constructor does.
			csFieldDialog = new CSFieldDialog(segment, nonmanualFieldsView);
		}
		return csFieldDialog;
	}
}
