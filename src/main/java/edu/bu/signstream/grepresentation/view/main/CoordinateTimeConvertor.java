/*
 * Maps movie times to x coordinates and back, using a packet duration and a scale in pixels per
 * packet. The zoomer and the views share one instance, so a scale change moves everything drawn.
 */
package edu.bu.signstream.grepresentation.view.main;

/** Converts movie times to x coordinates at the current zoom (pixels per packet). */
public class CoordinateTimeConvertor
{
	private int packetDuration = 1001;
	private double pixelInTimeFrame = 1;

	public int getScreenWidth(int duration)
	{
		return convertTimeToCoordinate(duration);
	}

	public void setPacketDuration(int packetDuration)
	{
		this.packetDuration = packetDuration;
	}

	public void setPixelInTimeFrame(double pixelInTimeFrame)
	{
		this.pixelInTimeFrame = pixelInTimeFrame;
	}

	public double getPixelInTimeFrame()
	{
		return pixelInTimeFrame;
	}

	public int convertCoordinateToTime(int coordinate)
	{
		// A scale of zero or less gives 0 instead of dividing by it.
		return pixelInTimeFrame <= 0 ? 0 : (int) Math.round(coordinate * packetDuration / pixelInTimeFrame);
	}

	public int convertTimeToCoordinate(int time)
	{
		// For example, time 2002 with packet 1001 and scale 2 gives round(2002*2/1001) = 4.
		return (int) Math.round(time * pixelInTimeFrame / packetDuration);
	}

	public boolean isTimeScaleMPEG()
	{
		// True only while the packet duration is still the default of 1001.
		return packetDuration == 1001;
	}
}
