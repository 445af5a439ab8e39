/*
 * Lets the user build a query against an SS3Database, run it through a SearchEngine, list the
 * hits, and show a chosen hit in the main segment panel's utterance view. Button clicks arrive at
 * actionPerformed as numeric action commands. A list selection goes through
 * ResultsListSelectionListener, which saves the view of the result shown until then, records the
 * new index and label, and calls loadSearchResult. View snapshots are kept per result-list index
 * and dropped whenever the list is rebuilt. A snapshot taken at construction backs the
 * return-to-original button, and changing the domain swaps the database, refreshes the query
 * builder and rebuilds the search engine.
 */
package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Entity;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowItem;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Item;
import edu.bu.signstream.grepresentation.reguestsHandler.Manager;
import edu.bu.signstream.grepresentation.reguestsHandler.RequestHandler;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.UtteranceView;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.main.Zoomer;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class SearchPanel extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 1L;

    //fields id's
    private static final String DOMINANT_GLOSS_FIELD_ID  = "10000";

    //search domain
    private JLabel	        searchDomain	= null;

    private JButton	        changeDomainButton	= null;

    //search query builder panel
    private JLabel	        searchQueryBuilderLabel	        = new JLabel("Query Builder: \n");

    /**
     * Its root tree node is the query that the SEARCH command hands to the search engine.
     */
    private SearchQueryBuilderPanel	searchQueryBuilderPanel	= null;

    //search query text panel
    private JLabel	        searchQueryTextLabel	        = new JLabel("Query: \n");

    private JTextArea	        searchQueryTextPanel	= null;

    //search gui buttons
    private JButton	        searchButton	= null;

    private JButton	        returnOriginalState	= null;

    //result panel
    private JList<String>  	        resultsList	                                                = null;

    private JScrollPane	        resultsListScroller	                                        = null;

    private ResultsListSelectionListener	resultsListSelectionListener	= null;

    /**
     * Replaced by a new engine in changeDomain so that queries always run against the current
     * search domain.
     */
    private SearchEngine	searchEngine	= null;

    //initialization stuff
    private SearchSavedState originalSavedState;

    /**
     * Keyed by result-list index, so revisiting a result restores the view it was left in; the
     * indices only mean something for the current list, hence the clear in updateResultPanel.
     */
    private HashMap<Integer, SearchSavedState> searchSavedStates;

    private String	        currentResultVisible	= null;	//label of the visible search result
    /**
     * -1 means no result is shown; saveCurrentState stores nothing in that case.
     */
    private int currentResultIndexVisible = -1; //index of the above result

    //other fields
    private SS3SignStreamApplication application;

    /**
     * The search domain, which can differ from the collection loaded in the main panel; it stays
     * null if the main panel had no database at construction.
     */
    private SS3Database	database;

    /**
     * Action command values: createUI stores them as strings on the buttons and actionPerformed
     * parses them back to switch on them.
     */
    private final int CHANGE_DOMAIN = 10;
    private final int SEARCH        = 20;
    private final int RETURN_ORIGINAL_STATE   = 30;


    /**
     * The database and the original state are taken from the main panel only if it has a database,
     * and the original state only if an utterance is also loaded; otherwise the return button only
     * resets the current-result fields.
     */
    public SearchPanel(SS3SignStreamApplication application) {
        this.application = application;

        if (application.getSignStreamSegmentPanel() != null
                && application.getSignStreamSegmentPanel().getSS3Database() != null) {
            database = application.getSignStreamSegmentPanel().getSS3Database();

            if (application.getSignStreamSegmentPanel().isUtteranceLoaded())
                originalSavedState = application.getSignStreamSegmentPanel().getUtteranceView().saveCurrentState();
        }

        searchEngine = new SearchEngine(database);

        searchSavedStates = new HashMap<Integer, SearchSavedState>();

        createUI();
    }

    private void createUI() {

        // Without a segment panel or a database no widgets are created, so later handlers that
        // touch searchDomain or resultsList would see null fields.
        SignStreamSegmentPanel segmentPanel = this.application.getSignStreamSegmentPanel();
        if (segmentPanel == null || database == null) {
            return;
        }

        //search domain
        searchDomain = new JLabel("Search Domain: " + database.getDirectory());
        changeDomainButton = new JButton("Change Search Domain");
        changeDomainButton.addActionListener(this);
        changeDomainButton.setActionCommand( Integer.toString(CHANGE_DOMAIN) );

        //search query builder panel
        searchQueryBuilderPanel = new SearchQueryBuilderPanel(database);

        //search query text panel - NOT USED AS YET
        searchQueryTextPanel = new JTextArea();

        //search gui buttons
        searchButton = new JButton("Search");
        searchButton.addActionListener(this);
        searchButton.setActionCommand( Integer.toString(SEARCH) );

        returnOriginalState = new JButton("Return To Original State");
        returnOriginalState.addActionListener(this);
        returnOriginalState.setActionCommand( Integer.toString(RETURN_ORIGINAL_STATE) );

        //result panel
        resultsList = new JList<String>();
        resultsListScroller = new JScrollPane(resultsList);
        resultsListScroller.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        resultsListScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        resultsList.setDragEnabled(false);
        // With single selection, the listener's getMaxSelectionIndex is exactly the chosen row.
        resultsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        resultsListSelectionListener = new ResultsListSelectionListener(this, resultsList);
        resultsList.getSelectionModel().addListSelectionListener(
                resultsListSelectionListener);

        // Rows from top to bottom: domain label and button, separator, builder label, builder
        // panel, search and return buttons, results list; the builder's weighty of 0.8 against the
        // list's 0.2 gives it four times the spare height.
        setLayout( new GridBagLayout() );

        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.weightx = 1;
        c.gridwidth = 1;

        //search domain
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        add(searchDomain, c);

        c.gridx = 1;
        c.anchor = GridBagConstraints.NORTHEAST;
        add(changeDomainButton, c);

        //search query builder panel
        c.gridx = 0;
        // From here on, rows span both columns and stretch, until the button row resets fill.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;

        c.gridy++;
        JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
        sep.setPreferredSize( new Dimension(5,5) );
        add(sep, c);

        c.gridy++;
        add(searchQueryBuilderLabel, c);

        c.weighty = 0.8;
        c.gridy++;
        add(searchQueryBuilderPanel, c);

        //search gui buttons
        c.weighty = 0.0;
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        add(searchButton, c);

        c.gridx = 1;
        c.anchor = GridBagConstraints.EAST;
        add(returnOriginalState, c);

        //result panel
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.gridy++;
        c.weighty = 0.2;
        c.anchor = GridBagConstraints.SOUTH;
        c.fill = GridBagConstraints.BOTH;
        add(resultsListScroller, c);


    }

    /**
     * Must run before currentResultIndexVisible changes, so the snapshot is filed under the result
     * it was taken from; with index -1 the snapshot is discarded.
     */
    private void saveCurrentState() {
        UtteranceView utteranceView = application.getSignStreamSegmentPanel().getUtteranceView();
        if (utteranceView == null)
            return;

        SearchSavedState tempState = utteranceView.saveCurrentState();
        if (currentResultIndexVisible > -1)
            searchSavedStates.put(currentResultIndexVisible, tempState);
    }

    /**
     * If the snapshot's database differs from the search domain, changeDomain shows the save
     * prompt and adopts it, and the main panel then closes its videos and reloads that database;
     * the view is restored even when changeDomain returned false and the panel was not reset.
     */
    private void revertToSavedState(SearchSavedState searchSavedState) {
        SignStreamSegmentPanel panel = application.getSignStreamSegmentPanel();

        SS3Database savedStateDatabase = searchSavedState.getDatabase();
        if(!savedStateDatabase.equals(database)) {
            boolean success = changeDomain(savedStateDatabase);
            if(success) {
                panel.closeAllLoadedVideoFiles();
                resetPanelToDatabase(panel, savedStateDatabase);
            }
        }

        UtteranceView utteranceView = panel.getUtteranceView();
        if (utteranceView == null)
            return;

        utteranceView.revertToSavedState(searchSavedState);
    }

    /**
     * Order: reset the main panel to the search database, re-initialise the request handler with
     * that panel, then either restore this index's snapshot or rebuild the view from the result's
     * list entry.
     */
    private void loadSearchResult() {
        SignStreamSegmentPanel panel = application.getSignStreamSegmentPanel();

        // Videos are closed only when the main panel holds another database; the panel is reset
        // either way.
        if (!panel.getSS3Database().equals(database) && database != null) {
            panel.closeAllLoadedVideoFiles();
        }
        resetPanelToDatabase(panel, database);

        UtteranceView utteranceView = panel.getUtteranceView();
        if(utteranceView == null)
            return;

        //initialize the manager
        Manager mngr    = SS3Singleton.getManager();
        RequestHandler handler = mngr.getRequestHandler();
        handler.init(panel);

        // Null for an index with no snapshot, e.g. the first visit to a row after a search.
        SearchSavedState selectedSavedState = this.searchSavedStates.get(currentResultIndexVisible);
        if(selectedSavedState != null) {
            revertToSavedState(selectedSavedState);
            return;
        }

        // The whole list entry string is passed, partition;segment;label prefix and gloss texts
        // included.
        utteranceView.parseSegmentStringAndReloadView(currentResultVisible);

    }

    /**
     * Loads the database into the panel, records the zoomer's pixel-per-time value in it, clears
     * the segments, fills the page for a fixed clip length and converts the zoomer's scale into
     * the integer zoom value the view expects.
     */
    private void resetPanelToDatabase(SignStreamSegmentPanel panel, SS3Database database) {
        //load the database into the panel
        panel.loadDatabase(database);

        //get the width of the UtterancePanel
        double w = panel.getDatabaseView().getVisibleWidth();

        //get the packet duration
        long packetDuration = SS3Singleton.getVideoControlManager().getMultipleMovieController().getPacketDuration();

        int clipDuration = 100000;

        Zoomer zoomer = panel.getZoomer();

        //copy the zoomer's pixelInTimeFrame into the database
        double dbPixelInTimeFrame = zoomer.getCoordinateTimeConvertor().getPixelInTimeFrame();
        // Writes to the parameter, which shadows the field of the same name.
        database.setTemporalPartitionPixelInTimeFrame(dbPixelInTimeFrame);

        double pixelsInTimeFrame = zoomer.getPixelsInTimeFrame();

        double adder=0.02;
        double factor=8.01;
        // Outside the MPEG time scale the zoomer's min..max presentation range maps onto 0..100:
        // min 1, max 5, current 3 gives (3-1)*100/4 = 50.
        if(!zoomer.getCoordinateTimeConvertor().isTimeScaleMPEG()){
            adder= zoomer.getMinPixelInTimeFramePresentation();
            factor=zoomer.getMaxPixelInTimeFramePresentation()-zoomer.getMinPixelInTimeFramePresentation();
        }

        // With the MPEG constants, pixelsInTimeFrame 4.025 gives (4.025-0.02)*100/8.01 = 50; the
        // cast below truncates any fraction.
        double value= ((pixelsInTimeFrame-adder)*100/factor);

        //load an empty array of segments
        panel.loadUtterance( new ArrayList<String>() );

        panel.getZoomer().fillEntireUtterancePage(clipDuration, (int) packetDuration, w);

        if(panel.getUtteranceView() != null)
            panel.getUtteranceView().setZoomInOutValue((int)value);

        panel.getParentFrame().toFront();
    }


    private ArrayList<SS3GlossWindowItem> search(SearchTreeNode searchTreeNode) {
        return searchEngine.search(searchTreeNode);
    }


    /**
     * Returns false only when Save is chosen and no collection node is found, leaving the database
     * unchanged. After saving or declining, the given database is used, or the user opens one; if
     * opening yields null, the current database stays but the label, builder and engine are still
     * refreshed.
     */
    private boolean changeDomain(SS3Database optionalDatabase) {

        //display warning dialog
        String warningDialogText    = "You are about to open a new SignStream collection (in this search window).\n\n"
                + "Do you wish to save the collection currently open in the main\n\n"
                + "SignStream window before proceeding?\n\n";

        String warningTitleText     = "WARNING";

        int optionType              = JOptionPane.YES_NO_OPTION;
        int messageType             = JOptionPane.WARNING_MESSAGE;

        String[] options            = {"Save", "Do Not Save"};
        int defaultOptionIndex      = 1;

        // Pre-set to Do Not Save so a HeadlessException proceeds without saving; closing the
        // dialog returns JOptionPane.CLOSED_OPTION, which is also not 0.
        int result          = defaultOptionIndex;
        try {
            result = JOptionPane.showOptionDialog(this, warningDialogText,
                    warningTitleText, optionType,
                    messageType, null, options, options[defaultOptionIndex]);
        }
        catch (HeadlessException he) {
            SS3SignStreamApplication.logger.log(Level.INFO, he.getMessage());
        }

        if (result == 0) {
            //Save

            Object root = application.getSignStreamSegmentPanel().getDbNavigationPanel().getJTree().getModel().getRoot();
            if (root == null )
                return false;

            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) root;

            //go to the representation node

            DefaultMutableTreeNode node     = null;
            // Picks the root's first child, or that child's first child when its user object is a
            // String, as the node to save.
            if( rootNode.getChildCount() > 0 ) {
                node    = (DefaultMutableTreeNode)rootNode.getChildAt(0);

                if (node.getChildCount() > 0) {
                    DefaultMutableTreeNode dNode = (DefaultMutableTreeNode) node.getChildAt(0);

                    Object uo = dNode.getUserObject();

                    if (uo instanceof String)
                        node = dNode;
                }
            }

            if(node == null) {
                application.confirmationDialog("Save Collection Warning", "Collection not available");
                return false;
            }

            application.saveLoadedDatabase(node);
        }

        if (optionalDatabase != null)
            database = optionalDatabase;
        else {
            SS3Database openedDatabase = application.openDatabaseSS3();
            if (openedDatabase != null)
                database = openedDatabase;
        }

        searchDomain.setText("Search Domain: " + database.getDirectory());

        updateQueryBuilderPanel();

        //update the search engine
        searchEngine = new SearchEngine(database);

        return true;
    }


    public SearchTreeNode getQueryBuilderPanelRootNode() {
        return searchQueryBuilderPanel.getRootSearchTreeNode();
    }

    public void updateQueryBuilderPanel() {
        searchQueryBuilderPanel.updateQuery(database);
    }

    public String getQueryTextPanelText() {
        return searchQueryTextPanel.getText();
    }

    public void updateQueryTextPanel(String text) {
    }


    /**
     * Builds one entry per item as partition;segment;label, two spaces, then each remaining item
     * text followed by a space: labels P, S, U with items Onset, BOOK, Offset give "P;S;U  BOOK ".
     */
    private void updateResultPanel(ArrayList<SS3GlossWindowItem> resultItems) {


        ArrayList<String> utterances = new ArrayList<String>();

        for (int i = 0; i < resultItems.size(); i++) {
            SS3GlossWindowItem item = resultItems.get(i);

            String fieldID = DOMINANT_GLOSS_FIELD_ID;
            String combinedTextLabels = "  ";

            if( item.getSS3StatementField(fieldID) != null ) {
                ArrayList<SS3Entity> ss3Entities = item.getSS3StatementField(fieldID).getSS3Entities();
                for( SS3Entity ss3Entity: ss3Entities ) {
                    ArrayList<SS3Item> entItems = ss3Entity.getItems();
                    for(SS3Item entItem: entItems ) {
                        String text = entItem.getText();
                        if( !text.equals("Onset") && !text.equals("Offset") && !text.equals("Initial Hold") && !text.equals("Final Hold"))
                            combinedTextLabels += entItem.getText() + " ";
                    }
                }
            }


            String temporalPartitionLabel = item.getPartitionLabel();
            String segmentLabel = item.getSegmentLabel();
            String utteranceLabel = item.getLabel();
            String combinedItemLabel = temporalPartitionLabel + ";" + segmentLabel + ";" + utteranceLabel;

            utterances.add( combinedItemLabel + combinedTextLabels );
        }

        // setListData on a JList<String> takes a String[], so the Object[] from toArray is copied
        // into one.
        resultsList.setListData(Arrays.copyOf(utterances.toArray(), utterances.size(), String[].class));

        // Old snapshots are keyed by indices of the replaced list, so they are dropped.
        searchSavedStates.clear();

        // Resetting to -1 makes a later click on any row, row 0 included, count as a change in the
        // listener.
        setCurrentResultVisible(null);
        setCurrentResultIndexVisible(-1);
    }

    private void clearResultPanel() {
        updateResultPanel(new ArrayList<SS3GlossWindowItem>());
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        String str = e.getActionCommand();
        // Every button in this panel sets a numeric command, so parseInt succeeds for them.
        int comm = Integer.parseInt(str);

        switch (comm) {
        case CHANGE_DOMAIN :
            // The results are cleared whatever changeDomain returned.
            changeDomain(null);
            clearResultPanel();
            break;
        case SEARCH :
            updateResultPanel( search(getQueryBuilderPanelRootNode()) );
            break;
        case RETURN_ORIGINAL_STATE :
            if(originalSavedState != null) {
                // Saves the current result's view first so that selecting it again restores it.
                saveCurrentState();
                revertToSavedState(originalSavedState);
                // The resulting empty-selection event is ignored by the listener.
                resultsList.clearSelection();
            }
            setCurrentResultVisible(null);
            setCurrentResultIndexVisible(-1);
            break;
        default :
            break;
        }

    }

    public void setCurrentResultVisible(String currentResultVisible) {
        this.currentResultVisible = currentResultVisible;
    }

    public String getCurrentResultVisible() {
        return currentResultVisible;
    }

    public void setCurrentResultIndexVisible(int currentResultIndexVisible) {
        this.currentResultIndexVisible = currentResultIndexVisible;
    }

    public int getCurrentResultIndexVisible() {
        return currentResultIndexVisible;
    }

    /**
     * Turns a settled selection of a new row into a save-and-load sequence on the panel.
     */
    private class ResultsListSelectionListener implements ListSelectionListener
    {
        private SearchPanel	searchPanel	                                                                = null;
        private JList	resultsList	                                                                = null;

        public ResultsListSelectionListener(SearchPanel searchPanel, JList resultsList)
        {
            this.searchPanel = searchPanel;
            this.resultsList = resultsList;
        }

        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            //accept selection events only when they become effective
            if (e.getValueIsAdjusting())
            {
                return;
            }

            ListSelectionModel resultsListSelectionModel = (ListSelectionModel) e
            .getSource();
            // Empty selections come from clearSelection, e.g. on returning to the original state.
            if (resultsListSelectionModel.isSelectionEmpty())
            {
                return;
            }
            int resultsListIndex = resultsListSelectionModel.getMaxSelectionIndex();
            String resultsListString = (String) resultsList.getModel()
            .getElementAt(resultsListIndex);
            int currentIndexVisible = searchPanel.getCurrentResultIndexVisible();

            //check if the clicked row is already selected
            if (resultsListIndex == currentIndexVisible)
            {
                return;
            }

            // Saving before the index is updated files the old view under the old index; swapping
            // these lines would file it under the new one.
            searchPanel.saveCurrentState();
            searchPanel.setCurrentResultIndexVisible(resultsListIndex);
            searchPanel.setCurrentResultVisible(resultsListString);
            searchPanel.loadSearchResult();

        }

    }



}
