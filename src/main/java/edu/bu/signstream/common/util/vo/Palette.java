package edu.bu.signstream.common.util.vo;

import java.awt.Color;

/** Colours of the views. */
public class Palette
{
	/**
	 * This is one shared instance, and Color is immutable, so callers cannot alter it.
	 */
	public static final Color BACKGROUND_COLOR = new Color(214, 221, 232);
}
