/*
 * Drives the utterance view of an application opened on the Story;Signer utterance. The tests
 * check how segment panes are added, refused, removed, reordered and selected, and how the
 * utterance list moves the cursor and marks utterances in view. They also check that zooming keeps
 * either the cursor or the screen middle in place, and that the time ruler stays aligned with the
 * panes. openUtterance runs before each test and close disposes the window after it, with all
 * Swing work done inside onEdt blocks. panes() and marked() turn the view's state into strings and
 * booleans that the assertions compare.
 */
package edu.bu.signstream.grepresentation.view;

import static edu.bu.signstream.TestCollections.find;
import static edu.bu.signstream.TestCollections.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.bu.signstream.TestCollections;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UtteranceViewTest
{
	/**
	 * Recreated for every test by openUtterance and disposed by close, so no pane or zoom state
	 * carries from one test to the next.
	 */
	private SS3SignStreamApplication application;
	private SignStreamSegmentPanel panel;

	@Before
	public void openUtterance() throws Exception
	{
		application = TestCollections.startUtterance("Story;Signer");
		panel = application.getSignStreamSegmentPanel();
	}

	@After
	public void close() throws Exception
	{
		onEdt(() -> { application.dispose(); return null; });
	}

	private String panes()
	{
		// Renders each pane in order as partition;segment, with * after the selected one and a
		// space between panes; e.g. two panes with the second selected give "Story;Signer
		// Talk;Addressee*", and trim drops the trailing space.
		String panes = "";
		for(SegmentTemplate template: panel.getUtteranceView().getSegmentTemplates())
		{
			SegmentControlPanel scp = template.getSegmentControlPanel();
			panes += scp.getCurrentPartitionString() + ";" + scp.getCurrentSegmentString() + (template.isSelected() ? "*" : "") + " ";
		}
		return panes.trim();
	}

	private void click(String text)
	{
		// doClick fires the button's listeners at once on the calling thread, so the pane changes
		// are visible to the very next assertion.
		find(panel.getUtteranceView().getFooter(), JButton.class, text).doClick();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void panesAreAddedSwitchedRefusedRemovedAndMoved() throws Exception
	{
		onEdt(() ->
		{
			assertEquals("Story;Signer*", panes());
			click("New");
			assertEquals("Story;Signer Talk;Addressee*", panes());
			assertEquals(1001, panel.getUtteranceView().getStartTime());
			// A second New is refused: with both partitions already shown, the panes stay exactly
			// as they were.
			click("New");
			assertEquals("Story;Signer Talk;Addressee*", panes());
			SegmentTemplate first = panel.getUtteranceView().getSegmentTemplates().get(0);
			JComboBox<String> partitions = find(first.getSegmentControlPanel(), JComboBox.class, null);
			// Choosing Talk in the first pane is refused while another pane shows Talk, so the
			// combo box falls back to Story.
			partitions.setSelectedItem("Talk");
			assertEquals("Story", partitions.getSelectedItem());
			assertEquals("Story;Signer Talk;Addressee*", panes());
			// Remove drops the selected pane; the combo box belongs to the remaining pane, so
			// picking Talk now switches that pane to Talk;Addressee and leaves one segment loaded.
			click("Remove");
			assertEquals("Story;Signer", panes());
			partitions.setSelectedItem("Talk");
			assertEquals("Talk;Addressee*", panes());
			assertEquals(1, panel.getSegments().size());
			// New appends a pane for the partition not yet shown and selects it; Up and Dn then
			// move the selected pane, which keeps its selection marker.
			click("New");
			assertEquals("Talk;Addressee Story;Signer*", panes());
			click("Up");
			assertEquals("Story;Signer* Talk;Addressee", panes());
			click("Dn");
			assertEquals("Talk;Addressee Story;Signer*", panes());
			panel.getUtteranceView().getSegmentTemplates().get(0).selectTemplate();
			assertEquals("Talk;Addressee* Story;Signer", panes());
			return null;
		});
	}

	/** True when the list shows the utterance at that index as in view. */
	private static boolean marked(JList<String> list, int index)
	{
		// Asks the renderer for the row's component as unselected and unfocused, so a background
		// that differs from the list's own can only come from the in-view marking.
		return !list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index), index, false, false).getBackground().equals(list.getBackground());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void listChoiceMovesCursorAndMarksUtterancesInViewAndZoomKeepsCursorOrElseTheMiddleOnScreenWithCollapsedPane() throws Exception
	{
		onEdt(() ->
		{
			UtteranceView view = panel.getUtteranceView();
			JList<String> list = find(view.getSegmentTemplates().get(0).getSegmentControlPanel(), JList.class, null);
			assertTrue(marked(list, 0) && marked(list, 1));
			click("New");
			return null;
		});
		onEdt(() ->
		{
			UtteranceView view = panel.getUtteranceView();
			JList<String> list = find(view.getSegmentTemplates().get(0).getSegmentControlPanel(), JList.class, null);
			// An event is selected first; choosing list row 1 then clears that selection, sets the
			// movie time to 100100 and puts the slider on that time's coordinate, and only row 1
			// stays marked.
			SS3Singleton.getMediaToolBar(null).selectEvent(null, panel.getSegments().get(0).getParentField().getEntities().get(0), null);
			list.setSelectedIndex(1);
			assertEquals(100100, panel.getMultipleMovieController().getCurrentTime());
			assertEquals(panel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(100100), panel.getSlider().getSliderPosition());
			assertNull(SS3Singleton.getMediaToolBar(null).getSelectedEventsEntity());
			assertTrue(marked(list, 1));
			assertFalse(marked(list, 0));
			view.setZoomInOutValue(60);
			// Scrolls toward a point 40 pixels left of the cursor; onScreen is the cursor's offset
			// from the scrolled left edge, which zooming to 90 must keep within one pixel.
			view.scrollRectToVisible(new java.awt.Point(panel.getSlider().getSliderPosition() - 40, 0));
			int onScreen = panel.getSlider().getSliderPosition() - view.getHorizontalScrollBar().getValue();
			view.setZoomInOutValue(90);
			assertEquals(90, panel.getZoomer().getSliderPosition());
			assertEquals(onScreen, panel.getSlider().getSliderPosition() - view.getHorizontalScrollBar().getValue(), 1);
			view.setZoomInOutValue(100);
			view.scrollRectToVisible(new java.awt.Point(0, 0));
			int playing = panel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(100100);
			// setVisibleCoord centres an off-screen coordinate, so left becomes playing minus half
			// the visible amount, within a pixel; a coordinate 10 pixels further on is already
			// visible and leaves the scroll value unchanged.
			view.setVisibleCoord(playing);
			int left = view.getHorizontalScrollBar().getValue();
			assertEquals(playing - view.getHorizontalScrollBar().getVisibleAmount() / 2, left, 1);
			view.setVisibleCoord(playing + 10);
			assertEquals(left, view.getHorizontalScrollBar().getValue());
			JScrollBar bar = view.getHorizontalScrollBar();
			// Row 0 moves the cursor, and scrolling to the maximum leaves it left of the visible
			// area, so zooming to 100 must keep the time at the screen middle instead, within
			// 2002.
			list.setSelectedIndex(0);
			view.setZoomInOutValue(80);
			bar.setValue(bar.getMaximum());
			assertTrue(panel.getSlider().getSliderPosition() < bar.getValue());
			int middle = panel.getZoomer().getCoordinateTimeConvertor().convertCoordinateToTime(bar.getValue() + bar.getVisibleAmount() / 2);
			view.setZoomInOutValue(100);
			assertEquals(middle, panel.getZoomer().getCoordinateTimeConvertor().convertCoordinateToTime(bar.getValue() + bar.getVisibleAmount() / 2), 2002);
			// With row 1 chosen again and its utterance entity selected, zooming to 60 keeps the
			// slider on the coordinate of 100100 under the new scale.
			list.setSelectedIndex(1);
			EventsEntity utterance = panel.getSegments().get(0).getParentField().getEntities().get(1);
			SS3Singleton.getMediaToolBar(null).selectEvent(utterance.getEvent(), utterance, null);
			view.setZoomInOutValue(60);
			assertEquals(panel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(100100), panel.getSlider().getSliderPosition());
			return null;
		});
	}

	/** Scrolls the panes to the end of the time line; the ruler must start at the panes' x and stand at their position. */
	private void assertRulerMeetsPanesAtTheEnd() throws Exception
	{
		onEdt(() ->
		{
			JScrollBar bar = panel.getUtteranceView().getHorizontalScrollBar();
			bar.setValue(bar.getMaximum());
			return null;
		});
		onEdt(() ->
		{
			UtteranceView view = panel.getUtteranceView();
			JViewport ruler = view.getHeader().getTimelineView().getJScrollPane().getViewport();
			JViewport panes = view.getPictureScrollPane().getViewport();
			// The ruler viewport is laid out before its position is read; convertPoint then maps
			// both viewport origins into the view's coordinates so their left edges can be
			// compared, and the panes must have scrolled past 0 with the ruler at the same x.
			ruler.doLayout();
			assertEquals(SwingUtilities.convertPoint(panes, 0, 0, view).x, SwingUtilities.convertPoint(ruler, 0, 0, view).x);
			assertTrue(panes.getViewPosition().x > 0);
			assertEquals(panes.getViewPosition().x, ruler.getViewPosition().x);
			return null;
		});
	}

	@Test
	public void rulerShowsThePanesTimesUpToTheEndOfTheTimeLineAtEachZoomAndWidth() throws Exception
	{
		// The same end-of-time-line check runs at the starting zoom, at zoom 100, and after the
		// window is resized to 1500 by 750.
		assertRulerMeetsPanesAtTheEnd();
		onEdt(() ->
		{
			panel.getUtteranceView().setZoomInOutValue(100);
			return null;
		});
		assertRulerMeetsPanesAtTheEnd();
		onEdt(() ->
		{
			application.setSize(1500, 750);
			application.validate();
			return null;
		});
		assertRulerMeetsPanesAtTheEnd();
	}
}
