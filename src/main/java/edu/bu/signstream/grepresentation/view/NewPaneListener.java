/*
 * On each action, scans the database's temporal partitions in order and opens a pane for the first
 * partition and tier pair that the utterance view can still switch to.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adds a pane for the first partition and tier that no pane shows yet. */
public class NewPaneListener implements ActionListener
{
	private UtteranceView utteranceView;

	public NewPaneListener(UtteranceView utteranceView)
	{
		this.utteranceView = utteranceView;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		for(SS3TemporalPartition partition: utteranceView.getSignStreamSegmentPanel().getSS3Database().getSS3GlossWindow().getTemporalPartitions())
		{
			String segmentLabel = partition.getGlossWindowSegment().getLabel();
			// Returning after the first fit adds at most one pane per click, and none when no pair
			// can be switched to.
			if(utteranceView.canSwitchThisSegment(null, partition.getLabel(), segmentLabel))
			{
				utteranceView.addUtterancePane(null, partition.getLabel(), segmentLabel);
				utteranceView.getSegmentTemplate().selectTemplate();
				return;
			}
		}
	}
}
