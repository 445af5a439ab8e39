/*
 * Shows a collection of field rows as a graphic representation in a vertical-only scroll pane,
 * with a label view as row header. The public constructor builds the collection from a segment:
 * its parent field first, then its gloss fields. Subclasses pass their own collection and label
 * view. scrollRectToVisible sets the horizontal position, waiting until the view sits in a window.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.FieldWrappersCollection;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** The utterance tier row and the gloss fields of a segment. */
public class GlossNRelatedView extends JPanel
{
	private static final long serialVersionUID = 1L;
	protected SegmentGraphicRepresentation rep;
	protected GlossNRelatedLabelView labelView;
	protected JScrollPane scrollPane;

	public GlossNRelatedView(Segment segment, SignStreamSegmentPanel segmentPanel)
	{
		this(glossWrappers(segment), null, segmentPanel);
	}

	protected GlossNRelatedView(FieldWrappersCollection wrappers, GlossNRelatedLabelView labelView, SignStreamSegmentPanel segmentPanel)
	{
		rep = new SegmentGraphicRepresentation(wrappers, segmentPanel);
		// A null label view gets a default one over the same wrappers, so labels and rows read one
		// collection.
		this.labelView = labelView != null ? labelView : new GlossNRelatedLabelView(wrappers);
		scrollPane = new JScrollPane(rep, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setRowHeaderView(this.labelView);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	private static FieldWrappersCollection glossWrappers(Segment segment)
	{
		FieldWrappersCollection wrappers = new FieldWrappersCollection();
		// The parent field's row comes first, then only the segment's gloss fields, in the
		// segment's order.
		wrappers.getWrappers().add(new FieldWrapper(segment.getParentField()));
		for(FieldWrapper wrapper: segment.getFieldWrappersCollection().getWrappers())
		{
			if(wrapper.getField().isGloss())
			{
				wrappers.getWrappers().add(wrapper);
			}
		}
		return wrappers;
	}

	public JScrollPane getJScrollPane()
	{
		return scrollPane;
	}

	/** Scrolls to x once laid out in a window, then marks the utterances in view; the scroll model is shared by all panes. */
	public void scrollRectToVisible(Point point)
	{
		JRootPane root = getRootPane();
		// With no root pane yet, the call is retried later on the event thread, and only if the
		// view has by then joined an UtteranceView, which then refreshes its utterance lists.
		if(root == null)
		{
			SwingUtilities.invokeLater(() ->
			{
				UtteranceView view = (UtteranceView) SwingUtilities.getAncestorOfClass(UtteranceView.class, this);
				if(view != null)
				{
					scrollRectToVisible(point);
					view.updateUtteranceLists();
				}
			});
			return;
		}
		// Lays out first so the scroll bar's range fits the content; a value past the old maximum
		// would be clamped.
		root.validate();
		scrollPane.getHorizontalScrollBar().setValue(point.x);
	}

	public SegmentGraphicRepresentation getSegmentGraphicRep()
	{
		return rep;
	}

	public GlossNRelatedLabelView getLabelView()
	{
		return labelView;
	}

	public FieldWrappersCollection getFieldWrappersCollection()
	{
		return rep.getFieldWrappersCollection();
	}

	/** Resizes to the shown rows. */
	public void updateRows()
	{
		rep.updateHeight();
		labelView.revalidate();
		labelView.repaint();
	}
}
