/*
 * Builds the timeline strip for the utterance view. A LinenView whose width is the whole movie
 * duration in screen pixels sits in a scroll pane with no scroll bars, and an UpperLeftCorner is
 * its row header so the corner stays left of the timeline. The constructor runs createUI once, and
 * the getters return the scroll pane, the parent panel and the corner.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.common.util.vo.Palette;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

public class TimelineView extends JPanel
{
	private static final long serialVersionUID = 1L;

	protected LinenView linenView;

	protected JScrollPane pictureScrollPane;
	private SignStreamSegmentPanel panel;
	private UpperLeftCorner upperLeft = null;

	public TimelineView(SignStreamSegmentPanel panel)
	{
		this.panel = panel;
		createUI();
	}

	public void createUI()
	{
		this.upperLeft = new UpperLeftCorner(panel);
		int mDuration = panel.getMultipleMovieController().getMovieDuration();
		// The movie duration is converted to pixels with the zoomer's current scale, so the
		// LinenView spans the whole movie at the zoom in force when createUI runs.
		int length = panel.getZoomer().getCoordinateTimeConvertor().getScreenWidth(mDuration);
		linenView = new LinenView(0, true, length,panel);
		
		// Both scroll bars are turned off, so the user has no bar to drag here, and any scrolling
		// comes from code that moves the viewport.
		pictureScrollPane = new JScrollPane(linenView, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Simple scroll mode repaints the whole visible area on every move instead of copying
		// pixels that are already on screen.
		pictureScrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

		this.upperLeft.setPreferredSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LABEL_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		pictureScrollPane.setPreferredSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LABEL_PANEL_WIDTH + SegmentGraphReprUtil.UTTERANCE_VIEW_GRAPH_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		pictureScrollPane.setRowHeaderView(this.upperLeft);
		pictureScrollPane.setBackground(Palette.BACKGROUND_COLOR);

		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		this.add(pictureScrollPane);
	}
	
	public JScrollPane getJScrollPane()
	{
		return pictureScrollPane;
	}
	
	public SignStreamSegmentPanel getSignStreamSegmentPanel()
	{
		return panel;
	}
	
	public UpperLeftCorner getUpperLeftCorner()
	{
		return this.upperLeft;
	}

}
