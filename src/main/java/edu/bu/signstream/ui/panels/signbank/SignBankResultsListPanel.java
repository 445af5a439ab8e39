/*
 * Shows the tree built by the lookup panel. The renderer turns each node's user object into
 * readable text. Selecting an occurrence asks the SignBankPanel to fill and show the variant
 * panel, then repacks the window around the new size. updateList swaps in a new model and expands
 * every row.
 */
package edu.bu.signstream.ui.panels.signbank;

import edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields.AssociatedFieldsPanel;
import edu.bu.signstream.grepresentation.view.signbank.SignBankMainGloss;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;
import edu.bu.signstream.grepresentation.view.signbank.SignBankVariant;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/** The lookup results: main gloss, variant and occurrence; choosing an occurrence shows it in the variant panel. */
public class SignBankResultsListPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * The model starts with a null root, so the tree is empty until updateList is called.
	 */
	private final JTree tree = new JTree(new DefaultTreeModel(null));

	public SignBankResultsListPanel(SignBankPanel signBankPanel, AssociatedFieldsPanel assocFieldsPanel)
	{
		super(new BorderLayout());
		tree.setRootVisible(false);
		// Because the root is hidden, root handles are needed for the top-level gloss nodes to
		// show expand controls.
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new DefaultTreeCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean focus)
			{
				Object o = ((DefaultMutableTreeNode) value).getUserObject();
				// An occurrence shows as its ID followed by handedness and resource file name in
				// parentheses. Any other object, such as the "Results" root, uses String.valueOf.
				String text = o instanceof SignBankMainGloss g ? g.getMainGlossLabel()
						: o instanceof SignBankVariant v ? v.getVariantLabel()
						: o instanceof SignBankOccurrence oc ? oc.getOccurrenceID() + " (" + (oc.isTwoHanded() ? "two" : "one") + "-handed, " + oc.getSignBankResourceFileName() + ")"
						: String.valueOf(o);
				// Passing the text instead of the node makes the default renderer show that text.
				return super.getTreeCellRendererComponent(t, text, sel, expanded, leaf, row, focus);
			}
		});
		tree.addTreeSelectionListener(e -> {
			// Only occurrence nodes react; selecting a gloss or variant node changes nothing.
			if (tree.getLastSelectedPathComponent() instanceof DefaultMutableTreeNode node && node.getUserObject() instanceof SignBankOccurrence occurrence)
			{
				signBankPanel.populateSignBankVariantPanel(occurrence);
				signBankPanel.setVariantPanelVisible(true);
				Window window = SwingUtilities.getWindowAncestor(this);
				// The window is null while the panel is not inside a displayed window.
				if (window != null)
				{
					window.pack();
				}
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	public void updateList(DefaultMutableTreeNode rootNode)
	{
		tree.setModel(new DefaultTreeModel(rootNode));
		// getRowCount grows as rows open, so the loop also reaches nested rows. Expanding gloss
		// row 0 inserts its variants as rows 1 onward, and those are expanded on later passes
		// until the whole tree is open.
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			tree.expandRow(i);
		}
	}
}
