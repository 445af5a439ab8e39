/*
 * Stands in for a video display with a single label showing the movie's file name, the current
 * time and whether it is playing. Each setter refreshes the label at once. setStartVideoControls
 * returns to time 0, stopped.
 */
package edu.bu.signstream.ui.video;

import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Stands in for a video renderer: decodes no frames, shows the movie's name, current time and play state. */
public class VideoControlPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private String movieName;
	private int currentTime;
	private boolean playing;
	private JLabel label = new JLabel();

	public VideoControlPanel(String movieFile)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		// Only the last path element is kept: "movies/clip.mov" shows as "clip.mov".
		movieName = new File(movieFile).getName();
		add(label);
		updateLabel();
	}

	private void updateLabel()
	{
		label.setText(movieName + "  time " + currentTime + "  " + (playing ? "playing" : "stopped"));
	}

	public void setCurrentTime(int time)
	{
		currentTime = time;
		updateLabel();
	}

	public void playMovie(boolean play)
	{
		playing = play;
		updateLabel();
	}

	public void setStartVideoControls()
	{
		// The time is set without a refresh, because playMovie(false) refreshes the label right
		// after.
		currentTime = 0;
		playMovie(false);
	}
}
