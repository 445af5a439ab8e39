/*
 * Shows the play buttons and holds the current selection of event, entity and parent field, which
 * the play listeners read through this toolbar. When no field was given with the selection, the
 * parent field falls back to the utterance tier of the selected pane.
 */
package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.view.SegmentTemplate;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import javax.swing.JButton;
import javax.swing.JToolBar;

/** The play buttons and the selected event, entity and utterance-tier field. */
public class MediaToolBar extends JToolBar
{
	private static final long serialVersionUID = 1L;
	private SignStreamSegmentPanel segmentPanel;
	private JButton playUtteranceButton = new JButton("Play Utterance");
	private Event selectedEvent;
	private EventsEntity selectedEntity;
	/**
	 * Set only through selectEvent; null means the field is taken from the selected pane instead.
	 */
	private Field parentField;

	public MediaToolBar(SignStreamSegmentPanel segmentPanel)
	{
		this.segmentPanel = segmentPanel;
		setFloatable(false);
		// Each listener is given this toolbar, from which it reads the selection and the segment
		// panel.
		playUtteranceButton.addActionListener(new PlayUtteranceListener(this));
		add(playUtteranceButton);
		JButton playEntity = new JButton("Play Entity");
		playEntity.addActionListener(new PlayEntityListener(this));
		add(playEntity);
		JButton playEvent = new JButton("Play Event");
		playEvent.addActionListener(new PlaySelectedEventListener(this));
		add(playEvent);
		JButton stop = new JButton("Stop");
		stop.addActionListener(e -> MediaToolbarVideoController.stopPlayingVideo(this.segmentPanel));
		add(stop);
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel()
	{
		return segmentPanel;
	}

	public EventsEntity getSelectedEventsEntity()
	{
		return selectedEntity;
	}

	public Event getSelectedEvent()
	{
		return selectedEvent;
	}

	/** The field given with the selection, else the utterance tier of the selected pane. */
	public Field getCurrentParentField()
	{
		// A field given with the selection wins over the selected pane.
		if(parentField != null)
		{
			return parentField;
		}
		// Neither a segment panel nor a loaded utterance view is guaranteed.
		if(segmentPanel != null && segmentPanel.getUtteranceView() != null)
		{
			SegmentTemplate template = segmentPanel.getUtteranceView().getSelectedSegmentTemplate();
			if(template != null)
			{
				return template.getSegment().getParentField();
			}
		}
		return null;
	}

	public void selectOverviewPanel()
	{
		// Clears the event, entity and field together.
		selectEvent(null, null, null);
	}

	public void selectEvent(Event event, EventsEntity entity, Field field)
	{
		selectedEvent = event;
		selectedEntity = entity;
		parentField = field;
		if(segmentPanel != null)
		{
			// Repaints the views so the new selection is drawn; skipped when the toolbar has no
			// panel.
			segmentPanel.repaint();
		}
	}

	public void setPlayButtonLabel(String label)
	{
		playUtteranceButton.setText(label);
	}
}
