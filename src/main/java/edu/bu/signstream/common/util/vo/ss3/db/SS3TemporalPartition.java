/*
 * Pairs a partition label with the one segment tier it holds; both are fixed at construction.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

/** A temporal partition with its segment tier. */
public class SS3TemporalPartition
{
	private final String label;
	private final SS3GlossWindowSegment segment;

	public SS3TemporalPartition(String label, SS3GlossWindowSegment segment)
	{
		this.label = label;
		this.segment = segment;
	}

	public String getLabel()
	{
		return label;
	}

	public SS3GlossWindowSegment getGlossWindowSegment()
	{
		return segment;
	}
}
