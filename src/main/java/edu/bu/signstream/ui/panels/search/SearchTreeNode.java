package edu.bu.signstream.ui.panels.search;

import java.util.ArrayList;

/** The query as data: a group (all or any of its children) or a rule (field ID and text). */
public class SearchTreeNode {
    final boolean group;
    boolean all = true;
    /**
     * fieldID stays null until a field is chosen; empty text matches any entity.
     */
    String fieldID, text = "";
    final ArrayList<SearchTreeNode> children = new ArrayList<SearchTreeNode>();

    SearchTreeNode(boolean group) {
        this.group = group;
    }
}
