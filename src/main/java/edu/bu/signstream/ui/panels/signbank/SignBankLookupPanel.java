/*
 * Queries the sign bank and turns the answer into a results tree. Look Up reads the form and asks
 * the SignBankCollection given through setSignBankCollection for matching occurrences. It sorts
 * them, builds a three-level tree of main gloss, variant and occurrence, and passes the root to
 * the SignBankPanel for display. Without a collection, or without access, only the message line
 * changes.
 */
package edu.bu.signstream.ui.panels.signbank;

import edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields.AssociatedFieldsPanel;
import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;
import edu.bu.signstream.grepresentation.view.signbank.SignBankVariant;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/** The lookup form: gloss or variant label, handedness and handshapes; Look Up fills the results tree. */
public class SignBankLookupPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private static final String NO_ACCESS = "The sign bank can't be accessed.";
	private final SignBankPanel signBankPanel;
	private final JTextField glossText;
	private final JCheckBox exactWord = new JCheckBox("Exact word");
	private final JCheckBox oneHanded = new JCheckBox("One-handed", true);
	private final JCheckBox twoHanded = new JCheckBox("Two-handed", true);
	private final JCheckBox useHandshapes = new JCheckBox("Use handshapes");
	/**
	 * Handshape codes are passed to lookup trimmed, in the order dom start, nondom start, dom end,
	 * nondom end.
	 */
	private final JTextField domStart = new JTextField(4), nondomStart = new JTextField(4), domEnd = new JTextField(4), nondomEnd = new JTextField(4);
	private final JButton lookUp = new JButton("Look Up");
	private final JLabel message = new JLabel(NO_ACCESS);
	private SignBankCollection signBankCollection;

	public SignBankLookupPanel(SignBankPanel signBankPanel, AssociatedFieldsPanel assocFieldsPanel, String variantLabel)
	{
		super(new BorderLayout());
		this.signBankPanel = signBankPanel;
		glossText = new JTextField(variantLabel, 12);
		JPanel form = new JPanel(new GridLayout(0, 2, 4, 2));
		form.add(new JLabel("Gloss or variant:"));
		form.add(glossText);
		form.add(exactWord);
		form.add(useHandshapes);
		form.add(oneHanded);
		form.add(twoHanded);
		String[] names = { "Dom start HS:", "Nondom start HS:", "Dom end HS:", "Nondom end HS:" };
		JTextField[] fields = { domStart, nondomStart, domEnd, nondomEnd };
		// The grid has two columns and fills row by row, so each label sits just left of its
		// field.
		for (int i = 0; i < 4; i++)
		{
			form.add(new JLabel(names[i]));
			form.add(fields[i]);
		}
		form.add(lookUp);
		add(form, BorderLayout.CENTER);
		// The label's size is fixed while it shows the longest built-in text and then blanked.
		// Later text changes therefore do not change its preferred size or reflow the form.
		message.setPreferredSize(message.getPreferredSize());
		message.setText(" ");
		add(message, BorderLayout.SOUTH);
		lookUp.addActionListener(e -> lookUp());
	}

	public void setSignBankCollection(SignBankCollection signBankCollection)
	{
		this.signBankCollection = signBankCollection;
	}

	private void lookUp()
	{
		// In this case the earlier results tree is left as it was.
		if (signBankCollection == null || !signBankCollection.canAccessSignBank())
		{
			message.setText(NO_ACCESS);
			return;
		}
		ArrayList<SignBankOccurrence> found = signBankCollection.lookup(glossText.getText().trim(), exactWord.isSelected(), useHandshapes.isSelected(),
				oneHanded.isSelected(), twoHanded.isSelected(), domStart.getText().trim(), nondomStart.getText().trim(),
				domEnd.getText().trim(), nondomEnd.getText().trim());
		// The key is the main gloss label, a newline, then the variant label, compared without
		// case. A newline sorts below printable characters, so "BOOK\nA" sorts before "BOOKS\nA"
		// and all variants of one gloss stay together. List.sort is stable, so occurrences of one
		// variant keep the lookup's order.
		found.sort(Comparator.comparing((SignBankOccurrence o) -> o.getVariant().getParentMainGloss().getMainGlossLabel() + "\n"
				+ o.getVariant().getVariantLabel(), String.CASE_INSENSITIVE_ORDER));
		message.setText(found.size() + " occurrence(s) found.");
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Results");
		// One map serves all three levels and is keyed by the objects themselves, so each distinct
		// gloss, variant or occurrence gets exactly one node.
		HashMap<Object, DefaultMutableTreeNode> nodes = new HashMap<Object, DefaultMutableTreeNode>();
		for (SignBankOccurrence occurrence : found)
		{
			SignBankVariant variant = occurrence.getVariant();
			DefaultMutableTreeNode glossNode = child(root, variant.getParentMainGloss(), nodes);
			// The variant node is found or made under the gloss node, and the occurrence node
			// under the variant node.
			child(child(glossNode, variant, nodes), occurrence, nodes);
		}
		// An empty result still sends a bare root, which clears the earlier tree.
		signBankPanel.updateResultsListPanel(root);
	}

	/** The node of the object under parent, added the first time. */
	private static DefaultMutableTreeNode child(DefaultMutableTreeNode parent, Object userObject, HashMap<Object, DefaultMutableTreeNode> nodes)
	{
		// The first call for an object creates its node and attaches it to parent. Later calls
		// return that node and ignore parent.
		return nodes.computeIfAbsent(userObject, o -> {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
			parent.add(node);
			return node;
		});
	}
}
