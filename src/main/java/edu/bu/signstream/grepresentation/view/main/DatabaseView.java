/*
 * Builds the collection-wide view, with one row per temporal partition followed by its tier row of
 * utterances. A double-click on a tier utterance loads it into the utterance view. The drawn width
 * comes from the shared zoomer on every layout, so zoom changes resize the scroll area. The view
 * also finds tier fields by label so the panel can build utterances from them.
 */
package edu.bu.signstream.grepresentation.view.main;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.FieldWrappersCollection;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationEventsEntity;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationFieldWrapper;
import edu.bu.signstream.grepresentation.fields.presentation.SegmentFieldWrapper;
import edu.bu.signstream.grepresentation.view.GlossNRelatedLabelView;
import edu.bu.signstream.grepresentation.view.SegmentGraphicRepresentation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The whole collection drawn: a row per temporal partition, each with its segment tier row of utterances. */
public class DatabaseView extends JPanel
{
	private static final long serialVersionUID = 1L;
	private SignStreamSegmentPanel segmentPanel;
	private SegmentGraphicRepresentation rep;
	private JScrollPane scrollPane;
	/** The duration drawn: the movie's, else the latest utterance end. */
	private int duration;

	public DatabaseView(SignStreamSegmentPanel segmentPanel, SS3Database database)
	{
		this.segmentPanel = segmentPanel;
		// Starts from the movie duration and is raised at each item end, so no utterance lies past
		// the drawn width.
		duration = database.getMovieDuration();
		CoordinateTimeConvertor convertor = segmentPanel.getZoomer().getCoordinateTimeConvertor();
		FieldWrappersCollection wrappers = new FieldWrappersCollection();
		for(SS3TemporalPartition partition: database.getSS3GlossWindow().getTemporalPartitions())
		{
			PresentationFieldWrapper partitionWrapper = new PresentationFieldWrapper(new PresentationField(partition.getLabel(), segmentPanel));
			PresentationField tier = new PresentationField(partition.getGlossWindowSegment().getLabel(), segmentPanel);
			for(SS3GlossWindowItem item: partition.getGlossWindowSegment().getSS3GlossWindowItems())
			{
				// Each gloss window item becomes an event entity built with the shared convertor,
				// which places it at the current zoom.
				tier.getEventsEntities().add(new PresentationEventsEntity(new Event(item.getStartTimeInfo(), item.getEndTimeInfo(), item, convertor)));
				duration = Math.max(duration, item.getEndTimeInfo().getMovieTime());
			}
			SegmentFieldWrapper tierWrapper = new SegmentFieldWrapper(tier);
			// Registering the tier under its partition wrapper lets getSegmentField find it by
			// partition and tier label.
			partitionWrapper.getSegmentsFieldWrappers().add(tierWrapper);
			// The flat list holds each partition wrapper followed by its tier wrapper, and the row
			// header is built from the same list.
			wrappers.getWrappers().add(partitionWrapper);
			wrappers.getWrappers().add(tierWrapper);
		}
		rep = new SegmentGraphicRepresentation(wrappers, segmentPanel)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize()
			{
				// The width is recomputed from the current zoom on every layout; only the height
				// comes from the superclass.
				return new Dimension(getDrawnWidth(), super.getPreferredSize().height);
			}
		};
		rep.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Only double-clicks open an utterance; the row is picked by y and the event by x.
				if(e.getClickCount() == 2)
				{
					openUtterance(rep.getWrapperAt(e.getY()), e.getX());
				}
			}
		});
		scrollPane = new JScrollPane(rep);
		scrollPane.setRowHeaderView(new GlossNRelatedLabelView(wrappers));
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	private int getDrawnWidth()
	{
		// For example, duration 60060 with packet 1001 and scale 2 gives a width of 120 pixels.
		return segmentPanel.getZoomer().getCoordinateTimeConvertor().getScreenWidth(duration);
	}

	/** Opens the utterance under x of a tier row in the utterance view. */
	private void openUtterance(FieldWrapper wrapper, int x)
	{
		// Partition rows hold no utterances, and a null wrapper also fails this test.
		if(!(wrapper instanceof SegmentFieldWrapper))
		{
			return;
		}
		// Returns null when no event lies under x, so clicks between utterances do nothing.
		EventsEntity entity = wrapper.getField().getEventAt(x);
		if(entity == null)
		{
			return;
		}
		// Every entity this view added to a tier is a PresentationEventsEntity, which is what
		// makes this cast hold.
		SS3GlossWindowItem item = ((PresentationEventsEntity) entity).getSS3GlossWindowItem();
		// The shared onset and offset are set before loadUtterance is called.
		SegmentGraphReprUtil.utteranceMovieTimeOnset = item.getStartTimeInfo().getMovieTime();
		SegmentGraphReprUtil.utteranceMovieTimeOffset = item.getEndTimeInfo().getMovieTime();
		ArrayList<String> segments = new ArrayList<String>();
		// loadUtterance splits on ";", so the labels must not contain it.
		segments.add(item.getPartitionLabel() + ";" + item.getSegmentLabel());
		segmentPanel.loadUtterance(segments);
	}

	/** The visible width, laying the panel out first when it has not been yet. */
	public int getVisibleWidth()
	{
		// Before the first layout the viewport has no width, so the whole panel is laid out to get
		// one.
		if(scrollPane.getViewport().getWidth() <= 0)
		{
			segmentPanel.validate();
		}
		int width = scrollPane.getViewport().getExtentSize().width;
		// Falls back to the default graph width when the viewport still has no extent.
		return width > 0 ? width : SegmentGraphReprUtil.UTTERANCE_VIEW_GRAPH_PANEL_WIDTH;
	}

	public SegmentGraphicRepresentation getSegmentGraphicRepresentation()
	{
		return rep;
	}

	/** The tier field of that partition and tier, or null. */
	public PresentationField getSegmentField(String partitionLabel, String segmentLabel)
	{
		// Returns the first matching pair, or null when either label is missing.
		for(FieldWrapper wrapper: rep.getFieldWrappersCollection().getWrappers())
		{
			if(wrapper instanceof PresentationFieldWrapper && wrapper.getField().getName().equals(partitionLabel))
			{
				for(SegmentFieldWrapper tier: ((PresentationFieldWrapper) wrapper).getSegmentsFieldWrappers())
				{
					if(tier.getField().getName().equals(segmentLabel))
					{
						return (PresentationField) tier.getField();
					}
				}
			}
		}
		return null;
	}

	/** The drawn duration. */
	public int getDuration()
	{
		return duration;
	}
}
