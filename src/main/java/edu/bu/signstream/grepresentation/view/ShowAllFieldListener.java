package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.ui.panels.codingScheme.CSFieldDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * This listener selects all the fields that contain non-empty label text
 * in the visible range and unselects the others.
 * 
 */
class ShowAllFieldListener implements ActionListener
{
	private NonManualFieldsButtonPanel buttonPanel = null;
	private CSFieldDialog csFieldDialog = null;
	
	public ShowAllFieldListener(NonManualFieldsButtonPanel parent)
	{
		buttonPanel = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// get the CS field dialog.
		if(csFieldDialog==null)
		{
			// The dialog is looked up on the first action only and reused by every later action.
			csFieldDialog = buttonPanel.getNonManualFieldsLabelView().getCSFieldDialog();
		}
		
		// get the utterance view coordinate.
		int startTime = SegmentGraphReprUtil.utteranceViewVisibleMovieOnset;
		int endTime = SegmentGraphReprUtil.utteranceViewVisibleMovieOffset;
		
		// get all the children object of the nonmanual label object.
		LabelObject nonManualLabelObject = csFieldDialog.getSegment().getRootLabelObject().getNonManualLabelObject();
		// This is a copy, so removing selected fields below leaves the label object's own child
		// list untouched.
		ArrayList<LabelObject> emptyFieldLabels = new ArrayList<LabelObject>(nonManualLabelObject.getChildrenAsList());
		
		// get all the non-empty object between (startTime,endTime)
		ArrayList<LabelObject> nonEmptyFieldLabels = nonManualLabelObject.getNonEmptyObjectsBetween(startTime,endTime);
		// Each non-empty field in the visible range is selected and dropped from the copy.
		// Whatever remains afterwards gets unselected.
		for(LabelObject nonEmptyFieldLabel:nonEmptyFieldLabels)
		{
			// unhighlight the field
			nonEmptyFieldLabel.getWrapper().setSelectedNHighlighted(false);
			// set the field selected
			csFieldDialog.setSelectedField(nonEmptyFieldLabel.getFieldID(), true);
			// remove the non-empty fields from other field list.
			emptyFieldLabels.remove(nonEmptyFieldLabel);
		}
		
		// now the other field are empty
		for(LabelObject emptyFieldLabel:emptyFieldLabels)
		{
			// unselect the field
			csFieldDialog.setSelectedField(emptyFieldLabel.getFieldID(), false);
		}

		// Runs only after every field's selection state has been set.
		csFieldDialog.enter();
	}
	
}
