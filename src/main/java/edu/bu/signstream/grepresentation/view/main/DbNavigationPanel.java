/*
 * Shows a tree under a fixed root: one node for the loaded collection, named after its directory,
 * with one child per temporal partition. setDatabase rebuilds the tree each time a collection is
 * loaded.
 */
package edu.bu.signstream.grepresentation.view.main;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** The navigation tree: the loaded collection and its partitions. */
public class DbNavigationPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode("Collections");
	private JTree tree = new JTree(root);

	public DbNavigationPanel()
	{
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(160, 100));
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	public JTree getJTree()
	{
		return tree;
	}

	public void setDatabase(SS3Database database)
	{
		// The old collection is dropped, so loading again replaces the tree instead of adding a
		// second collection.
		root.removeAllChildren();
		// The node shows only the last element of the directory path.
		DefaultMutableTreeNode collection = new DefaultMutableTreeNode(new File(database.getDirectory()).getName());
		root.add(collection);
		for(SS3TemporalPartition partition: database.getSS3GlossWindow().getTemporalPartitions())
		{
			collection.add(new DefaultMutableTreeNode(partition.getLabel()));
		}
		((DefaultTreeModel) tree.getModel()).reload();
		// Row 0 is the root and row 1 is the collection node, so expanding row 1 shows the
		// partitions.
		tree.expandRow(1);
	}
}
