/*
 * Button listener that asks its utterance view to remove the selected pane on each action; it
 * holds nothing but that view.
 */
package edu.bu.signstream.grepresentation.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes the selected pane. */
public class RemovePaneListener implements ActionListener
{
	private UtteranceView utteranceView;

	public RemovePaneListener(UtteranceView utteranceView)
	{
		this.utteranceView = utteranceView;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		utteranceView.removeSelectedPane();
	}
}
