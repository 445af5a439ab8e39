/*
 * Drives the media tool bar against the movie controller of an application opened on the sample
 * collection. Pressing an annotation selects it and moves the movie time, and the play buttons
 * play an event, an entity, an utterance or the whole clip. A double click opens the gloss dialog.
 * start fills the three fields that the helpers use and optionally loads the Story;Signer
 * utterance, while tearDown stops playback and disposes all open windows. Playback runs while the
 * test thread sleeps, so awaitEnd polls the controller on the EDT until playback stops at the
 * expected time.
 */
package edu.bu.signstream.grepresentation.view.mediaControl;

import static org.junit.Assert.*;

import edu.bu.signstream.TestCollections;
import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields.AssociatedFieldsPanel;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.SegmentGraphicRepresentation;
import edu.bu.signstream.grepresentation.view.SegmentTemplate;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.video.MultipleMovieController;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

public class MediaToolBarTest
{
	private SignStreamSegmentPanel panel;
	private MediaToolBar bar;
	private MultipleMovieController c;

	private void start(String xml, boolean utterance) throws Exception
	{
		panel = TestCollections.start(xml).getSignStreamSegmentPanel();
		bar = SS3Singleton.getMediaToolBar(null);
		c = panel.getMultipleMovieController();
		if(utterance)
		{
			TestCollections.onEdt(() -> { panel.loadUtterance(new ArrayList<String>(List.of("Story;Signer"))); return null; });
		}
	}

	@After
	public void tearDown() throws Exception
	{
		// Stops playback and then disposes all windows, dialogs included, so nothing opened by a
		// double click stays into the next test.
		TestCollections.onEdt(() -> { c.stop(); for(Window w: Window.getWindows()) w.dispose(); return null; });
	}

	private SegmentTemplate pane()
	{
		return panel.getUtteranceView().getSegmentTemplates().get(0);
	}

	/** Presses (or double-clicks) the row at its entity k, or at time 200000 when k < 0. */
	private EventsEntity press(SegmentGraphicRepresentation rep, int row, int k, int clicks) throws Exception
	{
		// Rows index the visible wrappers, so y is the row times ROW_HEIGHT plus 5, which falls
		// inside that row.
		FieldWrapper w = rep.getFieldWrappersCollection().getVisibleWrappers().get(row);
		EventsEntity e = k < 0 ? null : w.getField().getEventsEntities().get(k);
		// An entity is hit one pixel after its event's start coordinate; when there is none, x is
		// the coordinate of time 200000.
		int x = e == null ? panel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(200000) : e.getEvent().getStartTimeCoordinate() + 1;
		int y = row * SegmentGraphReprUtil.ROW_HEIGHT + 5;
		// A single click is sent as MOUSE_PRESSED, a multiple click as MOUSE_CLICKED carrying that
		// click count.
		TestCollections.onEdt(() -> { rep.dispatchEvent(new MouseEvent(rep, clicks > 1 ? MouseEvent.MOUSE_CLICKED : MouseEvent.MOUSE_PRESSED, 0, 0, x, y, clicks, false)); return null; });
		return e;
	}

	private void click(String label, boolean playing) throws Exception
	{
		AbstractButton b = TestCollections.find(bar, AbstractButton.class, label);
		TestCollections.onEdt(() -> { b.doClick(); return null; });
		// The controller's playing state must match the expected one after the click; the label
		// serves as the failure message.
		assertEquals(label, playing, TestCollections.onEdt(c::isPlaying));
	}

	private void awaitEnd(int end) throws Exception
	{
		// Polls at most 200 times at 25 ms, about five seconds, until playback has stopped and the
		// time equals end, then asserts both and that the slider stands at end's coordinate.
		for(int i = 0; i < 200 && TestCollections.onEdt(() -> c.isPlaying() || c.getCurrentTime() != end); i++)
		{
			Thread.sleep(25);
		}
		assertEquals(end, (int) TestCollections.onEdt(c::getCurrentTime));
		assertFalse(c.isPlaying());
		assertEquals(panel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(end), panel.getSlider().getSliderPosition());
	}

	@Test
	public void selectsAnnotationsAndPlaysThem() throws Exception
	{
		start(TestCollections.SAMPLE, true);
		SegmentGraphicRepresentation bottom = pane().getBottomView().getSegmentGraphicRep();
		// Pressing entity 1 of the second bottom row selects it and its event, sets the pane's
		// parent field, moves the time to 12012, and selects that row.
		EventsEntity book = press(bottom, 1, 1, 1);
		assertSame(book, bar.getSelectedEventsEntity());
		assertSame(book.getEvent(), bar.getSelectedEvent());
		assertSame(pane().getSegment().getParentField(), bar.getCurrentParentField());
		assertEquals(12012, c.getCurrentTime());
		assertTrue(bottom.getFieldWrappersCollection().getVisibleWrappers().get(1).isSelected());
		// A press at time 200000, on no entity, clears both the selected entity and the selected
		// event.
		press(bottom, 1, -1, 1);
		assertNull(bar.getSelectedEventsEntity());
		assertNull(bar.getSelectedEvent());
		EventsEntity nod = press(pane().getTopView().getSegmentGraphicRep(), 0, 0, 1);
		assertEquals("nod", bar.getSelectedEventsEntity().getText());
		assertSame(pane().getSegment().getParentField(), bar.getCurrentParentField());
		// Play Event and Play Entity of nod both end at 20020, and playback leaves nod selected.
		click("Play Event", true);
		awaitEnd(20020);
		click("Play Entity", true);
		awaitEnd(20020);
		assertSame(nod, bar.getSelectedEventsEntity());
		// The double click on entity 0 of that row must show a dialog whose content is an
		// AssociatedFieldsPanel with gloss text JOHN; other windows are ignored.
		press(bottom, 1, 0, 2);
		boolean shown = false;
		for(Window w: Window.getWindows())
		{
			shown |= w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane() instanceof AssociatedFieldsPanel
					&& ((AssociatedFieldsPanel) ((JDialog) w).getContentPane()).getGlossText().equals("JOHN");
		}
		assertTrue(shown);
	}

	@Test
	public void playsUtteranceOfSelectionOrCursor() throws Exception
	{
		start(TestCollections.SAMPLE, true);
		SegmentGraphicRepresentation bottom = pane().getBottomView().getSegmentGraphicRep();
		// With entity 0 selected, Play Utterance stops at 30030; after selecting entity 2 and then
		// clearing the selection, it plays on to 150150.
		press(bottom, 1, 0, 1);
		click("Play Utterance", true);
		awaitEnd(30030);
		press(bottom, 1, 2, 1);
		press(bottom, 1, -1, 1);
		click("Play Utterance", true);
		awaitEnd(150150);
	}

	@Test
	public void playsWholeClipInDatabaseViewAndStops() throws Exception
	{
		// Sets movieDuration to 30030 and moves the movie element ahead of field 10000, which
		// yields one video control panel while no utterance is loaded.
		start(TestCollections.SAMPLE.replaceFirst("movieDuration=\"\\d+\"", "movieDuration=\"30030\"").replace("<movie file=\"clip.mov\"/>", "")
				.replace("<field id=\"10000\"", "<movie file=\"clip.mov\"/><field id=\"10000\""), false);
		assertEquals(1, SS3Singleton.getVideoControlManager().getVideoControlPanels().size());
		click("Play Utterance", true);
		// After about 100 ms of play, Stop must leave a time strictly inside the clip that does
		// not move over the next 150 ms; playing again then runs on to 30030.
		Thread.sleep(100);
		click("Stop", false);
		int t = TestCollections.onEdt(c::getCurrentTime);
		Thread.sleep(150);
		assertTrue(t > 0 && t < 30030 && t == TestCollections.onEdt(c::getCurrentTime));
		click("Play Utterance", true);
		awaitEnd(30030);
	}
}
