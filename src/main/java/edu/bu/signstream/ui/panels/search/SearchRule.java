/*
 * A single rule row with a field chooser, a text box and a Remove button. Every change of choice
 * and every text edit calls track, which copies the selected field ID and the current text into
 * the rule's tree node. The node therefore holds what is shown whenever a search runs.
 * updateSearchRuleAndTreeNode rebuilds the choices from the database's field names, for example
 * after setDatabase.
 */
package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** One condition: the utterance has, in the chosen field, an item with the given text. */
public class SearchRule extends SearchExpression {
    private static final long serialVersionUID = 1L;

    final JComboBox<String> fields = new JComboBox<String>();
    final JTextField text = new JTextField(12);
    /**
     * Parallel to the combo model: the display name at index i belongs to the field ID
     * fieldIDs.get(i).
     */
    private final ArrayList<String> fieldIDs = new ArrayList<String>();

    public SearchRule(SS3Database database, SearchGroup parent) {
        super(database, parent, new SearchTreeNode(false));
        setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton remove = new JButton("Remove");
        // Goes through the parent so that both the component and the tree node are removed.
        remove.addActionListener(e -> parent.removeExpression(this));
        fields.addActionListener(e -> track());
        text.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { track(); }
            public void removeUpdate(DocumentEvent e) { track(); }
            public void changedUpdate(DocumentEvent e) { track(); }
        });
        add(fields);
        add(text);
        add(remove);
        updateSearchRuleAndTreeNode();
    }

    /** Refills the field choices from the database, keeping the chosen field ID when it is there. */
    public void updateSearchRuleAndTreeNode() {
        // The ID is saved first because the refill changes the selection, and track then
        // overwrites node.fieldID.
        String chosen = node.fieldID;
        fieldIDs.clear();
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
        if (database != null)
            for (Map.Entry<String, String> f : database.getFieldNames().entrySet()) {
                fieldIDs.add(f.getKey());
                model.addElement(f.getValue());
            }
        fields.setModel(model);
        // When the saved ID is gone, the model's default selection (its first added name) stays.
        // With no database the model is empty, the index is -1 and fieldID becomes null, so the
        // rule matches nothing.
        if (fieldIDs.contains(chosen)) fields.setSelectedIndex(fieldIDs.indexOf(chosen));
        track();
    }

    private void track() {
        int i = fields.getSelectedIndex();
        // A selected index of -1 means no selection, and that maps to a null field ID.
        node.fieldID = i < 0 ? null : fieldIDs.get(i);
        node.text = text.getText();
    }
}
