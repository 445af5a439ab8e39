/*
 * Opens sample collections in the application and checks the database view, the switch into an
 * utterance by double click and back again, and how the zoom is kept or recomputed on return. A
 * last test exercises a Zoomer directly, without any application. Tests that start an application
 * store it in the field so close can dispose it; the looping test calls close itself after each
 * pass.
 */
package edu.bu.signstream.grepresentation.view.main;

import static edu.bu.signstream.TestCollections.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.bu.signstream.TestCollections;
import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.SegmentGraphicRepresentation;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

public class SignStreamSegmentPanelTest
{
	private SS3SignStreamApplication application;

	@After
	public void close() throws Exception
	{
		// Null when a test made no application, as convertsTimesAndCoordinatesAtKnownZoom does.
		if(application != null)
		{
			onEdt(() -> { application.dispose(); return null; });
		}
	}

	@Test
	public void opensCollectionThenUtteranceByDoubleClickThenBack() throws Exception
	{
		application = TestCollections.start(TestCollections.SAMPLE);
		SignStreamSegmentPanel panel = application.getSignStreamSegmentPanel();
		onEdt(() ->
		{
			ArrayList<String> rows = new ArrayList<String>();
			for(FieldWrapper wrapper: panel.getDatabaseView().getSegmentGraphicRepresentation().getFieldWrappersCollection().getWrappers())
			{
				// Each row is the field's name followed by its entity count, so a Signer field
				// with two entities gives Signer2.
				rows.add(wrapper.getField().getName() + wrapper.getField().getEventsEntities().size());
			}
			assertEquals("[Story0, Signer2, Talk0, Addressee1]", rows.toString());
			TreeNode collection = ((TreeNode) panel.getDbNavigationPanel().getJTree().getModel().getRoot()).getChildAt(0);
			assertEquals("Story", collection.getChildAt(0).toString());
			assertEquals("Talk", collection.getChildAt(1).toString());
			CoordinateTimeConvertor convertor = panel.getZoomer().getCoordinateTimeConvertor();
			// Before any utterance opens, the whole 180180 span fits the visible width, within a
			// pixel.
			assertEquals(panel.getDatabaseView().getVisibleWidth(), convertor.getScreenWidth(180180), 1);
			SegmentGraphicRepresentation rep = panel.getDatabaseView().getSegmentGraphicRepresentation();
			int x = convertor.convertTimeToCoordinate(110110);
			// y lands 5 pixels into the second row, the Signer field, and x lies at time 110110;
			// one MOUSE_CLICKED with count 1 and then one with count 2 make the double click that
			// opens the utterance there.
			int y = SegmentGraphReprUtil.ROW_HEIGHT + 5;
			for(int clicks = 1; clicks <= 2; clicks++)
			{
				rep.dispatchEvent(new MouseEvent(rep, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, clicks, false));
			}
			return null;
		});
		onEdt(() ->
		{
			assertTrue(panel.isUtteranceLoaded());
			// The panel and the utterance view share one segment list; its first segment belongs
			// to Signer, and the onset 100100 is stored in SegmentGraphReprUtil and set as both
			// movie time and slider position.
			assertSame(panel.getSegments(), panel.getUtteranceView().getSegments());
			Segment segment = panel.getSegments().get(0);
			assertEquals("Signer", segment.getParentField().getName());
			assertEquals(100100, SegmentGraphReprUtil.utteranceMovieTimeOnset);
			assertEquals(100100, panel.getMultipleMovieController().getCurrentTime());
			assertEquals(panel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(100100), panel.getSlider().getSliderPosition());
			EventsEntity mary = segment.getFieldWrappersCollection().getWrappers().get(0).getField().getEventsEntities().get(2);
			assertEquals("MARY", mary.getText());
			assertEquals("2", mary.getParentEntity().getSS3GlossWindowItem().getLabel());
			// Zoom 30 survives the way back: the database's stored pixels per time frame equal the
			// zoomer's, and the slider stays at 30.
			panel.getZoomer().zoom(30);
			panel.getUtteranceView().getHeader().loadDatabaseView();
			assertFalse(panel.isUtteranceLoaded());
			assertEquals(panel.getZoomer().getPixelsInTimeFrame(), panel.getSS3Database().getTemporalPartitionPixelInTimeFrame(), 0);
			assertEquals(30, panel.getZoomer().getSliderPosition());
			assertTrue(panel.getDatabaseView().isShowing());
			return null;
		});
	}

	@Test
	public void backWithoutStoredZoomFillsMovieStoredDurationOrLatestEndPlusTwentyPackets() throws Exception
	{
		String noMovie = TestCollections.SAMPLE.replace("<movie file=\"clip.mov\"/>", "");
		// Three cases: the sample as is, no movie with a stored duration of 90090, and no movie
		// with a stored duration of 0. The expected spans are the movie's 180180, the stored
		// 90090, and for 0 the value 150150 plus 20 × 1001, i.e. 170170.
		String[] collections = {TestCollections.SAMPLE, noMovie.replace("180180", "90090"), noMovie.replace("180180", "0")};
		int[] durations = {180180, 90090, 150150 + 20 * 1001};
		for(int i = 0; i < collections.length; i++)
		{
			application = TestCollections.start(collections[i]);
			SignStreamSegmentPanel panel = application.getSignStreamSegmentPanel();
			int duration = durations[i];
			onEdt(() ->
			{
				ArrayList<String> segments = new ArrayList<String>();
				segments.add("Talk;Addressee");
				panel.loadUtterance(segments);
				// Clearing pixels per time frame to 0 leaves no stored zoom, so loadDatabaseView
				// must fill the width; e.g. 1000 visible pixels over 90090 give 1000 × 1001 /
				// 90090 ≈ 11.11.
				panel.getZoomer().getCoordinateTimeConvertor().setPixelInTimeFrame(0);
				panel.getUtteranceView().getHeader().loadDatabaseView();
				double expected = panel.getDatabaseView().getVisibleWidth() * 1001.0 / duration;
				assertEquals(expected, panel.getZoomer().getPixelsInTimeFrame(), 1e-9);
				return null;
			});
			// Disposes this pass's application before the next one starts.
			close();
		}
	}

	@Test
	public void convertsTimesAndCoordinatesAtKnownZoom()
	{
		Zoomer zoomer = new Zoomer();
		CoordinateTimeConvertor convertor = zoomer.getCoordinateTimeConvertor();
		// Fitting 100100 into 500 pixels with frames of 1001 gives 500 × 1001 / 100100 = 5.0
		// pixels per frame, so time 10010, ten frames, maps to 50 and back, and 100100 spans 500.
		zoomer.fillEntirePage(100100, 1001, 500);
		assertEquals(5.0, zoomer.getPixelsInTimeFrame(), 1e-9);
		assertEquals(50, convertor.convertTimeToCoordinate(10010));
		assertEquals(10010, convertor.convertCoordinateToTime(50));
		assertEquals(500, convertor.getScreenWidth(100100));
		zoomer.zoom(50);
		assertEquals(4.025, zoomer.getPixelsInTimeFrame(), 1e-9);
		assertEquals(50, zoomer.getSliderPosition());
		// The MPEG time scale is reported for a packet duration of 1001 and no longer once it is
		// set to 1000.
		assertTrue(convertor.isTimeScaleMPEG());
		convertor.setPacketDuration(1000);
		assertFalse(convertor.isTimeScaleMPEG());
	}
}
