package edu.bu.signstream.common.util.vo.ss3.db;

/** A time in movie time units (1001 per frame on the MPEG scale). */
public class TimeInfo
{
	/**
	 * TimeInfo is immutable, so one instance may be shared by several events.
	 */
	private final int movieTime;

	public TimeInfo(int movieTime)
	{
		this.movieTime = movieTime;
	}

	public int getMovieTime()
	{
		return movieTime;
	}
}
