/*
 * Holds a snapshot of an utterance view: its database, segment strings, visible onset, slider
 * position and zoom value. The search panel obtains snapshots from the view's saveCurrentState and
 * passes them back to revertToSavedState.
 */
package edu.bu.signstream.ui.panels.search;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;

import java.util.ArrayList;

public class SearchSavedState
{
    /**
     * Compared with the search domain on restore to decide whether the domain must change.
     */
    SS3Database database;
    ArrayList<String> segmentsList;
    int visibleOnsetTime;
    int sliderPosition;
    int zoomerValue;


    public SearchSavedState(SS3Database database, ArrayList<String> segmentsList,
            int visibleOnsetTime, int sliderPosition, int zoomerValue)
    {
        this.database = database;
        // Kept by reference, so later changes to the passed list show up in this snapshot.
        this.segmentsList = segmentsList;
        this.visibleOnsetTime = visibleOnsetTime;
        this.sliderPosition = sliderPosition;
        this.zoomerValue = zoomerValue;
    }


    public SS3Database getDatabase()
    {
        return database;
    }


    public ArrayList<String> getSegmentsList()
    {
        return segmentsList;
    }


    public int getVisibleOnsetTime()
    {
        return visibleOnsetTime;
    }


    public int getSliderPosition()
    {
        return sliderPosition;
    }


    public int getZoomerValue()
    {
        return zoomerValue;
    }
}
