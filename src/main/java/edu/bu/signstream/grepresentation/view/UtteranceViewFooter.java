/*
 * Lays out the footer row under the utterance view. On the left is a fixed-size panel with New,
 * Remove, Up and Dn buttons, and each button has its own listener that acts on the given
 * UtteranceView. On the right is a ScrollBarView as wide as the label and graph panels together.
 * Everything is built in the constructor, and only the ScrollBarView is exposed afterwards.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.common.util.UserInterfaceUtil;
import edu.bu.signstream.common.util.vo.Palette;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class UtteranceViewFooter extends JPanel
{
	private static final long serialVersionUID = 1L;

	private SignStreamSegmentPanel segmentPanel;
	private UtteranceView utteranceView;
	private JPanel buttonPanel;
	private JButton newPaneButton, removePaneButton, movePaneUpButton, movePaneDownButton;
	private ScrollBarView barView;
	
	public UtteranceViewFooter(SignStreamSegmentPanel segmentPanel, UtteranceView utteranceView)
	{
		this.segmentPanel = segmentPanel;
		this.utteranceView = utteranceView;
		
		this.buttonPanel = new JPanel();
		this.buttonPanel.setAlignmentX(Box.CENTER_ALIGNMENT);
		this.buttonPanel.setBackground(Palette.BACKGROUND_COLOR);		
		// Preferred, minimum and maximum sizes are all the same, so the X-axis BoxLayout keeps the
		// button column at the left panel width and gives the remaining space to the scroll bar
		// view.
		this.buttonPanel.setPreferredSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LEFT_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		this.buttonPanel.setMinimumSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LEFT_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		this.buttonPanel.setMaximumSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LEFT_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		
		String newPaneButtonText = "New";
	    String removePaneButtonText = "Remove";
	    String movePaneUpButtonText = "Up";
	    String movePaneDownButtonText = "Dn";
	    
		this.newPaneButton = new JButton(newPaneButtonText);
		// Each button gets a separate listener bound to the same UtteranceView, so adding,
		// removing and reordering panes happens in those listeners and not in the footer.
		this.newPaneButton.addActionListener(new NewPaneListener(utteranceView));
		UserInterfaceUtil.setButtonsLNF(this.newPaneButton);
		
		this.removePaneButton = new JButton(removePaneButtonText);
		this.removePaneButton.addActionListener(new RemovePaneListener(utteranceView));
		UserInterfaceUtil.setButtonsLNF(this.removePaneButton);
		
		this.movePaneUpButton = new JButton(movePaneUpButtonText);
		this.movePaneUpButton.addActionListener(new MovePaneUpListener(utteranceView));
		UserInterfaceUtil.setButtonsLNF(this.movePaneUpButton);
		
		this.movePaneDownButton = new JButton(movePaneDownButtonText);
		this.movePaneDownButton.addActionListener(new MovePaneDownListener(utteranceView));
		UserInterfaceUtil.setButtonsLNF(this.movePaneDownButton);
		
		// The width is the label panel width plus the graph panel width, the same span the header
		// gives its TimelineView, so the footer bar lines up under the timeline.
		this.barView = new ScrollBarView(segmentPanel);
		this.barView.setPreferredSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LABEL_PANEL_WIDTH + SegmentGraphReprUtil.UTTERANCE_VIEW_GRAPH_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		this.barView.setMaximumSize(new Dimension(SegmentGraphReprUtil.UTTERANCE_VIEW_LABEL_PANEL_WIDTH + SegmentGraphReprUtil.UTTERANCE_VIEW_GRAPH_PANEL_WIDTH, SegmentGraphReprUtil.UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT));
		
		// Children are added left to right: the button panel first, then the scroll bar view.
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		this.buttonPanel.add(this.newPaneButton);
		this.buttonPanel.add(this.removePaneButton);
		this.buttonPanel.add(this.movePaneUpButton);
		this.buttonPanel.add(this.movePaneDownButton);
		
		this.add(this.buttonPanel);
		this.add(this.barView);
	}
	
	public ScrollBarView getScrollBarView()
	{
		return this.barView;
	}
}
