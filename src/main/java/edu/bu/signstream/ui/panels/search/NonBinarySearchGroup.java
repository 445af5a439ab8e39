/*
 * Shows a search group panel with a mode box, buttons to add rules and nested groups, and a Remove
 * button for non-root groups. The mode box sets whether the group's node needs all or any of its
 * expressions to match. Every new group starts with one rule.
 */
package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A group matched when all (or any) of its rules and groups match. */
public class NonBinarySearchGroup extends SearchGroup {
    private static final long serialVersionUID = 1L;

    /**
     * Index 0 is "all" and index 1 is "any".
     */
    final JComboBox<String> mode = new JComboBox<String>(new String[] {"all", "any"});
    final JButton addRule = new JButton("Add Rule"), addGroup = new JButton("Add Group");

    public NonBinarySearchGroup(SS3Database database, SearchGroup parent) {
        super(database, parent);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(2, 12, 2, 2)));
        // Only index 0 sets all to true.
        mode.addActionListener(e -> node.all = mode.getSelectedIndex() == 0);
        // Uses the inherited database field, since the lambda runs after construction.
        addRule.addActionListener(e -> addExpression(new SearchRule(this.database, this)));
        addGroup.addActionListener(e -> addExpression(new NonBinarySearchGroup(this.database, this)));
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(new JLabel("Match"));
        bar.add(mode);
        bar.add(new JLabel("of:"));
        bar.add(addRule);
        bar.add(addGroup);
        // Only nested groups can remove themselves; the root group has no parent.
        if (parent != null) {
            JButton remove = new JButton("Remove");
            remove.addActionListener(e -> parent.removeExpression(this));
            bar.add(remove);
        }
        bar.setAlignmentX(LEFT_ALIGNMENT);
        // The height is capped so BoxLayout does not stretch the bar vertically.
        bar.setMaximumSize(new Dimension(Integer.MAX_VALUE, bar.getPreferredSize().height));
        add(bar);
        addExpression(new SearchRule(database, this));
    }
}
