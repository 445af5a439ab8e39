/*
 * Holds one shared movie clock for the list of VideoControlPanels it is given; the list is kept by
 * reference, not copied. setCurrentTime pushes the time to each panel. playSegment starts a Swing
 * timer that fires about every 33 ms and advances the time by one packet on each tick. It also
 * moves the segment panel's slider and view, until the end time is reached. The timer field also
 * serves as the playing flag.
 */
package edu.bu.signstream.ui.video;

import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.util.ArrayList;

import javax.swing.Timer;

/** The movie clock: current time, duration and timed playback of a segment for all movie panels. */
public class MultipleMovieController
{
	private ArrayList<VideoControlPanel> videoPanels;
	private int movieDuration;
	/**
	 * The number of time units added on each timer tick.
	 */
	private long packetDuration = 1001;
	private int currentTime;
	private Timer timer;

	public MultipleMovieController(ArrayList<VideoControlPanel> videoPanels)
	{
		this.videoPanels = videoPanels;
	}

	public int getMovieDuration()
	{
		return movieDuration;
	}

	public void setMovieDuration(int movieDuration)
	{
		this.movieDuration = movieDuration;
	}

	public long getPacketDuration()
	{
		return packetDuration;
	}

	public void setPacketDuration(long packetDuration)
	{
		this.packetDuration = packetDuration;
	}

	public int getCurrentTime()
	{
		return currentTime;
	}

	public void setCurrentTime(int time)
	{
		currentTime = time;
		for(VideoControlPanel videoPanel: videoPanels)
		{
			videoPanel.setCurrentTime(time);
		}
	}

	/** Moves the time and the cursor from start to end, one packet per tick, then stops. */
	public void playSegment(int start, int end, SignStreamSegmentPanel panel)
	{
		// Stopping first prevents two timers from advancing the same clock.
		stop();
		setCurrentTime(start);
		for(VideoControlPanel videoPanel: videoPanels)
		{
			videoPanel.playMovie(true);
		}
		timer = new Timer(33, e ->
		{
			// The step is at least 1, so a zero or negative packet duration still reaches end. The
			// sum is taken as a long and clamped to end before the int cast. Example: start 1001,
			// packet 1001, end 3500 gives 2002, 3003, then 3500, and playback stops.
			int time = (int) Math.min((long) currentTime + Math.max(1, packetDuration), end);
			setCurrentTime(time);
			panel.getSlider().setSliderPositionTime(time);
			if(panel.getUtteranceView() != null)
			{
				// The view scrolls to the slider's position after the time is set, so the cursor
				// stays in view.
				panel.getUtteranceView().setVisibleCoord(panel.getSlider().getSliderPosition());
			}
			if(time >= end)
			{
				stop();
			}
		});
		timer.start();
	}

	public void stop()
	{
		if(timer != null)
		{
			timer.stop();
			timer = null;
		}
		for(VideoControlPanel videoPanel: videoPanels)
		{
			videoPanel.playMovie(false);
		}
	}

	public boolean isPlaying()
	{
		return timer != null;
	}
}
