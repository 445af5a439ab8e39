/*
 * Draws a horizontal time ruler for the segment panel. It converts pixel positions to times
 * through the zoomer's convertor and marks the slider position with a red line.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.grepresentation.view.main.CoordinateTimeConvertor;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/** The time ruler: ticks every 50 px and the time in seconds every 100 px, at the current zoom. */
public class LinenView extends JPanel
{
	private static final long serialVersionUID = 1L;
	private int length;
	private SignStreamSegmentPanel segmentPanel;

	public LinenView(int start, boolean horizontal, int length, SignStreamSegmentPanel segmentPanel)
	{
		this.length = length;
		this.segmentPanel = segmentPanel;
		setBackground(Color.WHITE);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// Wide enough for the whole movie at the current zoom, or for length if that is larger,
		// plus 20 px.
		int width = segmentPanel.getZoomer().getCoordinateTimeConvertor().getScreenWidth(segmentPanel.getMultipleMovieController().getMovieDuration());
		return new Dimension(Math.max(length, width) + 20, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		CoordinateTimeConvertor convertor = segmentPanel.getZoomer().getCoordinateTimeConvertor();
		int h = getHeight();
		g.setColor(Color.BLACK);
		for(int x = 0; x < getWidth(); x += 50)
		{
			// A 6 px tick every 50 px; at multiples of 100 a 12 px tick with a label, the
			// converted time divided by 30000.0 to two decimals, so 60000 prints 2.00.
			boolean major = x % 100 == 0;
			g.drawLine(x, h - (major ? 12 : 6), x, h);
			if(major)
			{
				g.drawString(String.format("%.2f", convertor.convertCoordinateToTime(x) / 30000.0), x + 2, h - 14);
			}
		}
		g.setColor(Color.RED);
		int cursor = segmentPanel.getSlider().getSliderPosition();
		g.drawLine(cursor, 0, cursor, h);
	}
}
