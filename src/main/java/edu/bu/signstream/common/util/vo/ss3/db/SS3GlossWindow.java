package edu.bu.signstream.common.util.vo.ss3.db;

import java.util.ArrayList;

/** The temporal partitions of a collection. */
public class SS3GlossWindow
{
	/**
	 * Partitions are kept in file order, and save writes them back in this order.
	 */
	private final ArrayList<SS3TemporalPartition> partitions = new ArrayList<>();

	public ArrayList<SS3TemporalPartition> getTemporalPartitions()
	{
		return partitions;
	}
}
