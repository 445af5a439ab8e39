/*
 * Builds the header row above the utterance view and provides the way back to the database
 * overview. The row has a fixed-width panel holding one button, followed by a TimelineView as wide
 * as the label and graph panels together. The button runs loadDatabaseView. That method clears the
 * shared utterance time range and reloads the database into the segment panel. It then switches
 * the media toolbar to the overview panel, works out the total and packet durations to lay out,
 * sets the zoom from a stored scale or by fitting the page, and moves the slider to the current
 * movie time.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.common.util.UserInterfaceUtil;
import edu.bu.signstream.common.util.vo.Palette;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindow;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowSegment;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class UtteranceViewHeader extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private SignStreamSegmentPanel segmentPanel;
	private UtteranceView utteranceView;
	private JPanel overviewWindowButtonPanel;
	private JButton overviewWindowButton;
	private TimelineView timelineView;
	
	public UtteranceViewHeader(SignStreamSegmentPanel segmentPanel, UtteranceView utteranceView)
	{
		this.segmentPanel = segmentPanel;
		this.utteranceView = utteranceView;
			
		overviewWindowButtonPanel = new JPanel();
		overviewWindowButtonPanel.setAlignmentX(Box.CENTER_ALIGNMENT);
		overviewWindowButtonPanel.setBackground(Palette.BACKGROUND_COLOR);		
		// Pinning all three sizes to one value keeps this column as wide as the footer's button
		// column, so the two line up above and below the panes.
		overviewWindowButtonPanel.setPreferredSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LEFT_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		overviewWindowButtonPanel.setMinimumSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LEFT_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		overviewWindowButtonPanel.setMaximumSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LEFT_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		
		String overviewWindowButtonText = "Back To Database View";
	    
		overviewWindowButton = new JButton(overviewWindowButtonText);
		UserInterfaceUtil.setButtonsLNF(overviewWindowButton);
		overviewWindowButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				loadDatabaseView();
			}
		});
		
		overviewWindowButtonPanel.add(overviewWindowButton);
		
		timelineView = new TimelineView(segmentPanel);
		timelineView.setPreferredSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LABEL_PANEL_WIDTH + SegmentGraphReprUtil.UTTERANCE_VIEW_GRAPH_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		timelineView.setMinimumSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LABEL_PANEL_WIDTH + SegmentGraphReprUtil.UTTERANCE_VIEW_GRAPH_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		this.add(overviewWindowButtonPanel);
		this.add(timelineView);
	}
	
	public void loadDatabaseView()
	{
		// Use dummy values to reset to "no" segment.
		SegmentGraphReprUtil.utteranceMovieTimeOnset = -1;
		SegmentGraphReprUtil.utteranceMovieTimeOffset = -1;
		
		// The visible range is cleared as well; ShowAllFieldListener reads this same static pair
		// as its time window.
		SegmentGraphReprUtil.utteranceViewVisibleMovieOnset = -1;
		SegmentGraphReprUtil.utteranceViewVisibleMovieOffset = -1;
		// updateLoadedDatabase runs before the database is fetched and loaded again, so the reload
		// starts from whatever that update stored.
		segmentPanel.updateLoadedDatabase();
		SS3Database db = segmentPanel.getSS3Database();
		segmentPanel.loadDatabase(db);

		// Set overview controls.
		int movieDuration = segmentPanel.getMultipleMovieController().getMovieDuration();
		// The packet duration is cast to int, which drops any fractional part.
		int packetDuration = (int) segmentPanel.getMultipleMovieController().getPacketDuration();
		try
		{
			// Any exception while getting or switching the toolbar is printed by its message only,
			// so the rest of the reset still runs.
			MediaToolBar mToolBar = SS3Singleton.getMediaToolBar(null);
			mToolBar.selectOverviewPanel();
		}
		catch (Exception ex)
		{
			System.out.println(ex.getMessage());
		}

		// If the movie controller reports zero duration, the database's stored movie and packet
		// durations are used instead.
		if (movieDuration == 0)
		{
			movieDuration = db.getMovieDuration();
			packetDuration = db.getPacketDuration();
		}

		if (movieDuration == 0)
		{
			// no movie: use the latest end time of the gloss window items.
			SS3GlossWindow glossWindow = db.getSS3GlossWindow();
			ArrayList<SS3TemporalPartition> temporalPartitions = glossWindow.getTemporalPartitions();
			for(SS3TemporalPartition temporalPartition:temporalPartitions)
			{
				SS3GlossWindowSegment segment = temporalPartition.getGlossWindowSegment();
				ArrayList<SS3GlossWindowItem> items = segment.getSS3GlossWindowItems();
				for(SS3GlossWindowItem item:items)
				{
					// check end.
					int time = item.getEndTimeInfo().getMovieTime();
					// Only the latest end time is kept, so an item that starts late but ends
					// earlier does not raise it.
					if(time>movieDuration)
					{
						movieDuration = time;
					}
				}
			}
			packetDuration = 1001;
			// If the latest end time is 50000, the duration becomes 50000 + 20 × 1001 = 70020,
			// which leaves twenty packets of room after the last item.
			movieDuration += 20 * packetDuration;
		}

		segmentPanel.getZoomer().getCoordinateTimeConvertor().setPacketDuration(packetDuration);
		// A positive stored scale is reused as pixels per time frame. Zero or a negative value
		// makes the zoomer fit the whole duration into the database view's visible width.
		double pixelsInTimeframe = db.getTemporalPartitionPixelInTimeFrame();
		int width = segmentPanel.getDatabaseView().getVisibleWidth();
		if (pixelsInTimeframe <= 0)
		{
			segmentPanel.getZoomer().fillEntirePage(movieDuration, packetDuration, width);
		}
		else
		{
			segmentPanel.getZoomer().getCoordinateTimeConvertor().setPixelInTimeFrame(pixelsInTimeframe);
		}

		// Reset horizontal slider.
		int movieTime = SS3Singleton.getVideoControlManager().getMultipleMovieController().getCurrentTime();
		segmentPanel.getSlider().setSliderPositionTime(movieTime);
	}
	
	public TimelineView getTimelineView()
	{
		return timelineView;
	}
}
