package edu.bu.signstream.ui.video;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;

import java.util.ArrayList;

/** The movie panels of the loaded collection and their controller. */
public class VideoControlManager
{
	private ArrayList<VideoControlPanel> videoPanels = new ArrayList<VideoControlPanel>();
	/**
	 * The controller holds this same list, so it is cleared and refilled, never replaced.
	 */
	private MultipleMovieController controller = new MultipleMovieController(videoPanels);
	private SS3Database loadedDatabase;

	public ArrayList<VideoControlPanel> getVideoControlPanels()
	{
		return videoPanels;
	}

	public MultipleMovieController getMultipleMovieController()
	{
		return controller;
	}

	/** One panel per movie of the collection; the collection already loaded changes nothing. */
	public void loadMovies(SS3Database db)
	{
		// Compares the same object, not equal content: reloading it keeps the panels and the time.
		if(db == loadedDatabase)
		{
			return;
		}
		closeMovies();
		loadedDatabase = db;
		for(String movieFile: db.getMovieFiles())
		{
			videoPanels.add(new VideoControlPanel(movieFile));
		}
		// With no movies the duration is 0, whatever the collection says.
		controller.setMovieDuration(db.getMovieFiles().isEmpty() ? 0 : db.getMovieDuration());
		controller.setPacketDuration(db.getPacketDuration());
		controller.setCurrentTime(0);
	}

	public void closeMovies()
	{
		controller.stop();
		videoPanels.clear();
		controller.setMovieDuration(0);
		loadedDatabase = null;
	}
}
