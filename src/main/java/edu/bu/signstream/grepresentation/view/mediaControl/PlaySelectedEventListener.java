/*
 * Plays the toolbar's selected event: after halting playback, it places the slider at the event's
 * start and asks the segment panel's movie controller to play from the event's start time to its
 * end time.
 */
package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * PlaySelectedEventListener listens for the following buttons:
 * ~ play event in red box
 * This listener plays the selected event
 */
public class PlaySelectedEventListener implements ActionListener {
	
	private MediaToolBar bar;
	
	public PlaySelectedEventListener(MediaToolBar bar) {
		this.bar = bar;
	}
	
	/**
	 * Starts playing the selected event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		SignStreamSegmentPanel segmentPanel = bar.getSignStreamSegmentPanel();
		// Without a segment panel there is nothing to play, so the click is ignored.
		if (segmentPanel == null) {
			return ;
		}
		
		MediaToolbarVideoController.stopPlayingVideo(segmentPanel);
				
		Event event = bar.getSelectedEvent();
		// With no selected event the method ends here, so only the stopPlayingVideo call takes
		// effect.
		if (event != null) {
			int startTime = event.getStartTimeInfo().getMovieTime();
			int endTime = event.getEndTimeInfo().getMovieTime();
			segmentPanel.getSlider().setSliderPositionTime(startTime);
			segmentPanel.repaint();
			
			segmentPanel.setVisible(event);
			
			segmentPanel.getMultipleMovieController().playSegment(startTime, endTime, segmentPanel);
		}
	}	
}
