/*
 * Shows a horizontal slider that zooms the utterance view. It starts at the zoomer's current
 * position and passes each new value to the utterance view, if one is loaded.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.BorderLayout;

import javax.swing.JSlider;

/** The zoom slider (1..100) of the utterance view. */
public class UpperLeftCorner extends javax.swing.JPanel
{
	private static final long serialVersionUID = 1L;
	private JSlider slider;

	public UpperLeftCorner(SignStreamSegmentPanel segmentPanel)
	{
		// The zoomer's position can fall outside 1..100; for example, a scale of 0.02 gives 0, so
		// it is clamped into the slider's range.
		slider = new JSlider(1, 100, Math.max(1, Math.min(100, segmentPanel.getZoomer().getSliderPosition())));
		slider.setToolTipText("Zoom");
		slider.addChangeListener(e ->
		{
			// No utterance view exists until an utterance is loaded, so changes made before then
			// are ignored.
			if(segmentPanel.getUtteranceView() != null)
			{
				segmentPanel.getUtteranceView().zoom(slider.getValue());
			}
		});
		setLayout(new BorderLayout());
		add(slider, BorderLayout.CENTER);
	}

	public void setValue(int value)
	{
		slider.setValue(value);
	}
}
