/*
 * One pane showing a segment: its control panel on the left, and to the right the non-manual view
 * above the gloss view. A mouse press on the pane, its control panel or either graphic
 * representation selects it. The utterance view then unselects the others and re-renders the
 * panes.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** One pane: the control panel on the left, the non-manual view above the gloss view. */
public class SegmentTemplate extends JPanel
{
	private static final long serialVersionUID = 1L;
	private Segment segment;
	private UtteranceView utteranceView;
	private NonmanualFieldsView topView;
	private GlossNRelatedView bottomView;
	private SegmentControlPanel segmentControlPanel;
	/**
	 * Set only by selectTemplate and cleared only by unselect.
	 */
	private boolean selected;

	public SegmentTemplate(Segment segment, UtteranceView utteranceView, SignStreamSegmentPanel segmentPanel, PresentationField segmentField)
	{
		this.segment = segment;
		this.utteranceView = utteranceView;
		topView = new NonmanualFieldsView(segment, segmentPanel);
		bottomView = new GlossNRelatedView(segment, segmentPanel);
		segmentControlPanel = new SegmentControlPanel(this, utteranceView, segmentPanel, segmentField);
		JPanel views = new JPanel(new BorderLayout());
		views.add(topView, BorderLayout.NORTH);
		views.add(bottomView, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(segmentControlPanel, BorderLayout.WEST);
		add(views, BorderLayout.CENTER);
		MouseAdapter selector = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				selectTemplate();
			}
		};
		// Each of these components gets the same listener, so a press on any of them selects this
		// pane.
		for(Component component: new Component[] {this, segmentControlPanel, topView.getSegmentGraphicRep(), bottomView.getSegmentGraphicRep()})
		{
			component.addMouseListener(selector);
		}
	}

	public NonmanualFieldsView getTopView()
	{
		return topView;
	}

	public GlossNRelatedView getBottomView()
	{
		return bottomView;
	}

	/** Selects this pane, unselects the others and re-renders. */
	public void selectTemplate()
	{
		utteranceView.unselectAllSegmentTemplates();
		// Set after the others are unselected and before rendering, so the render sees this pane
		// as the selected one.
		selected = true;
		utteranceView.renderSegmentTemplatePanes();
	}

	public Segment getSegment()
	{
		return segment;
	}

	public SegmentControlPanel getSegmentControlPanel()
	{
		return segmentControlPanel;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void unselect()
	{
		selected = false;
	}
}
