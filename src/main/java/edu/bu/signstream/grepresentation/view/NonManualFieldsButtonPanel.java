/*
 * Row of three buttons for a NonmanualFieldsView. Show All goes to a ShowAllFieldListener, Fields
 * opens the label view's CS field dialog, and the expand button toggles the rows.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.UserInterfaceUtil;
import edu.bu.signstream.common.util.vo.Palette;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Show All, Fields and expand buttons of the non-manual view. */
public class NonManualFieldsButtonPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private NonmanualFieldsView view;
	/**
	 * Starts as "+", which matches the view's collapsed start, and flips between "+" and "-" on
	 * each click; it is exposed so clickExpandButton keeps label and state together.
	 */
	private JButton expandButton = new JButton("+");

	public NonManualFieldsButtonPanel(NonmanualFieldsView view)
	{
		this.view = view;
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		setBackground(Palette.BACKGROUND_COLOR);
		JButton showAllButton = new JButton("Show All");
		showAllButton.addActionListener(new ShowAllFieldListener(this));
		JButton fieldsButton = new JButton("Fields");
		fieldsButton.addActionListener(e -> getNonManualFieldsLabelView().getCSFieldDialog().setVisible(true));
		expandButton.addActionListener(e ->
		{
			view.toggleExpanded();
			expandButton.setText(expandButton.getText().equals("+") ? "-" : "+");
		});
		for(JButton button: new JButton[] {showAllButton, fieldsButton, expandButton})
		{
			UserInterfaceUtil.setButtonsLNF(button);
			add(button);
		}
	}

	public NonManualFieldsLabelView getNonManualFieldsLabelView()
	{
		return view.getLabelView();
	}

	JButton getExpandButton()
	{
		return expandButton;
	}
}
