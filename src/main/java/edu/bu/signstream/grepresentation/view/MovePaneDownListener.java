/*
 * Button listener that asks its utterance view to move the selected pane down on each action; it
 * holds nothing but that view.
 */
package edu.bu.signstream.grepresentation.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Moves the selected pane down. */
public class MovePaneDownListener implements ActionListener
{
	private UtteranceView utteranceView;

	public MovePaneDownListener(UtteranceView utteranceView)
	{
		this.utteranceView = utteranceView;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		utteranceView.moveSelectedPaneDown();
	}
}
