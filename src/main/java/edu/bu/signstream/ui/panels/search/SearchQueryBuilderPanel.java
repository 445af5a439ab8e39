/*
 * Hosts the query editor: one outer NonBinarySearchGroup in a scroll pane, whose tree node serves
 * as the query root the search panel hands to the engine. updateQuery walks the expression tree
 * depth first, pushing the new database into every expression, and each rule rebuilds itself and
 * its tree node.
 */
package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class SearchQueryBuilderPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private JScrollPane		scrollPane				= null;

    private SearchGroup		outerSearchGroup		= null;

    private SearchTreeNode	rootSearchTreeNode		= null;

    private SS3Database		database				= null;


    public SearchQueryBuilderPanel(SS3Database database) {
        this.database	        = database;
        this.outerSearchGroup	 = new NonBinarySearchGroup(database, null);
        this.rootSearchTreeNode  = this.outerSearchGroup.getSearchTreeNode();

        this.scrollPane = new JScrollPane(this.outerSearchGroup);
        this.scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

        setLayout(new BorderLayout());
        add(this.scrollPane, BorderLayout.CENTER);
    }

    public SearchQueryBuilderPanel(SearchTreeNode rootSearchTreeNode) {
    }


    /**
     * The outer group is never replaced, so this is the same node before and after updateQuery.
     */
    public SearchTreeNode getRootSearchTreeNode() {
        return rootSearchTreeNode;
    }

    public void updateQuery(SS3Database database) {
        this.database = database;
        updateSearchExpression(this.outerSearchGroup);
    }

    /**
     * Groups pass the database down to each child and recurse; rules rebuild themselves; other
     * expression kinds only get the database.
     */
    private void updateSearchExpression(SearchExpression expression) {

        expression.setDatabase(database);

        if( expression instanceof SearchRule) {
            SearchRule searchRule = (SearchRule) expression;
            searchRule.updateSearchRuleAndTreeNode();
        }
        else if ( expression instanceof SearchGroup) {
            SearchGroup searchGroup  = (SearchGroup) expression;
            ArrayList<SearchExpression> expressionsList = searchGroup.getAllExpressions();
            for(SearchExpression exp: expressionsList) updateSearchExpression(exp);
        }
    }

}
