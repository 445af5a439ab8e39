/*
 * Points the application at a temporary sign bank through the signbank.dir system property and
 * looks up book in a SignBankPanel. The test checks the result tree and the selected occurrence's
 * details, then the message shown for a bank with no resources. The property is set before the
 * application is constructed, and the panel is built after both.
 */
package edu.bu.signstream.ui.panels.signbank;

import static edu.bu.signstream.TestCollections.find;
import static org.junit.Assert.*;

import edu.bu.signstream.common.util.signbank.SignBankResourceCollection;
import edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields.AssociatedFieldsPanel;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignBankLookupPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void lookUpShowsTreeAndOccurrence() throws Exception
	{
		File dir = tmp.newFolder("bank");
		Files.writeString(new File(dir, "a.xml").toPath(), "<signbank><gloss id='g1' label='BOOK'><variant id='v1' label='BOOK' default='o1'>"
				+ "<occurrence id='o1' twoHanded='true' domStart='B' domEnd='B' nondomStart='B' nondomEnd='B' movie='book.mov'/></variant></gloss>"
				+ "<gloss id='g2' label='CAT'><variant id='v2' label='CAT' default='o2'><occurrence id='o2' twoHanded='false'/></variant></gloss></signbank>");
		System.setProperty("signbank.dir", dir.getPath());
		new SS3SignStreamApplication();
		SignBankPanel panel = new SignBankPanel(new AssociatedFieldsPanel("book"), "book");
		find(panel, JButton.class, "Look Up").doClick();
		JTree tree = find(panel, JTree.class, null);
		// The tree has three rows, and the third holds occurrence o1 as its user object.
		assertEquals(3, tree.getRowCount());
		Object occurrence = ((DefaultMutableTreeNode) tree.getPathForRow(2).getLastPathComponent()).getUserObject();
		assertEquals("o1", ((SignBankOccurrence) occurrence).getOccurrenceID());
		SignBankVariantPanel variantPanel = find(panel, SignBankVariantPanel.class, null);
		// The variant panel stays hidden until that row is selected, and then shows the movie name
		// book.mov.
		assertFalse(variantPanel.isVisible());
		tree.setSelectionRow(2);
		assertTrue(variantPanel.isVisible());
		assertNotNull(find(variantPanel, JLabel.class, "book.mov"));

		// Swapping in a collection loaded from an empty folder makes Look Up show the
		// can't-be-accessed label instead of a tree.
		panel.setSignBankCollection(SignBankResourceCollection.load(tmp.newFolder("empty")));
		find(panel, JButton.class, "Look Up").doClick();
		assertNotNull(find(panel, JLabel.class, "The sign bank can't be accessed."));
	}
}
