/*
 * Handles mouse presses on a pane's drawn view. It finds the row and entity under the pointer and
 * clears every row's selection. It then either clears the media toolbar's selection, or selects
 * the entity there, moves the movie and the slider to its start and marks the row. The top and
 * bottom views it was built with identify the pane's utterance tier.
 */
package edu.bu.signstream.grepresentation.listener;

import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.GlossNRelatedLabelView;
import edu.bu.signstream.grepresentation.view.NonManualFieldsLabelView;
import edu.bu.signstream.grepresentation.view.SegmentGraphicRepresentation;
import edu.bu.signstream.grepresentation.view.SegmentTemplate;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A press on an annotation of a pane's view selects it in the media toolbar and moves the cursor to its start. */
public class NonManualFieldsListener extends MouseAdapter
{
	private SignStreamSegmentPanel segmentPanel;
	private SegmentGraphicRepresentation topRep;
	private SegmentGraphicRepresentation bottomRep;
	private NonManualFieldsLabelView nonManualLabelView;
	private GlossNRelatedLabelView glossLabelView;

	public NonManualFieldsListener(SignStreamSegmentPanel segmentPanel, SegmentGraphicRepresentation topRep, SegmentGraphicRepresentation bottomRep,
			NonManualFieldsLabelView nonManualLabelView, GlossNRelatedLabelView glossLabelView)
	{
		this.segmentPanel = segmentPanel;
		this.topRep = topRep;
		this.bottomRep = bottomRep;
		this.nonManualLabelView = nonManualLabelView;
		this.glossLabelView = glossLabelView;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// The listener must be registered on a SegmentGraphicRepresentation, since the source is
		// cast to it.
		SegmentGraphicRepresentation rep = (SegmentGraphicRepresentation) e.getSource();
		FieldWrapper row = rep.getWrapperAt(e.getY());
		EventsEntity entity = row == null ? null : row.getField().getEventAt(e.getX());
		// Clearing before selecting leaves at most one selected row in this view, and a press on
		// empty space leaves none.
		rep.getFieldWrappersCollection().unselectAll();
		if(entity == null)
		{
			// A press off any entity clears the toolbar's selection.
			SS3Singleton.getMediaToolBar(null).selectEvent(null, null, null);
		}
		else
		{
			SS3Singleton.getMediaToolBar(null).selectEvent(entity.getEvent(), entity, getUtteranceTierField());
			int start = entity.getStartTimeInfo().getMovieTime();
			// Movie and slider both go to the start time: an entity from 3003 to 6006 puts both at
			// 3003.
			SS3Singleton.getVideoControlManager().getMultipleMovieController().setCurrentTime(start);
			segmentPanel.getSlider().setSliderPositionTime(start);
			row.setSelectedNHighlighted(true);
		}
		// Repaints the segment panel so the changed flags are drawn.
		segmentPanel.repaint();
	}

	/** The utterance-tier field of this listener's pane. */
	private Field getUtteranceTierField()
	{
		// Returns the parent partition field of the first template, in template order, whose top
		// view draws topRep or whose bottom view draws bottomRep. Returns null when there is no
		// utterance view or no template matches.
		if(segmentPanel.getUtteranceView() != null)
		{
			for(SegmentTemplate template: segmentPanel.getUtteranceView().getSegmentTemplates())
			{
				if(template.getTopView().getSegmentGraphicRep() == topRep || template.getBottomView().getSegmentGraphicRep() == bottomRep)
				{
					return template.getSegment().getParentField();
				}
			}
		}
		return null;
	}
}
