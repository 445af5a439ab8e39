/*
 * Plays an utterance chosen from the toolbar's selection or the slider position, or falls back to
 * the whole clip. When the current parent field's segment panel has an utterance loaded, the
 * utterance comes from the selected entity's parent entity. If no entity is selected, it comes
 * from the parent field's event under the slider, and it is then handed to
 * MediaToolbarVideoController.playUtterance. Otherwise every video panel is reset and the movie
 * plays from 0 to its full duration.
 */
package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationEventsEntity;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.video.VideoControlPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * PlayUtteranceListener listens for the following buttons:
 * ~ play utterance in red box
 * This listener plays the utterance
 */
public class PlayUtteranceListener implements ActionListener {
	
	private MediaToolBar bar;
	
	public PlayUtteranceListener(MediaToolBar bar) {
		this.bar = bar;
	}
	
	/**
	 * Plays the utterance containing the selected entity, or the utterance at the current slider
	 * position if no entity is selected. If no utterance is loaded, plays the entire clip.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		SignStreamSegmentPanel panel = bar.getSignStreamSegmentPanel();
		if (panel != null) {
			MediaToolbarVideoController.stopPlayingVideo(panel);
			
			Event utterance = null;
			EventsEntity selectedEntity = bar.getSelectedEventsEntity();
			Field parentField = bar.getCurrentParentField();
			// The utterance path needs both a parent field and a loaded utterance; if either is
			// missing, the whole-clip branch below runs instead.
			if (parentField != null && parentField.getSignStreamSegmentPanel().isUtteranceLoaded()) {
				if (selectedEntity != null) {
					PresentationEventsEntity parentEntity = selectedEntity.getParentEntity();
					if (parentEntity != null) {
						utterance = parentEntity.getEvent();
					}
				} else if (parentField != null) {
					int sliderPosition = bar.getSignStreamSegmentPanel().getSlider().getSliderPosition();
					PresentationEventsEntity parentEntity = (PresentationEventsEntity)parentField.getEventAt(sliderPosition);
					if (parentEntity != null) {
						utterance = parentEntity.getEvent();
					}
				}
				
				// If no parent entity was found, nothing plays, though the panel still requests
				// focus afterwards.
				if (utterance != null) {
					MediaToolbarVideoController.playUtterance(panel, utterance);
				}
			} else {
				ArrayList<VideoControlPanel> videoPanels = SS3Singleton.getVideoControlManager().getVideoControlPanels();
				for (VideoControlPanel videoPanel : videoPanels) {
					videoPanel.setStartVideoControls();
				}
				// The slider goes to time 1, while playback below starts at 0 and runs to
				// getMovieDuration.
				panel.getSlider().setSliderPositionTime(1);
				panel.repaint();
				panel.getMultipleMovieController().playSegment(0, panel.getMultipleMovieController().getMovieDuration(), panel);
			}
			panel.requestFocus();
		}
	}
}
