/*
 * Adds double-click handling to the press selection it inherits. A double click on an entity of a
 * gloss row opens a dialog with that gloss's associated fields.
 */
package edu.bu.signstream.grepresentation.listener;

import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields.AssociatedFieldsPanel;
import edu.bu.signstream.grepresentation.view.GlossNRelatedLabelView;
import edu.bu.signstream.grepresentation.view.NonManualFieldsLabelView;
import edu.bu.signstream.grepresentation.view.SegmentGraphicRepresentation;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Selects annotations of the gloss view; a double click on a gloss opens its associated fields. */
public class GlossNRelatedFieldsListener extends NonManualFieldsListener
{
	public GlossNRelatedFieldsListener(SignStreamSegmentPanel segmentPanel, SegmentGraphicRepresentation topRep, SegmentGraphicRepresentation bottomRep,
			NonManualFieldsLabelView nonManualLabelView, GlossNRelatedLabelView glossLabelView)
	{
		super(segmentPanel, topRep, bottomRep, nonManualLabelView, glossLabelView);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// The source must be a SegmentGraphicRepresentation; the row is found from y and the
		// entity from x.
		SegmentGraphicRepresentation rep = (SegmentGraphicRepresentation) e.getSource();
		FieldWrapper row = rep.getWrapperAt(e.getY());
		// Single clicks, and clicks on non-gloss rows or empty rows, do nothing here; the
		// inherited mousePressed has already updated the selection for them.
		if(e.getClickCount() != 2 || row == null || !row.getField().isGloss())
		{
			return;
		}
		EventsEntity entity = row.getField().getEventAt(e.getX());
		if(entity != null)
		{
			// Only the text up to the first space is used: an entity text of JOHN ix-loc gives
			// JOHN, and text with no space is used whole.
			String glossText = entity.getText().split(" ", 2)[0];
			// A new dialog opens for each qualifying double click.
			JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(rep), "Associated Fields: " + glossText);
			dialog.setContentPane(new AssociatedFieldsPanel(glossText));
			dialog.pack();
			dialog.setLocationRelativeTo(rep);
			dialog.setVisible(true);
		}
	}
}
