/*
 * Keeps one application, video control manager, media toolbar and Manager in static fields for the
 * whole program. The last three are made on first request inside synchronized getters, so
 * concurrent callers get the same instance.
 */
package edu.bu.signstream.grepresentation.reguestsHandler;

import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.ui.SS3SignStreamApplication;
import edu.bu.signstream.ui.video.VideoControlManager;

/** Holds the one application and its shared parts. */
public class SS3Singleton
{
	private static SS3SignStreamApplication application;
	private static VideoControlManager videoControlManager;
	private static MediaToolBar mediaToolBar;
	private static Manager manager;

	public static void setSignStreamApplication(SS3SignStreamApplication signStreamApplication)
	{
		application = signStreamApplication;
	}

	public static SS3SignStreamApplication getSignStreamApplication()
	{
		return application;
	}

	public static synchronized VideoControlManager getVideoControlManager()
	{
		if(videoControlManager == null)
		{
			videoControlManager = new VideoControlManager();
		}
		return videoControlManager;
	}

	/** The one toolbar; a panel other than the toolbar's own gets a new one. */
	public static synchronized MediaToolBar getMediaToolBar(SignStreamSegmentPanel segmentPanel)
	{
		// A null panel never replaces the toolbar, so getMediaToolBar(null) reads the current one;
		// with no toolbar yet it still builds one for a null panel.
		if(mediaToolBar == null || (segmentPanel != null && mediaToolBar.getSignStreamSegmentPanel() != segmentPanel))
		{
			mediaToolBar = new MediaToolBar(segmentPanel);
		}
		return mediaToolBar;
	}

	public static synchronized Manager getManager()
	{
		if(manager == null)
		{
			manager = new Manager();
		}
		return manager;
	}
}
