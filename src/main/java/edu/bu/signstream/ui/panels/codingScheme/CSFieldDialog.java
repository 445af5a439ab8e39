/*
 * Opens a dialog listing one check box per non-manual field of a segment, each checked when its
 * row is visible. Pressing OK applies the check boxes to the fields' visibility, refreshes the
 * non-manual view's rows and hides the dialog. The check boxes are keyed by field ID, so
 * setSelectedField and enter look them up by that ID.
 */
package edu.bu.signstream.ui.panels.codingScheme;

import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.view.LabelObject;
import edu.bu.signstream.grepresentation.view.NonmanualFieldsView;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A check box per non-manual field of a segment; enter shows only the checked fields' rows. */
public class CSFieldDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private Segment segment;
	private NonmanualFieldsView view;
	/**
	 * Keeps the order of the segment's non-manual fields, so the boxes appear in field order.
	 */
	private LinkedHashMap<String, JCheckBox> checkBoxes = new LinkedHashMap<String, JCheckBox>();

	public CSFieldDialog(Segment segment, NonmanualFieldsView view)
	{
		// The owner is the window that holds the view.
		super(SwingUtilities.getWindowAncestor(view), "Fields");
		this.segment = segment;
		this.view = view;
		JPanel boxes = new JPanel(new GridLayout(0, 1));
		for(LabelObject field: segment.getRootLabelObject().getNonManualLabelObject().getChildrenAsList())
		{
			// Each box starts from the field wrapper's current visibility.
			JCheckBox checkBox = new JCheckBox(field.getWrapper().getField().getName(), field.getWrapper().isVisible());
			checkBoxes.put(field.getFieldID(), checkBox);
			boxes.add(checkBox);
		}
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> enter());
		add(boxes, BorderLayout.CENTER);
		add(okButton, BorderLayout.SOUTH);
		pack();
	}

	public Segment getSegment()
	{
		return segment;
	}

	public void setSelectedField(String fieldID, boolean selected)
	{
		// The ID must be one the dialog was built with; otherwise no box is found.
		checkBoxes.get(fieldID).setSelected(selected);
	}

	/** Shows only the checked fields in the non-manual view, and closes. */
	public void enter()
	{
		// Reads the segment's fields again, so it relies on the same fields the dialog was built
		// with.
		for(LabelObject field: segment.getRootLabelObject().getNonManualLabelObject().getChildrenAsList())
		{
			field.getWrapper().setVisible(checkBoxes.get(field.getFieldID()).isSelected());
		}
		// The rows are refreshed once, after every visibility has been set.
		view.updateRows();
		// The dialog is hidden, not disposed, so it can be shown again.
		setVisible(false);
	}
}
