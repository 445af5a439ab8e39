package edu.bu.signstream.common.util;

/** Static state and sizes shared by the graphic views. */
public class SegmentGraphReprUtil
{
	/**
	 * All four start at -1 until a view assigns them. Being static, they are shared by every view
	 * in the process.
	 */
	public static int utteranceViewVisibleMovieOnset = -1;
	public static int utteranceViewVisibleMovieOffset = -1;
	public static int utteranceMovieTimeOnset = -1;
	public static int utteranceMovieTimeOffset = -1;

	public static final int UTTERANCE_VIEW_LABEL_PANEL_WIDTH = 120;
	public static final int UTTERANCE_VIEW_GRAPH_PANEL_WIDTH = 700;
	public static final int UTTERANCE_VIEW_HEADER_FOOTER_HEIGHT = 40;
	public static final int UTTERANCE_VIEW_LEFT_PANEL_WIDTH = 220;
	/** Height of one drawn field row. */
	public static final int ROW_HEIGHT = 20;
}
