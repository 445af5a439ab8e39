/*
 * Builds small collections in temporary files and checks which utterances nested search groups
 * select, and how rules follow a new database. u writes one utterance from field-id and text
 * pairs, and db wraps a body in a collection and loads it. rule sets one expression's field and
 * text, and found runs SearchEngine on the group's tree node and concatenates partition and
 * utterance labels.
 */
package edu.bu.signstream.ui.panels.search;

import static org.junit.Assert.assertEquals;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SearchEngineTest {
    /**
     * Partition P holds utterance 1 with main gloss JOHN and a head nod, and utterance 2 with
     * MARY; partition Q holds utterance 3 with John in mixed case.
     */
    private static final String ONE = "<field id='10000' name='main gloss' gloss='true'/><field id='20001' name='head nod' gloss='false'/>"
            + "<partition label='P'><segment label='S'>" + u("1", "10000", "JOHN", "20001", "nod") + u("2", "10000", "MARY")
            + "</segment></partition><partition label='Q'><segment label='T'>" + u("3", "10000", "John") + "</segment></partition>";

    private static String u(String label, String... ft) {
        String s = "<utterance label='" + label + "' start='0' end='9'>";
        // ft is read in pairs of field id then text, so its length must be even.
        for (int i = 0; i < ft.length; i += 2)
            s += "<entity field='" + ft[i] + "' start='0' end='9'><item text='" + ft[i + 1] + "'/></entity>";
        return s + "</utterance>";
    }

    private static SS3Database db(String body) throws Exception {
        File f = File.createTempFile("coll", ".xml");
        f.deleteOnExit();
        Files.writeString(f.toPath(), "<collection movieDuration='9' packetDuration='1001' pixelInTimeFrame='0'>" + body + "</collection>");
        return SS3Database.load(f);
    }

    private static SearchRule rule(SearchGroup g, int i, int field, String text) {
        SearchRule r = (SearchRule) g.getAllExpressions().get(i);
        r.fields.setSelectedIndex(field);
        r.text.setText(text);
        return r;
    }

    private static String found(SS3Database db, SearchGroup g) {
        String s = "";
        for (SS3GlossWindowItem item : new SearchEngine(db).search(g.getSearchTreeNode()))
            s += item.getPartitionLabel() + item.getLabel();
        return s;
    }

    @Test
    public void rulesAndGroupsSelectUtterances() throws Exception {
        SS3Database db = db(ONE);
        NonBinarySearchGroup root = new NonBinarySearchGroup(db, null);
        // Padding and case are ignored: "  john " matches both JOHN and John.
        rule(root, 0, 0, "  john ");
        assertEquals("P1Q3", found(db, root));
        root.addRule.doClick();
        // An empty text on the head nod field matches any entity in it, so under all only
        // utterance 1 remains.
        rule(root, 1, 1, "");
        assertEquals("P1", found(db, root));
        root.mode.setSelectedItem("any");
        assertEquals("P1Q3", found(db, root));
        rule(root, 0, 0, "mary");
        assertEquals("P1P2", found(db, root));
        root.mode.setSelectedItem("all");
        rule(root, 0, 0, "JOHN");
        root.removeExpression(root.getAllExpressions().get(1));
        root.addGroup.doClick();
        NonBinarySearchGroup inner = (NonBinarySearchGroup) root.getAllExpressions().get(1);
        inner.addRule.doClick();
        rule(inner, 0, 1, "NOD");
        rule(inner, 1, 0, "mary");
        // Inner all of NOD and mary matches nothing; under any it matches 1 by the nod and 2 by
        // mary, but the root also needs JOHN, which leaves P1.
        assertEquals("", found(db, root));
        inner.mode.setSelectedItem("any");
        assertEquals("P1", found(db, root));
        inner.removeExpression(inner.getAllExpressions().get(0));
        inner.removeExpression(inner.getAllExpressions().get(0));
        // An emptied group, and then an emptied root, add no condition, so all utterances are
        // found; a null database finds none.
        assertEquals("P1Q3", found(db, root));
        root.removeExpression(root.getAllExpressions().get(0));
        assertEquals("P1P2Q3", found(db, root));
        assertEquals("", found(null, root));
    }

    @Test
    public void newDatabaseKeepsOrDropsFields() throws Exception {
        NonBinarySearchGroup root = new NonBinarySearchGroup(db(ONE), null);
        root.addRule.doClick();
        SearchRule gloss = rule(root, 0, 0, "x"), nod = rule(root, 1, 1, "x");
        // The second database lacks field 10000 but has 20001 under a different name.
        SS3Database two = db("<field id='30000' name='eye gaze' gloss='false'/><field id='20001' name='nod' gloss='false'/>");
        for (SearchExpression r : root.getAllExpressions()) {
            r.setDatabase(two);
            ((SearchRule) r).updateSearchRuleAndTreeNode();
        }
        // The gloss rule falls back to the new first field, eye gaze, while the nod rule keeps id
        // 20001 and shows its new name.
        assertEquals("30000", gloss.node.fieldID);
        assertEquals("eye gaze", gloss.fields.getSelectedItem());
        assertEquals("20001", nod.node.fieldID);
        assertEquals("nod", nod.fields.getSelectedItem());
    }
}
