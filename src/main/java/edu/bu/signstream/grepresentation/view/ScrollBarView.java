/*
 * Footer holding a horizontal scroll bar; every adjustment of the bar moves the header's timeline
 * viewport to the bar's value.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/** The footer's horizontal scroll bar; the header's ruler follows it. */
public class ScrollBarView extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

	public ScrollBarView(SignStreamSegmentPanel segmentPanel)
	{
		scrollBar.addAdjustmentListener(e ->
		{
			UtteranceView view = segmentPanel.getUtteranceView();
			// With no utterance view yet there is nothing to move; value 250 sets the view
			// position to (250, 0).
			if(view != null)
			{
				view.getHeader().getTimelineView().getJScrollPane().getViewport().setViewPosition(new Point(e.getValue(), 0));
			}
		});
		setLayout(new BorderLayout());
		add(scrollBar, BorderLayout.CENTER);
	}

	public JScrollBar getJScrollBar()
	{
		return scrollBar;
	}
}
