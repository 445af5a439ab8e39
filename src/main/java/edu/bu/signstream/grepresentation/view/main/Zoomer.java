/*
 * Maps zoom values 1..100 linearly onto pixels per packet between two limits and writes the result
 * into the shared convertor. It can also fit a duration into a width, and it maps the current
 * scale back to a slider value.
 */
package edu.bu.signstream.grepresentation.view.main;

/** The zoom of the views: zoom values 1..100 map linearly onto pixels per packet. */
public class Zoomer
{
	private static final double MIN_PIXEL_IN_TIME_FRAME = 0.02;
	private static final double MAX_PIXEL_IN_TIME_FRAME = 8.03;

	private CoordinateTimeConvertor convertor = new CoordinateTimeConvertor();

	public CoordinateTimeConvertor getCoordinateTimeConvertor()
	{
		return convertor;
	}

	public void fillEntirePage(int movieDuration, int packetDuration, int width)
	{
		fillEntireUtterancePage(movieDuration, packetDuration, width);
	}

	/** Scales so that the duration fills the width. */
	public void fillEntireUtterancePage(int clipDuration, int packetDuration, double width)
	{
		// The packet duration is set even when the duration is 0 or less; in that case the scale
		// is left as it was.
		convertor.setPacketDuration(packetDuration);
		if(clipDuration > 0)
		{
			// For example, width 1200, packet 1001 and duration 60060 give 20 pixels per packet,
			// which is above the maximum a slider value can set.
			convertor.setPixelInTimeFrame(width * packetDuration / clipDuration);
		}
	}

	public double getPixelsInTimeFrame()
	{
		return convertor.getPixelInTimeFrame();
	}

	public double getMinPixelInTimeFramePresentation()
	{
		return MIN_PIXEL_IN_TIME_FRAME;
	}

	public double getMaxPixelInTimeFramePresentation()
	{
		return MAX_PIXEL_IN_TIME_FRAME;
	}

	public void zoom(int value)
	{
		// For example, value 50 gives 0.02 + 50*8.01/100 = 4.025.
		convertor.setPixelInTimeFrame(MIN_PIXEL_IN_TIME_FRAME + value * (MAX_PIXEL_IN_TIME_FRAME - MIN_PIXEL_IN_TIME_FRAME) / 100);
	}

	/** The zoom value of the current scale. */
	public int getSliderPosition()
	{
		// The inverse of zoom: 4.025 gives 50. A scale below the minimum gives a negative value,
		// and one above the maximum gives more than 100.
		return (int) Math.round((convertor.getPixelInTimeFrame() - MIN_PIXEL_IN_TIME_FRAME) * 100 / (MAX_PIXEL_IN_TIME_FRAME - MIN_PIXEL_IN_TIME_FRAME));
	}
}
