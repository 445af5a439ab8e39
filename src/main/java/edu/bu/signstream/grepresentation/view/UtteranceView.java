package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.SegmentGraphReprUtil;
import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.vo.Palette;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationEventsEntity;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationFieldWrapper;
import edu.bu.signstream.grepresentation.fields.presentation.SegmentFieldWrapper;
import edu.bu.signstream.grepresentation.listener.GlossNRelatedFieldsListener;
import edu.bu.signstream.grepresentation.listener.NonManualFieldsListener;
import edu.bu.signstream.grepresentation.reguestsHandler.Manager;
import edu.bu.signstream.grepresentation.reguestsHandler.RequestHandler;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.ui.panels.search.SearchSavedState;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * This class defines an UtteranceView that is a panel containing a header
 * bar(UtteranceViewHeader), multiple segment templates(SegmentTemplate), and a
 * footer bar (UtteranceViewFooter). These components are set to border layout
 * where UtteranceViewHeader is placed on top, UtteranceViewFooter is placed on
 * bottom, and all the segment templates are placed in between stacking
 * vertically. When the utterance viewer is created, the last segment in the
 * view is selected, and the horizontal scroll bars in all the segment templates
 * and the horizontal scroll bar in the footer share one scroll model.
 * 
 */
public class UtteranceView extends JPanel 
{
	private static final long serialVersionUID = 1L;
	/**
	 * The top view of an utterance viewer
	 */
	private UtteranceViewHeader header = null;

	/**
	 * The footer view of an utterance viewer
	 */
	private UtteranceViewFooter footer = null;
		
	/**
	 * The scroll pane of the bottom view of the last added segment template
	 */
	protected JScrollPane pictureScrollPane;
	
	private JPanel centerPanel = null;
	
	// The list of segments that is populated on utterance viewer
	private ArrayList<Segment> segments;

	// The segment panel that hosts the segments
	private SignStreamSegmentPanel segmentPanel;
	
	// The list of SegmentGraphicRepresentation that is resized with the drawing area
	private ArrayList<SegmentGraphicRepresentation> repList = new ArrayList<SegmentGraphicRepresentation>();
	
	// The list of segment templates thar populates into the view of this utterance viewer
	private ArrayList<SegmentTemplate> templates = new ArrayList<SegmentTemplate>();
	
	private SegmentTemplate template = null;
	
	private NonmanualFieldsView topView = null;
	
	private GlossNRelatedView bottomView = null;
	
	/**
	 * Constructor
	 * 
	 * @param segments
	 * @param segmentPanel
	 */
	public UtteranceView(ArrayList<Segment> segments, SignStreamSegmentPanel segmentPanel) 
	{
		super();
		
		this.segments = segments;
		this.segmentPanel = segmentPanel;
		
		int movieTime = SegmentGraphReprUtil.utteranceMovieTimeOnset;
		
		if(movieTime < 0){
			movieTime = 0;
		}
		
		// Places the movie cursor at the beginning time of the segment, after this step, 
		// the movie cursor will be in sync with the slider of the scroll window
		SS3Singleton.getVideoControlManager()
				   .getMultipleMovieController()
				   .setCurrentTime(movieTime);
		
		// Sets the slider position to the position of the current time after movie controller has
		// changed its current time value
		segmentPanel.getSlider()
					.setSliderPositionTime(movieTime);
		
		int newSliderPosition = segmentPanel.getSlider()
										    .getSliderPosition();
			
		if(newSliderPosition < 0){
			newSliderPosition = 0;
		}
		
		// The point that the scrolling target should be set to
		Point scrollTo = new Point(newSliderPosition, 0);
		
		header = new UtteranceViewHeader(segmentPanel, this);
		
		footer = new UtteranceViewFooter(segmentPanel, this);
			
		BoundedRangeModel tempModel = null;
		   
		repList.clear();
		
		centerPanel = new JPanel();
		
		centerPanel.setLayout(new GridLayout(0, 1));
		
		// Every segment gets a fresh ID before its template is built, because
		// createNewSegmentTemplate stamps that ID onto each field of the segment and
		// getSegmentTemplate later looks templates up by it.
		for (Segment segment: segments)
		{						
			String segmentID = Util.getUniqueNumber();
			
			segment.setID(segmentID);
			
			template = createNewSegmentTemplate(segment, segment.getParentField());
						
			// From the second segment on, both scroll bars of the new template adopt the model
			// already shared by the earlier ones, so every template scrolls together. The first
			// template keeps its own bottom model, and that model becomes the shared one.
			if(tempModel != null){
			  template.getTopView().getJScrollPane().getHorizontalScrollBar().setModel(tempModel);
			  template.getBottomView().getJScrollPane().getHorizontalScrollBar().setModel(tempModel);
			}
					
			// This re-reads the model after it was set. From the second segment on, it is the same
			// shared instance again, so tempModel never changes after the first pass.
			tempModel = template.getBottomView().getJScrollPane().getHorizontalScrollBar().getModel();
					
			template.getTopView().getJScrollPane().getHorizontalScrollBar().setModel(tempModel);
		}
		
		// The template field holds the last template created, so the last segment is the one
		// selected. The selection is deferred to the event queue and runs after the constructor
		// returns and the panel is laid out.
		SwingUtilities.invokeLater(new Runnable(){			
			public void run(){
				if(template != null){
					template.selectTemplate();
				}
			}
		});
		
		// bottomView is the bottom view of the last created template, so pictureScrollPane always
		// follows the last added segment. It stays null when there are no segments, and then
		// setVisible and updateUtteranceLists do nothing.
		if(bottomView != null){
		   pictureScrollPane = bottomView.getJScrollPane();
		}
		
		// The views of all segment templates are scrolled to the x coordinate of the slider point
		scrollRectToVisible(scrollTo);
					
		// tempModel is null only when segments is empty. In that case no listener is attached and
		// the footer keeps its own scroll model.
		if(tempModel != null){
		  tempModel.addChangeListener(new ChangeListener(){
		        public void stateChanged(ChangeEvent e){
		        	  updateUtteranceLists();
		        }
		  });

          // The horizontal scroll bar in footer will display the same viewport as 
		  // other horizontal scroll bars in the segment templates		  
		  footer.getScrollBarView().getJScrollBar().setModel(tempModel);
		}
		
		setLayout(new BorderLayout(0, 0));
		
		add(header, BorderLayout.NORTH);
		
		add(centerPanel, BorderLayout.CENTER);
		
		add(footer, BorderLayout.SOUTH);	
		
		// This runs only after all templates exist, because it walks the templates list.
		expandAllNonmanualFields();
		
		// The drawing areas are sized last, after repList holds both graphic representations of
		// every template.
		updateDrawingsAreaSize();
	}
				
	public NonmanualFieldsView getNonmanualFieldsView()
	{
		return topView;
	}
	
	public GlossNRelatedView getGlossNRelatedView()
	{
		return bottomView;
	}
	
	/**
	 * To return the only segment if the utterance panel hosts only one segment
	 * 
	 * @return
	 */
	public Segment getSegment()
	{
		// This throws if the view was created with an empty segment list or was later emptied.
		return this.segments.get(0);
	}
		
	/**
	 * @param startCoord
	 * @param endCoord
	 */
	public void setVisible(int startCoord, int endCoord)
	{	
		Point scrollTo = null;
	
		Point viewPosition = null;
	 
		Rectangle visibleRect = null;
		
		int x;
	
		if(pictureScrollPane != null)
		{
			try
			{
				JViewport viewport = pictureScrollPane.getViewport();
			    
				visibleRect = viewport.getVisibleRect();
			    
				viewPosition = viewport.getViewPosition();
			 
				int visibleWidth = visibleRect.width;
			 
				int viewStart = viewPosition.x;
				
				int viewEnd = viewStart + visibleWidth;
				
				// If the specified event is already visible
				if((viewStart < startCoord) && (viewEnd > endCoord)){
					return;
				}
				
				int eventWidth = endCoord - startCoord;
				
				if(eventWidth < visibleWidth)
				{
				  int dWidth = visibleWidth - eventWidth;
				  
				  int scrollX = startCoord - (dWidth / 2);
				  
				  if(scrollX < 0){
					scrollX = 0;  
				  }
				
				   // set scroll pane at the middle at the event	
				   scrollTo = new Point(scrollX, 0);
				}
				else
				{
				  int sliderCoord = segmentPanel.getSlider().getSliderPosition();
				  
				  // If the slider is already visible
				  if((viewStart < sliderCoord) && (viewEnd > sliderCoord)){
					return;
				  }
					
				  // This keeps a 30 px margin left of the slider, clamped at 0 so the view never
				  // scrolls to a negative position.
				  if((x = sliderCoord - 30) < 0){
					 x = 0;
				  }
									
				  scrollTo = new Point(x, 0);					
				}
			
			    if(scrollTo != null)
			    {
				   // Call the method defined in utteranceviewer instead of curent swing object
				   scrollRectToVisible(scrollTo);
			    }
									
			}catch(Exception ex){
			   ex.printStackTrace();
			}
		}
	}
	
	/**
	 * This widens every drawing area to the full movie width at the current zoom, plus 0.3 percent
	 * slack. For a screen width of 20000 px, dWidth = 20000 * 3 / 1000 = 60, giving a width of
	 * 20060. Only the width changes; each representation keeps its preferred height.
	 */
	public void updateDrawingsAreaSize()
	{	
	   int duration = segmentPanel.getMultipleMovieController().getMovieDuration();
	 
	   int sw = segmentPanel.getZoomer().getCoordinateTimeConvertor()
			                            .getScreenWidth(duration);
	   int dWidth = sw * 3/1000;
	   		
	   int screenWidth = sw + dWidth;
	   
	   for(SegmentGraphicRepresentation rep: repList)
	   {		 
		  Dimension d = rep.getPreferredSize();
		  
		  Dimension dd = new Dimension(screenWidth, d.height);
		  
		  rep.setPreferredSize(dd);

		  rep.revalidate();		 
	   }
	}
	
	/**
	 * This returns -1 when there is no template or top view, because the null visibleRect throws
	 * inside the try block.
	 */
	public int getWidht()
	{
		try
		{
			Rectangle visibleRect = null;			
			
			if(template != null)
			{
			   if(template.getTopView() != null)
			   {				   
				   visibleRect = template.getTopView().getJScrollPane().getViewport().getVisibleRect();
			   }				   
			}
			
			// A null visibleRect raises a NullPointerException here, which the catch turns into
			// -1.
			return visibleRect.width;
					
		}catch(Exception ex){
		   ex.printStackTrace();
		   return -1;
		}
	}
	
	/**
	 * This throws if no template has been created yet. The value is the position of the shared
	 * horizontal scroll model.
	 */
	public Point getVisiblePoint()
	{
	   JScrollPane sp = template.getBottomView().getJScrollPane();
	    
	   int value = sp.getHorizontalScrollBar().getValue();
			
	   return new Point(value, 0);
	}

	/**
	 * 
	 * @return
	 */
	public int getVisibleMiddlePointTime()
	{
		Rectangle visibleRect = null;
		
		Point viewPosition = null;
	
		try
		{				
			if(template != null)
			{
			   if(template.getTopView() != null)
			   {
				   visibleRect = template.getTopView().getJScrollPane().getViewport().getVisibleRect();
			    
				   viewPosition = template.getTopView().getJScrollPane().getViewport().getViewPosition();					   
			   }				   
			}
			
			int visibleWidth = visibleRect.width;
		 
			// Note this is only the x coordinate of that point
			int viewStart = viewPosition.x;
			
			int middleX = viewStart + visibleWidth/2;					
			
			int time = segmentPanel.getZoomer().getCoordinateTimeConvertor()
					                           .convertCoordinateToTime(middleX);			
			return time;								
			
		}catch(Exception ex){			
			ex.printStackTrace();
			
			return  -1;
		}
	}
	
	/**
	 * 
	 * @param time
	 */
	public void setMidPointTimeVisible(int time)
	{
		int midCoord = segmentPanel.getZoomer().getCoordinateTimeConvertor()
				                               .convertTimeToCoordinate(time);
		
		Rectangle visibleRect = null;
		
		try
		{
			if(template != null)
			{
			   if(template.getTopView() != null)
			   {				   
				   visibleRect = template.getTopView().getJScrollPane().getViewport().getVisibleRect();
			   }				   
			}
			
			int halfVisibleWidth = visibleRect.width/2;
			
			int scrollX = midCoord - halfVisibleWidth;
		
			if(scrollX < 0){
				scrollX = 0;  
			}
			
			// set scroll pane at the middle at the event	
			Point scrollTo = new Point(scrollX, 0);
			
			scrollRectToVisible(scrollTo);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * The result of the last getDistanceToCoord call.
	 */
	int distance = 0;
	/**
	 * This returns coord's offset from the left edge of the view when coord is visible, else -1.
	 * Exceptions are swallowed and -1 is returned.
	 */
	private int getDistanceToCoord(int coord) 
	{
		distance = -1;
		
		Rectangle visibleRect = null;
		
		Point viewPosition = null;
 	    
		try
		{
			if(template != null)
			{
			   if(template.getTopView() != null)
			   {
				   visibleRect = template.getTopView().getJScrollPane().getViewport().getVisibleRect();
				    
			       viewPosition = template.getTopView().getJScrollPane().getViewport().getViewPosition();					   
			   }				   
			}
			
			int visibleWidth = visibleRect.width;
		 
			int viewStart = viewPosition.x;
			
			int viewEnd = viewStart + visibleWidth;
			
			if((viewStart < coord) && (viewEnd > coord)){
				distance = (coord - viewStart);
			}
			
		}catch(Exception ex){
			return distance;
		}
		
		return distance;
	}
	
	public void setZoomInOutValue(int value)
	{
		header.getTimelineView().getUpperLeftCorner().setValue(value);
	}

	private Point scrolledToPoint = null;
	
	public Point getScrolledToPoint()
	{
		return scrolledToPoint;
	}
	
	/**
	 * 
	 * @param zoomValue
	 */
	public synchronized void zoom(int zoomValue)
	{
       if(zoomValue == 0)
       {
		  zoomValue = 1;
       }

	   Point scrollTo = null;
	   
	   int sliderVisibleCoord = getDistanceToCoord(segmentPanel.getSlider().getSliderPosition());
	   
	   Event selectedEvent = segmentPanel.getSelectedEvent();
	   
	   if(selectedEvent != null)
	   {
		   // This offset is taken while the old zoom is still in place. After zooming,
		   // getStartTimeCoordinate reflects the new scale, and subtracting the offset keeps the
		   // event at the same place on screen.
		   int eventVisibleCoord = getDistanceToCoord(selectedEvent.getStartTimeCoordinate());
		   
		   int movieTime = SS3Singleton.getVideoControlManager().getMultipleMovieController().getCurrentTime();
		   
		   segmentPanel.getZoomer().zoom(zoomValue);
		   
		   segmentPanel.getSlider().setSliderPositionTime(movieTime);
		   
		   int scrollX = selectedEvent.getStartTimeCoordinate() - eventVisibleCoord;
		   
		   if(scrollX < 0){
			   scrollX = 0;
		   }
		   
		   scrollTo = new Point(scrollX, 0);
		   
	   }
	   else if(sliderVisibleCoord > -1)
	   {
		   segmentPanel.getZoomer().zoom(zoomValue);
		   
		   int movieTime = SS3Singleton.getVideoControlManager()
					                   .getMultipleMovieController()
					                   .getCurrentTime();

		   segmentPanel.getSlider().setSliderPositionTime(movieTime);
		   
		   int newSliderPosition = segmentPanel.getSlider().getSliderPosition();
			   
		   int scrollX = newSliderPosition - sliderVisibleCoord;
		   
		   if(scrollX < 0){
			   scrollX = 0;
		   }
		   
		   scrollTo = new Point(scrollX, 0);
				   
	   }
	   else
	   {
		  // Without a selected entity the middle of the view is kept. Here the branches resize and
		  // scroll the view themselves and scrollTo stays null.
		  EventsEntity selectedEntity = SS3Singleton.getMediaToolBar(null)
					                                .getSelectedEventsEntity();
		  
		  Event parentEvent = selectedEntity == null ? null : selectedEntity.getParentEntity()
				                            .getEvent();
		  
		  if(parentEvent != null)
		  {
			  segmentPanel.getZoomer().zoom(zoomValue);
			  
			  updateDrawingsAreaSize();
			  
			  setVisible(parentEvent.getStartTimeCoordinate(), parentEvent.getEndTimeCoordinate());			  
		  }
		  else
		  {
		      // The middle time is read before zooming because the coordinate-to-time mapping
		      // changes with the zoom.
		      int midPointTime = getVisibleMiddlePointTime();
		      
			  segmentPanel.getZoomer().zoom(zoomValue);
			  
			  updateDrawingsAreaSize();
			  
			  setMidPointTimeVisible(midPointTime);				  
		  }
		  
		  // The cursor is placed at the new zoom, which also repaints the ruler.
		  segmentPanel.getSlider().setSliderPositionTime(SS3Singleton.getVideoControlManager().getMultipleMovieController().getCurrentTime());
	   }
	   
	   // A non-null scrollTo is recorded only for the event and slider branches. The drawing area
	   // is resized before scrolling so the target coordinate already exists in the wider view.
	   if(scrollTo != null)
	   {
		   scrolledToPoint = scrollTo;
		   
		   updateDrawingsAreaSize();
		   
		   scrollRectToVisible(scrollTo);
		   
		   segmentPanel.repaint();
		   
		   segmentPanel.updateUI();
	   }
	   else{
		   scrolledToPoint = null;
	   }
	}
	
	/**
	 * 
	 * @param coord
	 */
	public void setVisibleCoord(int coord)
	{	
		Point scrollTo = null;
		
		Rectangle visibleRect = null;
		
		Point viewPosition = null;
		
		try
		{
			if(template != null)
			{
			   if(template.getTopView() != null)
			   {				   
				   visibleRect = template.getTopView().getJScrollPane().getViewport().getVisibleRect();					   
				   viewPosition = template.getTopView().getJScrollPane().getViewport().getViewPosition();
			   }				   
			}
			
			int visibleWidth = visibleRect.width;
		 
			// Note this is only the x coordinate of that point
			int viewStart = viewPosition.x;
			
			int viewEnd = viewStart + visibleWidth;

			if((viewStart < coord) && (viewEnd > coord)){
				return;
			}
			
			// The point has no width, so it is centred: for coord 1500 and width 1000, scrollX = 1000.
			int dWidth = visibleWidth;
			
			int scrollX = coord - (dWidth/2);
			
			if(scrollX < 0){
				scrollX = 0;  
			}
			
			scrollTo = new Point(scrollX, 0);
			
			scrollRectToVisible(scrollTo);
			
		}catch(Exception ex){		
			ex.printStackTrace();		
		}
	}
	
	public ArrayList<Segment> getSegments()
	{
		return segments;
	}
	
	public JScrollPane getPictureScrollPane()
	{
		return pictureScrollPane;
	}
	
	/**
	 * This prefers the last template's bottom scroll bar. Because all templates share one model,
	 * any of them reports the same position.
	 */
	public JScrollBar getHorizontalScrollBar()
	{
		if(templates.size() > 0){
		   SegmentTemplate template = templates.get(templates.size() - 1);
		   return template.getBottomView().getJScrollPane().getHorizontalScrollBar();
		}
		else if(pictureScrollPane != null){
		   return pictureScrollPane.getHorizontalScrollBar();
		}
		else{
		   return null;
		}
	}
	
	/**
	 * The earliest start of the segments, -1 when the list is empty; a segment without a start
	 * (-1) drops the starts before it.
	 */
	public int getStartTime()
	{
		int startTime = -1;
		
		int time;
		
		for(Segment segment: segments)
		{
			if((time = segment.getStartTime()) == -1){
				startTime = time;
				continue;
			}
			
			if(startTime == -1 || time < startTime){
			   startTime = time;
			}
		}
		
		return startTime;
	}
	
	/**	 
	 * 
	 * @return
	 */
	public ArrayList<SegmentTemplate> getSegmentTemplates()
	{
		return templates;
	}
	
	/**
	 * 
	 * @param segmentID
	 * @return
	 */
	public SegmentTemplate getSegmentTemplate(String segmentID)
	{
		// With a single template, that template is returned whatever ID is passed, including null.
		if(templates.size() == 1){
			return templates.get(0);
		}
		
		if((segmentID == null) || (segmentID.trim().length() == 0)){
			return null;
		}
			
		for(SegmentTemplate template: templates)
		{			
		   if(segmentID.equals(template.getSegment().getID())){
		      return template;
		   }
		}
		
		return null;
	}
	
	/**
	 * This returns the largest end time. It returns -1 when the list is empty or when the last
	 * segment reports -1, because a -1 end time resets the result.
	 */
	public int getEndTime()
	{
		int endTime = -1;
		
		int time;
		
		for(Segment segment: segments)
		{
			if((time = segment.getEndTime()) == -1){
			   endTime = time;
			   continue;
			}
			
			if(time > endTime){
			   endTime = time;
			}
		}
		
		return endTime;
	}	
	
	/**
	 * 
	 * @param point
	 */
	public void scrollRectToVisible(Point point)
	{
		for(SegmentTemplate template: templates)
		{
		   if(template != null)
		   {
			   if(template.getTopView() != null){
			      template.getTopView().scrollRectToVisible(point);
			   }
			   
			   if(template.getBottomView() != null){
			      template.getBottomView().scrollRectToVisible(point);
			   }
		   }
		}
		
		updateUtteranceLists();
	}
	
	/**
	 * 
	 */
	void expandAllNonmanualFields()
	{
	   for(SegmentTemplate template: templates)
	   {
		   if(template == null) continue;
		   
		   if(template.getTopView() == null) continue;
		   
		   template.getTopView().clickExpandButton();
	   }
	}
	
	/**
	 * 
	 */
	public void updateUtteranceLists()
	{
		if(pictureScrollPane == null){
		   return;
		}
		
		   for(SegmentTemplate template: templates)
		   {		   
			// The cliped viewport of the pane
			Rectangle rect = pictureScrollPane.getViewport().getViewRect();
		    
			// The x coornidate of the left margin of the viewport of the pane
			int minx = (int)rect.getMinX();
		   
		    // The x coordinate of the right margin of the viewport of the pane
		    int maxx = (int)rect.getMaxX();
		    
		    int beginTime = segmentPanel.getZoomer()
			                            .getCoordinateTimeConvertor()
			                            .convertCoordinateToTime(minx);
		    
		    int endTime = segmentPanel.getZoomer()
			                          .getCoordinateTimeConvertor()
			                          .convertCoordinateToTime(maxx);
		    if(beginTime != endTime)
		    {
		        SegmentGraphReprUtil.utteranceViewVisibleMovieOnset = beginTime;
		        
		        SegmentGraphReprUtil.utteranceViewVisibleMovieOffset = endTime;
		    }
		    
		    ArrayList<PresentationEventsEntity> entities = template.getSegment()
		    		                                               .getParentField()
		    		                                               .getEntitiesBetween(beginTime, endTime, false);
		    		    
		
		    template.getSegmentControlPanel().updateUtteranceListSelectedItems(entities);
		    
		    template.getSegmentControlPanel().updateUtteranceList();
		}
	}
	
	public Dimension getViewportPreferredSize()
	{			
		JViewport vp = pictureScrollPane.getViewport();
	    
		return vp.getPreferredSize();
	}
	
	public int getVisibleWidth() 
	{
		if(pictureScrollPane == null){
			return -1;
		}
		
		JViewport vp = pictureScrollPane.getViewport();
	    
	    Dimension d = vp.getExtentSize();
	    
		return d.width;
	}
	
	/**
	 * @return the segment panel
	 */
	public SignStreamSegmentPanel getSignStreamSegmentPanel()
	{
		return segmentPanel;
	}
	
	public ArrayList<SegmentGraphicRepresentation> getSegmentGraphicRep()
	{
		return repList;
	}
	
	public SegmentTemplate getSegmentTemplate()
	{
		return template;
	}
	
	/**
	 * This rebuilds the centre panel in templates order, so it must run after every reorder or
	 * removal. The selected template's control panel is drawn darker.
	 */
	public void renderSegmentTemplatePanes() 
	{
		centerPanel.removeAll();
		
		for(SegmentTemplate st: templates)
		{
			if(st.isSelected()){
				st.getSegmentControlPanel().setBackground(Palette.BACKGROUND_COLOR.darker());
			}
			else{
				st.getSegmentControlPanel().setBackground(Palette.BACKGROUND_COLOR);
			}
			
			centerPanel.add(st);
		}

		revalidate();
		
		repaint();
		
		segmentPanel.revalidate();
		
		segmentPanel.repaint();
	}
	
	/**
	 * Unselects all segment templates
	 */
	public void unselectAllSegmentTemplates()
	{
		for(SegmentTemplate st: templates)
		{
			st.unselect();
		}
		
	}
	
	/**
	 * @return the currently selected SegmentTemplate instance
	 */
	public SegmentTemplate getSelectedSegmentTemplate()
	{	
		for(SegmentTemplate st: templates)
		{
			if(st.isSelected()){
				return st;
			}
		}
		
		return null;
	}

	/**
	 * Removes the segment and panel that is currently selected
	 */
	public void removeSelectedPane() 
	{	
		// The loaded database is updated before the template and segment are dropped.
		SegmentTemplate selectedSegmentTemplate = getSelectedSegmentTemplate();
		
		if(selectedSegmentTemplate == null)
		{
			return;
		}
		
		segmentPanel.updateLoadedDatabase();
		
		this.templates.remove(selectedSegmentTemplate);
		
		Segment selectedSegment = selectedSegmentTemplate.getSegment();
		
		this.segments.remove(selectedSegment);
		
		renderSegmentTemplatePanes();
	}
	
	/**
	 * Moves the currently selected pane up by one position
	 */
	public void moveSelectedPaneUp() 
	{	
		// When nothing is selected, moveFrom stays 0 and the method returns without changing
		// anything.
		int moveTo = 0;
		int moveFrom = 0;
		
		for(int i=0; i < templates.size(); i++)
		{
			if(templates.get(i).isSelected())
			{
				moveFrom = i;
				moveTo = i - 1;
				break;
			}
		}
		
		// If the selected segment template is already the first one, we simply do nothing
		if(moveFrom == 0)
		{
			return;
		}
		
		SegmentTemplate selectedTemplate = templates.get(moveFrom);	
		SegmentTemplate previousTemplate = templates.get(moveTo);
		
		templates.set(moveFrom, previousTemplate);
		templates.set(moveTo, selectedTemplate);		
		renderSegmentTemplatePanes();
	}
	
	/**
	 * Moves the currently selected pane down by one position
	 */
	public void moveSelectedPaneDown() 
	{	
		// When nothing is selected, moveFrom stays 0. With two or more templates this then swaps
		// the first template with the second.
		int moveTo = 0;
		int moveFrom = 0;
		
		for(int i=0; i < templates.size(); i++)
		{
			if(templates.get(i).isSelected())
			{
				moveFrom = i;
				moveTo = i + 1;
				break;
			}
		}
		
		// If the current selected segment is already the last segment in the view
		if(moveFrom == (templates.size()- 1))
		{
			return;
		}
		
		SegmentTemplate selectedTemplate = templates.get(moveFrom);
		SegmentTemplate nextTemplate = templates.get(moveTo);
		templates.set(moveFrom, nextTemplate);
		templates.set(moveTo, selectedTemplate);		
		renderSegmentTemplatePanes();
	}

	public UtteranceViewHeader getHeader() 
	{
		return this.header;
	}
	
	public UtteranceViewFooter getFooter()
	{
		return this.footer;
	}


	/**
	 * Returns true if no other segment template shares the given T/P and S/T labels.
	 * @param switchingSegment
	 * @param temporalPartitionLabel
	 * @param segmentTierWithParticipantLabel
	 * @return
	 */
	public boolean canSwitchThisSegment(Segment switchingSegment, String temporalPartitionLabel, String segmentTierWithParticipantLabel)
	{	
		String segmentTierLabel = segmentTierWithParticipantLabel;
		
		int index = segmentTierWithParticipantLabel.indexOf(":");

		if(index != -1){
			segmentTierLabel = segmentTierWithParticipantLabel.substring(index+1);
		}
		
		for(SegmentTemplate template: templates)
		{
			SegmentControlPanel scp = template.getSegmentControlPanel();
			
			// We want to ensure the panel we are checking does not contain
			// its own info
			if(scp.getSegment().equals(switchingSegment)){
				continue;
			}
			
			String tpLabel = scp.getCurrentPartitionString();
			String stLabel = scp.getCurrentSegmentString();
			
			index = scp.getCurrentSegmentString().indexOf(":");
			
			if(index != -1)
			{
				stLabel = scp.getCurrentSegmentString().substring(index+1);
			}
			
			if(tpLabel.equals(temporalPartitionLabel) && stLabel.equals(segmentTierLabel)){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Allows the caller to add a new utterance panel to the UtteranceView object's utterance viewer
	 * panes list and add the same utterance to the segmentPanel.
	 */
	public void addUtterancePane(Segment segmentToRemove, String temporalPartitionName, String segmentTierName)
	{	
		ArrayList<FieldWrapper> databaseViewWrappers = segmentPanel.getDatabaseView()
		                                                           .getSegmentGraphicRepresentation()
		                                                           .getFieldWrappersCollection()
		                                                           .getWrappers();

		///////////////////////////////////////////////////////
		// Find the partition we wish to copy segments from ///
		///////////////////////////////////////////////////////

	
		PresentationFieldWrapper partFldWrapper = null;

		SegmentFieldWrapper segFldWrapper = null;

		PresentationField segFld = null;

		// Loop through the database fields
		for(FieldWrapper wrapper: databaseViewWrappers)
		{	
			// If there is a field with name matching the partition name 
			// and the wrapper is a PresentationFieldWrapper
			if(wrapper.getField().getName().equals(temporalPartitionName) && wrapper instanceof PresentationFieldWrapper)
			{		
				// We found it
				partFldWrapper = (PresentationFieldWrapper)wrapper;

				// Now loop through that partition's segment field wrappers to grab the one whose
				// name equals the segment tier name
				for(SegmentFieldWrapper segmentWrapper: partFldWrapper.getSegmentsFieldWrappers())
				{
					// We found the field we seek
					if(segmentWrapper.getField().getName().equals(segmentTierName))
					{	
						segFldWrapper = segmentWrapper;
						segFld = (PresentationField)segmentWrapper.getField();
						break;
					}					
				}
			}				
		}

		////////////////////////////

		if(segFldWrapper == null)
		{
			System.out.println("There was no field found with name " + segmentTierName);
			return;	
		}

		/////////////////////////////////////////
		// We have the correct field wrapper  //
		// so copy segments from it				
		/////////////////////////////////////////

		// Get the entites from the components version of that field
		ArrayList<PresentationEventsEntity> eventsEntitiesToLoad = segFld.getEntities();

		// Create a new list to hold the SS3GlossWindowItems of the found entities. That list will be
		// passed to a function that will create a BIG Segment from the list of SS3Glosswindowitems
		ArrayList<SS3GlossWindowItem> surroundingItems = new ArrayList<SS3GlossWindowItem>();

		// Iterate over all the entities
		for(PresentationEventsEntity entity: eventsEntitiesToLoad)
		{
			// Each relevant entity will have a SS3GLossWindowItem in it. We want to add it to our
			// list of SS3GLossWindowItems that is passed to the function that will make the big
			// segment
			surroundingItems.add(entity.getSS3GlossWindowItem());	
		}

		
		// The database is updated before the old segment is removed and the new one is built.
		segmentPanel.updateLoadedDatabase();
		
		int indexOfRemovedSegment = removeSegment(segmentToRemove);	
		
		SS3Singleton.getMediaToolBar(null).setPlayButtonLabel("Play Utterance");
		
		Manager mngr = SS3Singleton.getManager();
		
		RequestHandler handler = mngr.getRequestHandler();
		
		Segment newSegment = null;
		
		if(indexOfRemovedSegment != -1){
		   newSegment = handler.convertMultipleItemsAndAddToSegmentPanelAtIndex(surroundingItems, segFld, indexOfRemovedSegment);
		}
		else{
		   newSegment = handler.convertMultipleItemsAndAddToSegmentPanel(surroundingItems, segFld);
		}
		
		String segmentID = Util.getUniqueNumber();
		
		newSegment.setID(segmentID);
		
		template = createNewSegmentTemplate(newSegment, segFld);		
		
		if(bottomView != null)
		{
		   pictureScrollPane = bottomView.getJScrollPane();
		}
		
		// The new template joins the footer's model, which is the one all templates share.
		template.getTopView().getJScrollPane()
		                     .getHorizontalScrollBar()
		                     .setModel(footer.getScrollBarView().getJScrollBar().getModel());
		template.getBottomView().getJScrollPane()
		                        .getHorizontalScrollBar()
		                        .setModel(footer.getScrollBarView().getJScrollBar().getModel());
		
		// Each call adds one more listener to the shared model, so updateUtteranceLists runs once
		// per listener on every scroll.
		footer.getScrollBarView()
			  .getJScrollBar()
			  .getModel()
			  .addChangeListener(new ChangeListener(){		  
			     public void stateChanged(ChangeEvent e){
			     	 updateUtteranceLists();
			     }			     	 
			  });
		
		int visibleMovieCoord = segmentPanel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(SegmentGraphReprUtil.utteranceViewVisibleMovieOnset);
		
		// The point that the scrolling target should be set to
		Point scrollTo = new Point(visibleMovieCoord, 0);
		
		// Scrolling to the last visible onset is deferred until the new template has been laid
		// out.
		SwingUtilities.invokeLater(new Runnable(){			
			public void run(){
				scrollRectToVisible(scrollTo);
			}
		});
		
		updateDrawingsAreaSize();
	}
	
	 /**
	 * 
	 * @param segment
	 * @param segFld
	 * @return
	 */
	private SegmentTemplate createNewSegmentTemplate(Segment segment, PresentationField segFld)
	 {			
	    // This also overwrites the template, topView and bottomView fields, so they always refer
	    // to the newest template.
	    template = new SegmentTemplate(segment, this, segmentPanel, segFld);			 
		templates.add(template);			
		centerPanel.add(template);
		
		ArrayList<FieldWrapper> wrappers = segment.getFieldWrappersCollection()
		                                          .getWrappers();
		
		for(FieldWrapper wrapper: wrappers)
		{
		    wrapper.getField().setSegmentID(segment.getID());
		}
		
	    // Every mouse listener on the segment panel is removed. Mouse handling goes to the new top
	    // and bottom representations instead.
	    MouseListener[] mouseListeners = segmentPanel.getMouseListeners();
		for(int i=0; i < mouseListeners.length; i++){
			segmentPanel.removeMouseListener(mouseListeners[i]);
		}
				
		MouseMotionListener[] mouseMotionListeners = segmentPanel.getMouseMotionListeners();
		for(int i=0; i < mouseMotionListeners.length; i++){
			segmentPanel.removeMouseMotionListener(mouseMotionListeners[i]);
		}			
		
		topView = template.getTopView();
		bottomView = template.getBottomView();
		
		SegmentGraphicRepresentation topRep = topView.getSegmentGraphicRep();					
		SegmentGraphicRepresentation bottomRep = bottomView.getSegmentGraphicRep();
		repList.add(topRep);
		repList.add(bottomRep);
			    		 
	    NonManualFieldsListener nmListener = new NonManualFieldsListener(segmentPanel, 
				   												      topRep, 
				   												      bottomRep,
				   												      topView.getLabelView(),
				   												      bottomView.getLabelView());
	    topRep.addMouseListener(nmListener);
	    topRep.addMouseMotionListener(nmListener);

	    GlossNRelatedFieldsListener glsListener = new GlossNRelatedFieldsListener(segmentPanel,
				   										  							topRep,
				   										  							bottomRep,
				   										  							topView.getLabelView(), 
				   										  							bottomView.getLabelView());
	    bottomRep.addMouseListener(glsListener);
	    bottomRep.addMouseMotionListener(glsListener);
	    	    
	    return template;
	 }
	 
	 /**
	  * 
	  * @param segmentToRemove
	  * @return
	  */
	 public int removeSegment(Segment segmentToRemove) 
	 {	
		 int indexOfSegmentToRemove = -1;
		 
		 ArrayList<Segment> segments = segmentPanel.getSegments();

		 for(int i=0; i < segments.size(); i++)
		 {
			 Segment segment = segments.get(i);
			 
			 if(segment.equals(segmentToRemove))
			 {
				indexOfSegmentToRemove = i;
			 }
		 }

		 if(indexOfSegmentToRemove != -1)
		 {
			  segments.remove(indexOfSegmentToRemove);
			  SegmentTemplate templateToRemove = getSegmentTemplate(segmentToRemove.getID());
			  
			  if(templateToRemove != null)
			  {
				  // We also need to remove it from our Segment Templates list
				  templates.remove(templateToRemove);
				  
				  // And finally from the actual panel
				  centerPanel.remove(templateToRemove);
			  }
		 }
		
		 return indexOfSegmentToRemove;
	 }

	 /**
	  * Save the current state of the UtteranceView object to 'seed' future searches
	  */
	 public SearchSavedState saveCurrentState()
	 {
		 SS3Database database = segmentPanel.getSS3Database();
		 
		 int visibleOnsetTime = SegmentGraphReprUtil.utteranceViewVisibleMovieOnset;
		 int sliderPosition = segmentPanel.getSlider().getSliderPosition();
	
		 int zoomValue = segmentPanel.getZoomer().getSliderPosition();
		 
		 ArrayList<String> segmentsList = new ArrayList<String>();
		 
		 for(SegmentTemplate template: templates)
		 {
			 SegmentControlPanel scp = template.getSegmentControlPanel();
			 
			 String tpLabel = scp.getCurrentPartitionString();
			 String stLabel = scp.getCurrentSegmentString();
			 
			 int index = scp.getCurrentSegmentString().indexOf(":");
			 
			 if(index != -1)
			 {
				 stLabel = scp.getCurrentSegmentString().substring(index+1);
			 }
			 
			 // Each entry has the form partition;tier, the format that revertToSavedState splits
			 // on ';'. A label containing ';' would split wrongly.
			 String combinedLabel = tpLabel + ";" + stLabel;
			 
			 segmentsList.add(combinedLabel);
		 }
		 
		 return new SearchSavedState(database, segmentsList, visibleOnsetTime, sliderPosition, zoomValue);
	 }
	 
	 /**
	  * Revert the UtteranceView to a saved state so that we can display the results of a new search
	  * @param searchSavedState
	  */
	 public void revertToSavedState(SearchSavedState searchSavedState)
	 {  
		 // Remove all segment templates from the panel
		 centerPanel.removeAll();
		
		 // Clear the current segment containers
		 templates.clear();
		 segments.clear();
		 
		 // The saved zoom is applied first, since the slider is restored as a raw coordinate of
		 // that zoom.
		 int visibleOnsetTime = searchSavedState.getVisibleOnsetTime();
		 int sliderPosition = searchSavedState.getSliderPosition();

		 setZoomInOutValue(searchSavedState.getZoomerValue());
		 
		 ArrayList<String> segmentsList = searchSavedState.getSegmentsList();
		 
		 for(String segmentString: segmentsList)
		 {
			 StringTokenizer tokSemicolon = new StringTokenizer(segmentString, ";");
			 
			 // Each entry must contain two ';'-separated tokens, or nextToken throws
			 // NoSuchElementException.
			 String partitionLabel = tokSemicolon.nextToken();
			 String segmentLabel = tokSemicolon.nextToken();
			 
			 addUtterancePane(null, partitionLabel, segmentLabel);
		 }
		
		 int visibleOnsetCoord = this.segmentPanel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(visibleOnsetTime);
			
		 // The point that the scrolling target should be set to
		 Point scrollTo = new Point(visibleOnsetCoord, 0);
		 
		 // The scroll is deferred so it runs after the rebuilt templates have been laid out.
		 SwingUtilities.invokeLater(new Runnable(){			
				public void run(){
					scrollRectToVisible(scrollTo);
				}
		 });
		 
		 segmentPanel.getSlider().setSliderPositionCoord(sliderPosition);
		 
		 int currentMovieTime = segmentPanel.getZoomer()
		                                    .getCoordinateTimeConvertor()
				                            .convertCoordinateToTime(sliderPosition);
		 
		 SS3Singleton.getVideoControlManager().getMultipleMovieController().setCurrentTime(currentMovieTime);
	}

	 /**
	  * Removes all segment templates and adds an utterance pane for the temporal partition
	  * label and segment tier label given in the string. Then the utterance whose label
	  * is given in the string is looked up, and the slider, the movie cursor and the view
	  * are moved to its start.
	  * 
	  * @param str
	  */
	public void parseSegmentStringAndReloadView(String str) 
	 {	
		 // Remove all current gui components
		 centerPanel.removeAll();
		
		 // Clear out the segment templates
		 templates.clear();
		 segments.clear();
		 
		 // The string must hold at least three ';'-separated tokens: the partition, the tier, and
		 // the utterance label followed by glosses separated by spaces. Only the first
		 // space-separated word is used as the label. If the tier is not found, template still
		 // points at the previous template.
		 StringTokenizer tokSemicolon = new StringTokenizer(str, ";");
		 
		 String partitionLabel = tokSemicolon.nextToken();
		 String segmentLabel = tokSemicolon.nextToken();
		 
		 addUtterancePane(null, partitionLabel, segmentLabel);
		 
		 String utteranceLabelAndGlosses = tokSemicolon.nextToken();	
		 
		 StringTokenizer tokSpace = new StringTokenizer(utteranceLabelAndGlosses, " ");
		 
		 String utteranceLabel = tokSpace.nextToken();
		 
		 ArrayList<PresentationEventsEntity> utterances = template.getSegment().getParentField().getEntities();
 
		 for(PresentationEventsEntity utterance: utterances)
		 {
			 SS3GlossWindowItem item = utterance.getEvent().getSS3GlossWindowItem();
			 
			 // Only the first utterance whose label matches is used. When nothing matches, the
			 // slider and movie stay where they were.
			 if(item.getLabel().equals(utteranceLabel))
			 {									
					int itemStartTime = item.getStartTimeInfo().getMovieTime();
					int itemStartCoord = segmentPanel.getZoomer().getCoordinateTimeConvertor().convertTimeToCoordinate(itemStartTime);
				
					// Move the video cursor and slider point to the start of the utterance
					segmentPanel.getSlider().setSliderPositionCoord(itemStartCoord);
					SS3Singleton.getVideoControlManager().getMultipleMovieController().setCurrentTime(itemStartTime);
						
					// The point that the scrolling target should be set to
					Point scrollTo = new Point(itemStartCoord, 0);
					
					SwingUtilities.invokeLater(new Runnable(){			
						public void run(){
					        scrollRectToVisible(scrollTo);
						}
					});
					
					break;
			 }						
		 }							
	  }
}
