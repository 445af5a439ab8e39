/*
 * Shows only a segment's non-gloss fields, in the segment's order, under a button panel and with
 * no vertical scroll bar. Expansion works through the scroll pane's preferred size. When
 * collapsed, a size is set that is just the insets' height. When expanded, that size is cleared so
 * the layout measures the rows.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.FieldWrappersCollection;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JScrollPane;

/** The non-manual fields of a segment, with their buttons; the rows start collapsed to no height until expanded. */
public class NonmanualFieldsView extends GlossNRelatedView
{
	private static final long serialVersionUID = 1L;
	private NonManualFieldsButtonPanel buttonPanel;

	public NonmanualFieldsView(Segment segment, SignStreamSegmentPanel segmentPanel)
	{
		this(nonManualWrappers(segment), segment, segmentPanel);
	}

	private NonmanualFieldsView(FieldWrappersCollection wrappers, Segment segment, SignStreamSegmentPanel segmentPanel)
	{
		super(wrappers, new NonManualFieldsLabelView(wrappers, segment), segmentPanel);
		// Links the label view back to this view, which it needs when it first builds its CS field
		// dialog.
		getLabelView().nonmanualFieldsView = this;
		buttonPanel = new NonManualFieldsButtonPanel(this);
		add(buttonPanel, BorderLayout.NORTH);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		// This single toggle sets the collapsed size, so the view starts collapsed while the
		// button shows "+".
		toggleExpanded();
	}

	private static FieldWrappersCollection nonManualWrappers(Segment segment)
	{
		FieldWrappersCollection wrappers = new FieldWrappersCollection();
		for(FieldWrapper wrapper: segment.getFieldWrappersCollection().getWrappers())
		{
			if(!wrapper.getField().isGloss())
			{
				wrappers.getWrappers().add(wrapper);
			}
		}
		return wrappers;
	}

	public void clickExpandButton()
	{
		// Goes through the button so its label flips with the state; calling toggleExpanded alone
		// would leave them out of step.
		buttonPanel.getExpandButton().doClick();
	}

	/** Shows or hides the field rows; hidden rows keep the viewport's width, which the utterance view reads. */
	void toggleExpanded()
	{
		Insets insets = scrollPane.getInsets();
		scrollPane.setPreferredSize(scrollPane.isPreferredSizeSet() ? null : new Dimension(0, insets.top + insets.bottom));
		revalidate();
		repaint();
	}

	public NonManualFieldsLabelView getLabelView()
	{
		return (NonManualFieldsLabelView) labelView;
	}
}
