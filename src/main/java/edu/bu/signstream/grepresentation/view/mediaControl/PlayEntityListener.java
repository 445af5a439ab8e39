/*
 * Replays the toolbar's selected events entity: playback is halted, the slider jumps to the
 * entity's start, every video panel is stopped, and the segment panel's movie controller plays
 * from the entity's start time to its end time.
 */
package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.video.VideoControlPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * PlayEntityListener listens for the following buttons:
 * ~ play entity in red box
 * This listener plays the selected EventsEntity
 */
public class PlayEntityListener implements ActionListener {
	
	private MediaToolBar bar;
	
	public PlayEntityListener(MediaToolBar bar) {
		this.bar = bar;
	}
	
	/**
	 * Starts playing selected entity.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		SignStreamSegmentPanel segmentPanel = bar.getSignStreamSegmentPanel();
		// Without a segment panel the click does nothing, not even the halt step.
		if (segmentPanel != null) {
			MediaToolbarVideoController.stopPlayingVideo(segmentPanel);
			
			EventsEntity entity = bar.getSelectedEventsEntity();
			if (entity != null) {
				int startTime = entity.getStartTimeInfo().getMovieTime();
				// The slider is set and repainted before playSegment, so the marker already sits
				// at the entity's start when playback begins.
				segmentPanel.getSlider().setSliderPositionTime(startTime);
				segmentPanel.repaint();
				ArrayList<VideoControlPanel> videoPanels = SS3Singleton.getVideoControlManager().getVideoControlPanels();
				//Ensure playing video is stopped
				for (VideoControlPanel videoPanel : videoPanels) {
					videoPanel.playMovie(false);
				}
				
				segmentPanel.getMultipleMovieController().playSegment(entity.getStartTimeInfo().getMovieTime(), entity.getEndTimeInfo().getMovieTime(), segmentPanel);
				
				// This call comes after playSegment here, whereas PlaySelectedEventListener calls
				// setVisible before it starts playback.
				segmentPanel.setVisible(entity);
			}
		}
	}
}
