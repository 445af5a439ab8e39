/*
 * Holds the main window's content: the toolbar and movie panels to the north, the navigation tree
 * to the west, and either the database view or an utterance view in the center. Loading a
 * collection loads its movies, rebuilds the tree and database view, sets the zoom and places the
 * cursor. Loading an utterance builds its segments from tier fields of the database view, so a
 * database must be loaded first. The zoomer and slider are shared with every view and toolbar.
 */
package edu.bu.signstream.grepresentation.view.main;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationEventsEntity;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.reguestsHandler.RequestHandler;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.UtteranceView;
import edu.bu.signstream.ui.video.MultipleMovieController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** The main window's content: toolbar and movies, navigation tree, and the database or utterance view. */
public class SignStreamSegmentPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JFrame parentFrame;
	private Zoomer zoomer = new Zoomer();
	/**
	 * The slider repaints this panel whenever the cursor moves.
	 */
	private Slider slider = new Slider(this);
	private SS3Database database;
	private DatabaseView databaseView;
	private UtteranceView utteranceView;
	private ArrayList<Segment> segments = new ArrayList<Segment>();
	private DbNavigationPanel dbNavigationPanel = new DbNavigationPanel();
	private ToolBarPanels toolBarPanels;
	/**
	 * Tracks the component in the center so showView can remove it before adding the next one.
	 */
	private Component centerView;

	public SignStreamSegmentPanel(JFrame parentFrame)
	{
		this.parentFrame = parentFrame;
		// The toolbar is built with this panel, so the zoomer and slider fields are already set by
		// then.
		toolBarPanels = new ToolBarPanels(this);
		setLayout(new BorderLayout());
		add(toolBarPanels, BorderLayout.NORTH);
		add(dbNavigationPanel, BorderLayout.WEST);
	}

	public Slider getSlider()
	{
		return slider;
	}

	public MultipleMovieController getMultipleMovieController()
	{
		return SS3Singleton.getVideoControlManager().getMultipleMovieController();
	}

	public void setVisible(EventsEntity entity)
	{
		// Delegates to the event overload, which does nothing while no utterance is loaded.
		setVisible(entity.getEvent());
	}

	/** Scrolls the utterance view to the event. */
	public void setVisible(Event event)
	{
		if(utteranceView != null)
		{
			utteranceView.setVisible(event.getStartTimeCoordinate(), event.getEndTimeCoordinate());
		}
	}

	public boolean isUtteranceLoaded()
	{
		return utteranceView != null;
	}

	public Zoomer getZoomer()
	{
		return zoomer;
	}

	/** Writes the view's zoom into the loaded collection. */
	public void updateLoadedDatabase()
	{
		if(database != null)
		{
			// Stores the current scale so that reopening the collection restores this zoom.
			database.setTemporalPartitionPixelInTimeFrame(zoomer.getCoordinateTimeConvertor().getPixelInTimeFrame());
		}
	}

	public SS3Database getSS3Database()
	{
		return database;
	}

	/** Shows the database view of the collection, at its stored zoom or filling the width. */
	public void loadDatabase(SS3Database database)
	{
		this.database = database;
		// Movies are loaded before updateVideoPanels so the toolbar shows the new collection's
		// panels.
		SS3Singleton.getVideoControlManager().loadMovies(database);
		toolBarPanels.updateVideoPanels();
		dbNavigationPanel.setDatabase(database);
		// Any previous utterance view and its segments are discarded along with the old
		// collection.
		utteranceView = null;
		segments.clear();
		databaseView = new DatabaseView(this, database);
		// The view is shown before the zoom is set, because getVisibleWidth needs it in the layout
		// to measure a width.
		showView(databaseView);
		CoordinateTimeConvertor convertor = zoomer.getCoordinateTimeConvertor();
		convertor.setPacketDuration(database.getPacketDuration());
		// A stored scale above 0 is reused. Otherwise the scale fills the width; for example,
		// duration 60060, packet 1001 and width 1200 give 20 pixels per packet.
		if(database.getTemporalPartitionPixelInTimeFrame() > 0)
		{
			convertor.setPixelInTimeFrame(database.getTemporalPartitionPixelInTimeFrame());
		}
		else
		{
			zoomer.fillEntirePage(databaseView.getDuration(), database.getPacketDuration(), databaseView.getVisibleWidth());
		}
		// Runs after the scale is set, because the current movie time is turned into an x
		// coordinate at that scale.
		slider.setSliderPositionTime(getMultipleMovieController().getCurrentTime());
	}

	public DatabaseView getDatabaseView()
	{
		return databaseView;
	}

	public ToolBarPanels getToolBarPanels()
	{
		return toolBarPanels;
	}

	public UtteranceView getUtteranceView()
	{
		return utteranceView;
	}

	public Event getSelectedEvent()
	{
		return toolBarPanels.getMediaToolBar().getSelectedEvent();
	}

	public ArrayList<Segment> getSegments()
	{
		return segments;
	}

	public void closeAllLoadedVideoFiles()
	{
		SS3Singleton.getVideoControlManager().closeMovies();
		toolBarPanels.updateVideoPanels();
	}

	/** Shows an utterance view of the segments named "partition;tier". */
	public void loadUtterance(ArrayList<String> segmentStrings)
	{
		RequestHandler handler = SS3Singleton.getManager().getRequestHandler();
		handler.init(this);
		// The list is cleared before the handler converts items, and the same list is then given
		// to the new UtteranceView.
		segments.clear();
		for(String segmentString: segmentStrings)
		{
			// Each string is "partition;tier"; labels[0] names the partition and labels[1] the
			// tier in the database view.
			String[] labels = segmentString.split(";");
			PresentationField tier = databaseView.getSegmentField(labels[0], labels[1]);
			ArrayList<SS3GlossWindowItem> items = new ArrayList<SS3GlossWindowItem>();
			for(PresentationEventsEntity entity: tier.getEntities())
			{
				items.add(entity.getSS3GlossWindowItem());
			}
			handler.convertMultipleItemsAndAddToSegmentPanel(items, tier);
		}
		// Each load builds a new view, replacing the previous utterance view.
		utteranceView = new UtteranceView(segments, this);
		showView(utteranceView);
	}

	private void showView(Component view)
	{
		if(centerView != null)
		{
			remove(centerView);
		}
		centerView = view;
		add(view, BorderLayout.CENTER);
		// revalidate and repaint are both needed so the swapped center component is laid out and
		// drawn.
		revalidate();
		repaint();
	}

	public JFrame getParentFrame()
	{
		return parentFrame;
	}

	public DbNavigationPanel getDbNavigationPanel()
	{
		return dbNavigationPanel;
	}
}
