/*
 * Provides static stop and play actions for the toolbar. Stopping halts the movie controller and
 * every movie panel. Playing an utterance moves the cursor and scrolls to it before the controller
 * plays its span.
 */
package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.video.VideoControlPanel;

/** Stops and starts playback for the toolbar. */
public class MediaToolbarVideoController
{
	public static void stopPlayingVideo(SignStreamSegmentPanel panel)
	{
		// The controller is stopped first, and then each panel is set to not playing.
		panel.getMultipleMovieController().stop();
		for(VideoControlPanel videoPanel: SS3Singleton.getVideoControlManager().getVideoControlPanels())
		{
			videoPanel.playMovie(false);
		}
	}

	/** Plays the utterance's span with the cursor from its start. */
	public static void playUtterance(SignStreamSegmentPanel panel, Event utterance)
	{
		int start = utterance.getStartTimeInfo().getMovieTime();
		// The cursor is placed at the start before playback, so it does not jump from its old
		// place.
		panel.getSlider().setSliderPositionTime(start);
		panel.setVisible(utterance);
		// Plays from the utterance's start time to its end time, with the panel given to the
		// controller.
		panel.getMultipleMovieController().playSegment(start, utterance.getEndTimeInfo().getMovieTime(), panel);
	}
}
