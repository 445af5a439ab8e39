/*
 * Wraps a Field with display state: rows start visible, unselected and not highlighted.
 */
package edu.bu.signstream.grepresentation.fields;

/** One drawn row of a field, with its visible, selected and highlighted flags. */
public class FieldWrapper
{
	private Field field;
	private boolean visible = true;
	private boolean selected;
	private boolean highlighted;

	public FieldWrapper(Field field)
	{
		this.field = field;
	}

	public Field getField()
	{
		return field;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public boolean isHighlighted()
	{
		return highlighted;
	}

	public void setSelectedNHighlighted(boolean value)
	{
		// Sets selection and highlight to the same value; there is no separate setter for either.
		selected = value;
		highlighted = value;
	}
}
