/*
 * Stacks the media toolbar from the singleton over a left-aligned row of movie panels.
 * updateVideoPanels refills that row from the video control manager after movies are loaded or
 * closed.
 */
package edu.bu.signstream.grepresentation.view.main;

import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.ui.video.VideoControlPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The media toolbar above the movie panels. */
public class ToolBarPanels extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JPanel videoPanels = new JPanel(new FlowLayout(FlowLayout.LEFT));

	public ToolBarPanels(SignStreamSegmentPanel segmentPanel)
	{
		setLayout(new BorderLayout());
		// The toolbar is requested with this segment panel.
		add(SS3Singleton.getMediaToolBar(segmentPanel), BorderLayout.NORTH);
		add(videoPanels, BorderLayout.CENTER);
	}

	public MediaToolBar getMediaToolBar()
	{
		// Asks the singleton with null instead of the panel.
		return SS3Singleton.getMediaToolBar(null);
	}

	/** Shows the movie panels of the video control manager. */
	public void updateVideoPanels()
	{
		// Clearing first means panels of closed or replaced movies are not kept.
		videoPanels.removeAll();
		for(VideoControlPanel videoPanel: SS3Singleton.getVideoControlManager().getVideoControlPanels())
		{
			videoPanels.add(videoPanel);
		}
		// The row changes size with its panels, so it must be laid out again.
		revalidate();
		repaint();
	}
}
