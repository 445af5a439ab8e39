package edu.bu.signstream.common.util.vo.ss3.db;

/** One text value of an entity. */
public class SS3Item
{
	/**
	 * The text is kept exactly as read and written back unchanged by save.
	 */
	private final String text;

	public SS3Item(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}
