package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;

import java.awt.Dimension;

import javax.swing.JPanel;

/** A rule or group of the query builder, with the tree node it keeps up to date. */
public abstract class SearchExpression extends JPanel {
    private static final long serialVersionUID = 1L;

    SS3Database database;
    final SearchGroup parent;
    final SearchTreeNode node;

    SearchExpression(SS3Database database, SearchGroup parent, SearchTreeNode node) {
        this.database = database;
        this.parent = parent;
        this.node = node;
        // Left alignment keeps rules and groups flush when they are stacked in a vertical box.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public void setDatabase(SS3Database database) {
        this.database = database;
    }

    @Override
    public Dimension getMaximumSize() {
        // Full width but only preferred height, so a box layout stretches rows sideways without
        // making them taller.
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
}
