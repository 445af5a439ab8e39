/*
 * Finds the utterances of a collection that satisfy a query tree. search walks every partition's
 * segment items in collection order and keeps each one that matches accepts. matches evaluates the
 * SearchTreeNode recursively: a group combines its children's results, and a rule looks up one
 * field of the utterance and compares the text of its items. The tree is only read here; the
 * query-builder panels keep it up to date.
 */
package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Entity;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Item;
import edu.bu.signstream.common.util.vo.ss3.db.SS3StatementField;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;

import java.util.ArrayList;

/** Runs a query over the utterances of one collection. */
public class SearchEngine {
    private final SS3Database database;

    public SearchEngine(SS3Database database) {
        this.database = database;
    }

    /** The matching utterances in collection order; none without a database. */
    public ArrayList<SS3GlossWindowItem> search(SearchTreeNode root) {
        ArrayList<SS3GlossWindowItem> found = new ArrayList<SS3GlossWindowItem>();
        if (database == null) return found;
        for (SS3TemporalPartition p : database.getSS3GlossWindow().getTemporalPartitions())
            for (SS3GlossWindowItem item : p.getGlossWindowSegment().getSS3GlossWindowItems())
                if (matches(root, item)) found.add(item);
        return found;
    }

    private boolean matches(SearchTreeNode node, SS3GlossWindowItem item) {
        // In an all-group, the first child that fails returns false; in an any-group, the first
        // child that succeeds returns true. After the loop, an all-group has had every child
        // match, including the case with no children, so it returns true. An any-group returns
        // true only when it is empty. Example: an any-group with children that give false and true
        // returns true at the second child.
        if (node.group) {
            for (SearchTreeNode child : node.children)
                if (matches(child, item) != node.all) return !node.all;
            return node.all || node.children.isEmpty();
        }
        SS3StatementField field = item.getSS3StatementField(node.fieldID);
        // An utterance without the chosen field never matches, even when the text is blank.
        if (field == null) return false;
        String text = node.text.trim();
        // Blank text matches as soon as the field has one entity, so a field with no entities
        // still fails. Otherwise item text is trimmed and compared without case: " book " matches
        // an item "BOOK".
        for (SS3Entity entity : field.getSS3Entities()) {
            if (text.isEmpty()) return true;
            for (SS3Item i : entity.getItems())
                if (i.getText().trim().equalsIgnoreCase(text)) return true;
        }
        return false;
    }
}
