/*
 * Paints one row per visible wrapper. A selected row gets a pale yellow band, and every row gets a
 * separator line. Each events entity is a box from its event's start to end coordinate, with its
 * text clipped inside. The entity selected in the media toolbar is drawn red, and a red line marks
 * the slider position. Height follows the number of visible rows through updateHeight.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.FieldWrappersCollection;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/** Draws its wrappers' rows, each entity as a labelled box at its time coordinates, and the cursor line. */
public class SegmentGraphicRepresentation extends JPanel
{
	private static final long serialVersionUID = 1L;
	private FieldWrappersCollection fieldWrappersCollection;
	private SignStreamSegmentPanel segmentPanel;

	public SegmentGraphicRepresentation(FieldWrappersCollection fieldWrappersCollection, SignStreamSegmentPanel segmentPanel)
	{
		this.fieldWrappersCollection = fieldWrappersCollection;
		this.segmentPanel = segmentPanel;
		setBackground(Color.WHITE);
		updateHeight();
	}

	public FieldWrappersCollection getFieldWrappersCollection()
	{
		return fieldWrappersCollection;
	}

	/** The shown row under that y coordinate, or null. */
	public FieldWrapper getWrapperAt(int y)
	{
		ArrayList<FieldWrapper> rows = fieldWrappersCollection.getVisibleWrappers();
		int row = y / SegmentGraphReprUtil.ROW_HEIGHT;
		// Checks y first because integer division rounds toward zero: with 20 px rows y = -5 would
		// give row 0, while y = 45 gives row 2.
		return y >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	/** Sizes the height to the shown rows. */
	public void updateHeight()
	{
		int rows = Math.max(1, fieldWrappersCollection.getVisibleWrappers().size());
		// Keeps the current preferred width and sets at least one row of height.
		setPreferredSize(new Dimension(getPreferredSize().width, rows * SegmentGraphReprUtil.ROW_HEIGHT));
		revalidate();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int h = SegmentGraphReprUtil.ROW_HEIGHT;
		// Passing null reads the current toolbar without replacing it.
		EventsEntity selected = SS3Singleton.getMediaToolBar(null).getSelectedEventsEntity();
		int y = 0;
		for(FieldWrapper wrapper: fieldWrappersCollection.getVisibleWrappers())
		{
			if(wrapper.isSelected())
			{
				g.setColor(new Color(255, 250, 205));
				g.fillRect(0, y, getWidth(), h);
			}
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(0, y + h - 1, getWidth(), y + h - 1);
			for(EventsEntity entity: wrapper.getField().getEventsEntities())
			{
				Event event = entity.getEvent();
				int x = event.getStartTimeCoordinate();
				// At least 1 px wide, so an event whose end coordinate equals its start still
				// shows.
				int w = Math.max(1, event.getEndTimeCoordinate() - x);
				g.setColor(entity == selected ? new Color(255, 170, 170) : new Color(190, 215, 245));
				g.fillRect(x, y + 2, w, h - 5);
				g.setColor(Color.DARK_GRAY);
				g.drawRect(x, y + 2, w, h - 5);
				// A translated, clipped copy of the graphics, so the text starts 3 px into the box
				// and is cut at its edges.
				g.create(x, y, w, h).drawString(entity.getText(), 3, h - 6);
			}
			y += h;
		}
		g.setColor(Color.RED);
		int x = segmentPanel.getSlider().getSliderPosition();
		g.drawLine(x, 0, x, getHeight());
	}
}
