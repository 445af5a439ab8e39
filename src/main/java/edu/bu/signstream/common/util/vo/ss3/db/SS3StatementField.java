/*
 * Groups the entities one utterance has in a single field, in the order
 * SS3GlossWindowItem.addSS3Entity added them.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

import java.util.ArrayList;

/** The entities of one utterance in one field. */
public class SS3StatementField
{
	private final String fieldID;
	private final ArrayList<SS3Entity> entities = new ArrayList<>();

	public SS3StatementField(String fieldID)
	{
		this.fieldID = fieldID;
	}

	public String getFieldID()
	{
		return fieldID;
	}

	public ArrayList<SS3Entity> getSS3Entities()
	{
		return entities;
	}
}
