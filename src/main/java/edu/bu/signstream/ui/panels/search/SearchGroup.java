/*
 * Keeps the Swing children and the search-tree children of a group in step. addExpression and
 * removeExpression change the node's children list and the panel's components together, so the
 * tree that SearchEngine evaluates mirrors the rules on screen. The group's own node is built as a
 * group node.
 */
package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;

import java.awt.Component;
import java.util.ArrayList;

/** A group of rules and groups; its children are its SearchExpression components. */
public abstract class SearchGroup extends SearchExpression {
    private static final long serialVersionUID = 1L;

    SearchGroup(SS3Database database, SearchGroup parent) {
        super(database, parent, new SearchTreeNode(true));
    }

    public SearchTreeNode getSearchTreeNode() {
        return node;
    }

    public ArrayList<SearchExpression> getAllExpressions() {
        ArrayList<SearchExpression> list = new ArrayList<SearchExpression>();
        for (Component c : getComponents())
            if (c instanceof SearchExpression) list.add((SearchExpression) c);
        return list;
    }

    void addExpression(SearchExpression e) {
        // Appending to both lists keeps evaluation order the same as display order.
        node.children.add(e.node);
        add(e);
        revalidate();
    }

    void removeExpression(SearchExpression e) {
        node.children.remove(e.node);
        remove(e);
        // A removal leaves an empty area, so repaint is needed as well as revalidate.
        revalidate();
        repaint();
    }
}
