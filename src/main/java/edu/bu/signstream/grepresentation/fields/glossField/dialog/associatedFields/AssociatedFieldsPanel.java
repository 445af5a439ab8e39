/*
 * Shows a gloss's text and a button that opens the sign bank lookup for that text in a new
 * modeless dialog owned by the panel's window.
 */
package edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields;

import edu.bu.signstream.ui.panels.signbank.SignBankPanel;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** The associated fields of a gloss: its text and the Sign Bank button that opens the lookup for it. */
public class AssociatedFieldsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private final String glossText;

	public AssociatedFieldsPanel(String glossText)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		this.glossText = glossText;
		add(new JLabel("Gloss: " + glossText));
		JButton signBank = new JButton("Sign Bank");
		// Each click builds a fresh dialog and SignBankPanel, so several lookups can be open at
		// once; pack sizes the dialog to its content.
		signBank.addActionListener(e -> {
			JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this), "Sign Bank: " + glossText);
			dialog.setContentPane(new SignBankPanel(this, glossText));
			dialog.pack();
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		});
		add(signBank);
	}

	public String getGlossText()
	{
		return glossText;
	}
}
