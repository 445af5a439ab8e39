/*
 * Couples a start and end time with its utterance and the convertor that turns those times into x
 * coordinates of the drawn view.
 */
package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.common.util.vo.ss3.db.TimeInfo;
import edu.bu.signstream.grepresentation.view.main.CoordinateTimeConvertor;

/** One timed span of an utterance. */
public class Event
{
	private TimeInfo startTimeInfo;
	private TimeInfo endTimeInfo;
	private SS3GlossWindowItem item;
	private CoordinateTimeConvertor convertor;

	public Event(TimeInfo startTimeInfo, TimeInfo endTimeInfo, SS3GlossWindowItem item, CoordinateTimeConvertor convertor)
	{
		this.startTimeInfo = startTimeInfo;
		this.endTimeInfo = endTimeInfo;
		this.item = item;
		this.convertor = convertor;
	}

	public TimeInfo getStartTimeInfo()
	{
		return startTimeInfo;
	}

	public TimeInfo getEndTimeInfo()
	{
		return endTimeInfo;
	}

	public int getStartTimeCoordinate()
	{
		// The coordinate is computed through the convertor on each call rather than stored.
		return convertor.convertTimeToCoordinate(startTimeInfo.getMovieTime());
	}

	public int getEndTimeCoordinate()
	{
		return convertor.convertTimeToCoordinate(endTimeInfo.getMovieTime());
	}

	public SS3GlossWindowItem getSS3GlossWindowItem()
	{
		return item;
	}

	/** True when this span and [startTime, endTime] share a time. */
	public boolean overlaps(int startTime, int endTime)
	{
		// Both ends are inclusive. For a span 1001 to 3003 and a query 3003 to 5005, 1001 <= 5005
		// and 3003 >= 3003 both hold, so spans that only touch count as overlapping.
		return startTimeInfo.getMovieTime() <= endTime && endTimeInfo.getMovieTime() >= startTime;
	}
}
