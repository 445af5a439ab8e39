/*
 * Holds one utterance with its time span and the labels of its partition and segment. It keeps its
 * entities two ways: in arrival order, and grouped per field id.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** One utterance of a segment tier. */
public class SS3GlossWindowItem
{
	private final String label, partitionLabel, segmentLabel;
	private final TimeInfo start, end;
	private final LinkedHashMap<String, SS3StatementField> fields = new LinkedHashMap<>();
	private final ArrayList<SS3Entity> entities = new ArrayList<>();

	public SS3GlossWindowItem(String label, TimeInfo start, TimeInfo end, String partitionLabel, String segmentLabel)
	{
		this.label = label;
		this.start = start;
		this.end = end;
		this.partitionLabel = partitionLabel;
		this.segmentLabel = segmentLabel;
	}

	public String getLabel()
	{
		return label;
	}

	public TimeInfo getStartTimeInfo()
	{
		return start;
	}

	public TimeInfo getEndTimeInfo()
	{
		return end;
	}

	public String getPartitionLabel()
	{
		return partitionLabel;
	}

	public String getSegmentLabel()
	{
		return segmentLabel;
	}

	public SS3StatementField getSS3StatementField(String fieldID)
	{
		// Returns null when no entity of that field has been added.
		return fields.get(fieldID);
	}

	public void addSS3Entity(SS3Entity entity)
	{
		// Keeps both collections in step: the per-field group is created on first use of an id,
		// and the entity goes into it and into the flat list. Adding through getSS3Entities()
		// alone would skip the grouping.
		fields.computeIfAbsent(entity.getFieldID(), SS3StatementField::new).getSS3Entities().add(entity);
		entities.add(entity);
	}

	public ArrayList<SS3Entity> getSS3Entities()
	{
		return entities;
	}
}
