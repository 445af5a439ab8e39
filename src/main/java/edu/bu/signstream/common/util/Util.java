package edu.bu.signstream.common.util;

import java.util.concurrent.atomic.AtomicLong;

/** Small shared helpers. */
public class Util
{
	/**
	 * Seeding with the clock makes repeats from an earlier run unlikely. The atomic increment
	 * keeps numbers unique across threads.
	 */
	private static final AtomicLong counter = new AtomicLong(System.currentTimeMillis());

	/** A number unique per call. */
	public static String getUniqueNumber()
	{
		return Long.toString(counter.incrementAndGet());
	}

	/** A null or empty searched label matches anything; otherwise labels are equal ignoring case. */
	public static boolean matchSignBank(String searchedLabel, String occurrenceHS)
	{
		// A null occurrenceHS never matches a non-empty label, because equalsIgnoreCase returns
		// false for null.
		return searchedLabel == null || searchedLabel.isEmpty() || searchedLabel.equalsIgnoreCase(occurrenceHS);
	}
}
