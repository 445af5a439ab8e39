/*
 * GUI tests on the sample collection's Story;Signer utterance, each run on the event thread
 * through onEdt. The first test checks which non-manual fields the top view lists, and how many
 * rows it draws, as Show All is pressed at different scroll positions and as the field dialog
 * picks fields. The second test checks which fields getNonEmptyObjectsBetween returns for ranges
 * that touch or miss annotations.
 */
package edu.bu.signstream.grepresentation.view;

import static edu.bu.signstream.TestCollections.find;
import static edu.bu.signstream.TestCollections.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.bu.signstream.TestCollections;
import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.SS3SignStreamApplication;
import edu.bu.signstream.ui.panels.codingScheme.CSFieldDialog;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JButton;

import org.junit.Test;

public class NonManualFieldsTest
{
	/**
	 * The result is the visible field names, each followed by ";", then the row count taken as
	 * preferred height divided by row height, for example "head nod;eye gaze;2".
	 */
	private static String shown(NonmanualFieldsView view)
	{
		String names = "";
		for(FieldWrapper wrapper: view.getFieldWrappersCollection().getVisibleWrappers())
		{
			names += wrapper.getField().getName() + ";";
		}
		return names + view.getSegmentGraphicRep().getPreferredSize().height / SegmentGraphReprUtil.ROW_HEIGHT;
	}

	@Test
	public void showAllKeepsFieldsAnnotatedInViewAndDialogChoosesByHand() throws Exception
	{
		SS3SignStreamApplication application = TestCollections.startUtterance("Story;Signer");
		SignStreamSegmentPanel panel = application.getSignStreamSegmentPanel();
		onEdt(() ->
		{
			UtteranceView view = panel.getUtteranceView();
			// The zoom sets the visible time span, and Show All keeps the fields annotated within
			// that span.
			view.setZoomInOutValue(90);
			NonmanualFieldsView top = view.getNonmanualFieldsView();
			assertEquals("head nod;eye gaze;2", shown(top));
			view.scrollRectToVisible(new Point(0, 0));
			// With time 0 in view, head nod (2002–20020) is annotated there, so it is the only
			// field kept.
			find(top, JButton.class, "Show All").doClick();
			assertEquals("head nod;1", shown(top));
			// Scrolling to 110110, where eye gaze begins, makes eye gaze the only field Show All
			// keeps.
			view.scrollRectToVisible(new Point(panel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(110110), 0));
			find(top, JButton.class, "Show All").doClick();
			assertEquals("eye gaze;1", shown(top));
			CSFieldDialog dialog = top.getLabelView().getCSFieldDialog();
			// Picking fields by hand overrides Show All; enter applies the choice and closes the
			// dialog.
			dialog.setSelectedField("20001", true);
			dialog.setSelectedField("20002", false);
			dialog.enter();
			assertEquals("head nod;1", shown(top));
			assertFalse(dialog.isVisible());
			application.dispose();
			return null;
		});
	}

	@Test
	public void nonEmptyObjectsAreThoseOverlappingTheRangeEdgesIncluded() throws Exception
	{
		SS3SignStreamApplication application = TestCollections.startUtterance("Story;Signer");
		SignStreamSegmentPanel panel = application.getSignStreamSegmentPanel();
		onEdt(() ->
		{
			LabelObject nonManual = panel.getSegments().get(0).getRootLabelObject().getNonManualLabelObject();
			// The two children are fields 20001 and 20002.
			assertEquals(2, nonManual.getChildrenAsList().size());
			// Head nod spans 2002–20020 and eye gaze 110110–140140. A range touching 20020 or
			// 140140 includes that field, and 20021–110109 lies strictly between them, so both
			// range edges count as inclusive.
			String[] expected = {"[20001]", "[]", "[20002]", "[20001, 20002]"};
			int[][] ranges = {{20020, 30000}, {20021, 110109}, {140140, 200000}, {0, 200000}};
			for(int i = 0; i < ranges.length; i++)
			{
				ArrayList<String> ids = new ArrayList<String>();
				for(LabelObject field: nonManual.getNonEmptyObjectsBetween(ranges[i][0], ranges[i][1]))
				{
					ids.add(field.getFieldID());
				}
				assertEquals(expected[i], ids.toString());
			}
			application.dispose();
			return null;
		});
	}
}
