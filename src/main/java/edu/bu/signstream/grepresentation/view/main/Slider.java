package edu.bu.signstream.grepresentation.view.main;

/** The movie cursor, kept as an x coordinate and drawn as a line in the views. */
public class Slider
{
	private int position;
	private SignStreamSegmentPanel segmentPanel;

	public Slider(SignStreamSegmentPanel segmentPanel)
	{
		this.segmentPanel = segmentPanel;
	}

	/**
	 * At 2 pixels per packet of 1001, time 3003 gives x 6.
	 */
	public void setSliderPositionTime(int time)
	{
		setSliderPositionCoord(segmentPanel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(time));
	}

	public int getSliderPosition()
	{
		return position;
	}

	public void setSliderPositionCoord(int coordinate)
	{
		// Stores an x at the current scale, then repaints the whole panel to redraw the line.
		position = coordinate;
		segmentPanel.repaint();
	}
}
