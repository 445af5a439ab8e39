/*
 * Left-hand control of a pane: two combo boxes choose a temporal partition and its segment tier,
 * and a list shows the labels of the tier's utterances. Changing a box asks the utterance view to
 * show the new pair, or puts the boxes back when that pair can't be switched to. Picking a list
 * entry moves the movie, slider and view to that utterance. The utterance view marks entries in
 * view through updateUtteranceListSelectedItems and updateUtteranceList. The updating flag keeps
 * programmatic box changes from starting a switch.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.common.util.vo.Palette;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationEventsEntity;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Partition and segment tier choice of a pane, and the list of the tier's utterances. */
public class SegmentControlPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private SegmentTemplate template;
	private UtteranceView utteranceView;
	private SignStreamSegmentPanel segmentPanel;
	private String partitionLabel;
	private String segmentLabel;
	private JComboBox<String> partitionBox = new JComboBox<String>();
	private JComboBox<String> segmentBox = new JComboBox<String>();
	private JList<String> utteranceList = new JList<String>();
	private ArrayList<PresentationEventsEntity> utterances;
	/**
	 * Replaced by reference in updateUtteranceListSelectedItems; the renderer tests membership
	 * against it on each paint.
	 */
	private ArrayList<PresentationEventsEntity> visibleUtterances = new ArrayList<PresentationEventsEntity>();
	/**
	 * True while the code itself changes the boxes, so the box listeners ignore those events.
	 */
	private boolean updating;

	public SegmentControlPanel(SegmentTemplate template, UtteranceView utteranceView, SignStreamSegmentPanel segmentPanel, PresentationField segmentField)
	{
		this.template = template;
		this.utteranceView = utteranceView;
		this.segmentPanel = segmentPanel;
		utterances = segmentField.getEntities();
		for(SS3TemporalPartition partition: getPartitions())
		{
			partitionBox.addItem(partition.getLabel());
			// Compares by identity to find which partition and tier map to this field; if none
			// does, both labels stay null.
			if(segmentPanel.getDatabaseView().getSegmentField(partition.getLabel(), partition.getGlossWindowSegment().getLabel()) == segmentField)
			{
				partitionLabel = partition.getLabel();
				segmentLabel = partition.getGlossWindowSegment().getLabel();
			}
		}
		showCurrentLabels();
		// Listeners are added after the first fill, so building the boxes cannot start a switch.
		partitionBox.addActionListener(e ->
		{
			if(!updating)
			{
				// Refilling selects the new partition's first tier, since an empty combo box model
				// selects the first item added; the switch then uses that tier.
				fillSegmentBox();
				switchSegment();
			}
		});
		segmentBox.addActionListener(e ->
		{
			if(!updating)
			{
				switchSegment();
			}
		});
		// Labels keep the utterances' order, so a list index is also an index into utterances, as
		// the renderer and selectAndScrollToUtteranceByIndex rely on.
		String[] labels = new String[utterances.size()];
		for(int i = 0; i < labels.length; i++)
		{
			labels[i] = utterances.get(i).getSS3GlossWindowItem().getLabel();
		}
		utteranceList.setListData(labels);
		utteranceList.setCellRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// Entries in view get a pale green background unless selected, so the selection
				// colour wins.
				if(!isSelected && visibleUtterances.contains(utterances.get(index)))
				{
					c.setBackground(new Color(200, 230, 200));
				}
				return c;
			}
		});
		utteranceList.getSelectionModel().addListSelectionListener(new UtteranceListSelectionListener(this));
		JPanel boxes = new JPanel(new GridLayout(2, 1));
		boxes.add(partitionBox);
		boxes.add(segmentBox);
		setLayout(new BorderLayout());
		setBackground(Palette.BACKGROUND_COLOR);
		setPreferredSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LEFT_PANEL_WIDTH, 150));
		add(boxes, BorderLayout.NORTH);
		add(new JScrollPane(utteranceList), BorderLayout.CENTER);
	}

	private ArrayList<SS3TemporalPartition> getPartitions()
	{
		return segmentPanel.getSS3Database().getSS3GlossWindow().getTemporalPartitions();
	}

	private void fillSegmentBox()
	{
		updating = true;
		segmentBox.removeAllItems();
		for(SS3TemporalPartition partition: getPartitions())
		{
			if(partition.getLabel().equals(partitionBox.getSelectedItem()))
			{
				segmentBox.addItem(partition.getGlossWindowSegment().getLabel());
			}
		}
		// Clears the flag itself, so callers that still need it set must set it again.
		updating = false;
	}

	private void showCurrentLabels()
	{
		updating = true;
		partitionBox.setSelectedItem(partitionLabel);
		fillSegmentBox();
		// Set again because fillSegmentBox cleared it; without this, selecting the tier would fire
		// switchSegment.
		updating = true;
		segmentBox.setSelectedItem(segmentLabel);
		updating = false;
	}

	/** Shows the chosen partition and tier in this pane, unless another pane shows them; then the boxes go back. */
	private void switchSegment()
	{
		String partition = (String) partitionBox.getSelectedItem();
		String segment = (String) segmentBox.getSelectedItem();
		// Nothing to do when a box is empty or when the pair is the one already shown.
		if(partition == null || segment == null || (partition.equals(partitionLabel) && segment.equals(segmentLabel)))
		{
			return;
		}
		if(utteranceView.canSwitchThisSegment(template.getSegment(), partition, segment))
		{
			utteranceView.addUtterancePane(template.getSegment(), partition, segment);
			utteranceView.getSegmentTemplate().selectTemplate();
		}
		else
		{
			// Refused: the boxes go back to the stored labels under the updating flag, so no new
			// switch starts.
			showCurrentLabels();
		}
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel()
	{
		return segmentPanel;
	}

	/** Moves the cursor, the movie time and the view to that utterance. */
	public void selectAndScrollToUtteranceByIndex(int index)
	{
		PresentationEventsEntity utterance = utterances.get(index);
		// Uses the utterance's start: the movie seeks there and the slider follows before the view
		// scrolls to its event.
		int time = utterance.getStartTimeInfo().getMovieTime();
		SS3Singleton.getVideoControlManager().getMultipleMovieController().setCurrentTime(time);
		segmentPanel.getSlider().setSliderPositionTime(time);
		segmentPanel.setVisible(utterance.getEvent());
	}

	public Segment getSegment()
	{
		return template.getSegment();
	}

	public String getCurrentPartitionString()
	{
		return partitionLabel;
	}

	public String getCurrentSegmentString()
	{
		return segmentLabel;
	}

	/** Marks the utterances in view. */
	public void updateUtteranceListSelectedItems(ArrayList<PresentationEventsEntity> entities)
	{
		visibleUtterances = entities;
	}

	public void updateUtteranceList()
	{
		utteranceList.repaint();
	}
}
