/*
 * Opens the search window over an application showing the Story;Signer utterance. The test checks
 * that each result row opens its utterance, and that Return To Original State restores the earlier
 * pane, cursor and zoom. panes reports the panes and then the movie time in one space-separated
 * string, which the test splits into pane and time.
 */
package edu.bu.signstream.ui.panels.search;

import static edu.bu.signstream.TestCollections.find;
import static edu.bu.signstream.TestCollections.onEdt;
import static org.junit.Assert.assertEquals;

import edu.bu.signstream.TestCollections;
import edu.bu.signstream.grepresentation.view.SegmentControlPanel;
import edu.bu.signstream.grepresentation.view.SegmentTemplate;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

public class SearchPanelTest
{
	private static String panes(SignStreamSegmentPanel panel)
	{
		String panes = "";
		for(SegmentTemplate template: panel.getUtteranceView().getSegmentTemplates())
		{
			SegmentControlPanel scp = template.getSegmentControlPanel();
			panes += scp.getCurrentPartitionString() + ";" + scp.getCurrentSegmentString() + " ";
		}
		return panes + panel.getMultipleMovieController().getCurrentTime();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void searchListsMatchesAndEachRowOpensItsUtteranceThenOriginalStateReturnsWithItsZoomAndCursor() throws Exception
	{
		SS3SignStreamApplication application = TestCollections.startUtterance("Story;Signer");
		SignStreamSegmentPanel panel = application.getSignStreamSegmentPanel();
		SearchPanel searchPanel = onEdt(() ->
		{
			// Zoom 40 and cursor 130130 form the state that the return button must bring back.
			panel.getUtteranceView().setZoomInOutValue(40);
			panel.getMultipleMovieController().setCurrentTime(130130);
			panel.getSlider().setSliderPositionTime(130130);
			SearchPanel search = new SearchPanel(application);
			find(search, SearchRule.class, null).text.setText("book");
			find(search, JButton.class, "Search").doClick();
			return search;
		});
		JList<String> results = find(searchPanel, JList.class, null);
		onEdt(() ->
		{
			ListModel<String> rows = results.getModel();
			assertEquals(2, rows.getSize());
			// Each row reads partition;segment;label, then two spaces, then each gloss followed by
			// a space.
			assertEquals("Story;Signer;1  JOHN BOOK ", rows.getElementAt(0));
			assertEquals("Talk;Addressee;3  BOOK ", rows.getElementAt(1));
			results.setSelectedIndex(1);
			return null;
		});
		// Opening a row replaces the pane and moves the time, to 5005 for utterance 3 and to 1001
		// for utterance 1.
		assertEquals("Talk;Addressee 5005", onEdt(() -> panes(panel)));
		onEdt(() ->
		{
			results.setSelectedIndex(0);
			return null;
		});
		assertEquals("Story;Signer 1001", onEdt(() -> panes(panel)));
		onEdt(() ->
		{
			results.setSelectedIndex(1);
			return null;
		});
		// Reopening a row only has to put the time within 1001 of 5005, and the restored cursor
		// within 2002 of 130130.
		String[] restored = onEdt(() -> panes(panel)).split(" ");
		assertEquals("Talk;Addressee", restored[0]);
		assertEquals(5005, Integer.parseInt(restored[1]), 1001);
		onEdt(() ->
		{
			find(searchPanel, JButton.class, "Return To Original State").doClick();
			return null;
		});
		String[] original = onEdt(() -> panes(panel)).split(" ");
		assertEquals("Story;Signer", original[0]);
		assertEquals(130130, Integer.parseInt(original[1]), 2002);
		assertEquals(40, panel.getZoomer().getSliderPosition());
		onEdt(() ->
		{
			application.dispose();
			return null;
		});
	}

	@Test
	public void searchWindowOfAMainWindowWithoutCollectionOpensEmpty() throws Exception
	{
		onEdt(() ->
		{
			SS3SignStreamApplication application = new SS3SignStreamApplication();
			// Both the application and the panel are built on the EDT; with no collection open,
			// the panel has no components.
			assertEquals(0, new SearchPanel(application).getComponentCount());
			application.dispose();
			return null;
		});
	}
}
