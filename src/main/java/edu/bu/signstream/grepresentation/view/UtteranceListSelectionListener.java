/*
 * Acts on a settled, non-empty selection in the utterance list. It scrolls the segment view to
 * that utterance, clears the media toolbar's event selection, unselects every field in the
 * nonmanual and gloss views, and returns focus to the segment panel.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Listens to the utterance list and scrolls to the selected utterance.*/
class UtteranceListSelectionListener implements ListSelectionListener 
{
	private SegmentControlPanel segmentControlPanel = null;
	private SignStreamSegmentPanel segmentPanel = null;
	
	public UtteranceListSelectionListener(SegmentControlPanel segmentControlPanel)
	{
		this.segmentControlPanel = segmentControlPanel;
		segmentPanel = segmentControlPanel.getSignStreamSegmentPanel();
	}

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Events fired while the selection is still being dragged are skipped, so the scroll and
        // unselect steps run once for each finished change.
        if(e.getValueIsAdjusting())
        {
            return;
        }
        ListSelectionModel utteranceListSelectionModel = (ListSelectionModel) e.getSource();
        if(utteranceListSelectionModel.isSelectionEmpty() )
        {
            return;
        }
        
        // With several rows selected, the highest index wins; with rows 2 and 5 selected, the view
        // scrolls to utterance 5.
        int utteranceListIndex = utteranceListSelectionModel.getMaxSelectionIndex();
        
        // scroll to the selected utterance.
        segmentControlPanel.selectAndScrollToUtteranceByIndex(utteranceListIndex);
        
        segmentControlPanel.getSignStreamSegmentPanel().getToolBarPanels().getMediaToolBar().selectEvent(null, null, null);
        
        // unselect all fields in the nonmanual and gloss views.
        segmentControlPanel.getSignStreamSegmentPanel().getUtteranceView().getNonmanualFieldsView().getFieldWrappersCollection().unselectAll();
        segmentControlPanel.getSignStreamSegmentPanel().getUtteranceView().getGlossNRelatedView().getFieldWrappersCollection().unselectAll();
        
        
        // Keyboard focus moves from the list back to the segment panel.
        segmentPanel.requestFocus();
    }
    
}
