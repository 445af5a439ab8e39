package edu.bu.signstream.common.util;

import java.awt.Insets;

import javax.swing.JButton;

/** Look and feel helpers. */
public class UserInterfaceUtil
{
	/** Gives a button the small flat look of the views. */
	public static void setButtonsLNF(JButton button)
	{
		button.setFocusPainted(false);
		button.setMargin(new Insets(1, 3, 1, 3));
		// deriveFont keeps the font's family and style and changes only the size, here to 10
		// points.
		button.setFont(button.getFont().deriveFont(10f));
	}
}
