/*
 * Paints the visible field names of a wrapper collection, one per row, as the row header beside
 * the graphic rows.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.common.util.vo.Palette;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.FieldWrappersCollection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/** Row header with the names of the shown fields. */
public class GlossNRelatedLabelView extends JPanel
{
	private static final long serialVersionUID = 1L;
	private FieldWrappersCollection fieldWrappersCollection;

	public GlossNRelatedLabelView(FieldWrappersCollection fieldWrappersCollection)
	{
		this.fieldWrappersCollection = fieldWrappersCollection;
		setBackground(Palette.BACKGROUND_COLOR);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// At least one row high, so an empty collection still keeps a row; 3 visible wrappers give
		// 3 times ROW_HEIGHT.
		int rows = Math.max(1, fieldWrappersCollection.getVisibleWrappers().size());
		return new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LABEL_PANEL_WIDTH, rows * SegmentGraphReprUtil.ROW_HEIGHT);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int h = SegmentGraphReprUtil.ROW_HEIGHT;
		int y = 0;
		for(FieldWrapper wrapper: fieldWrappersCollection.getVisibleWrappers())
		{
			// Rows follow getVisibleWrappers at ROW_HEIGHT each, as SegmentGraphicRepresentation
			// does, so each name lines up with its row; highlighted fields are blue.
			g.setColor(wrapper.isHighlighted() ? Color.BLUE : Color.BLACK);
			g.drawString(wrapper.getField().getName(), 4, y + h - 6);
			g.setColor(Color.GRAY);
			g.drawLine(0, y + h - 1, getWidth(), y + h - 1);
			y += h;
		}
	}
}
