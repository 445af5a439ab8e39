package edu.bu.signstream.grepresentation.view.signbank;

import java.util.HashMap;

/**
 * This class holds information about a sign bank variant, which is basically a grouping of sign bank occurrences.
 */
public class SignBankVariant {
    
    /**
     * The ID for this variant.
     */
    private String variantID = null;
    
    /**
     * The label for this variant.
     */
    private String variantLabel = null;
    
    /**
     * The ID of the default occurrence of this variant. It can be changed with setDefaultOccurrenceID.
     */
    private String defaultOccurrenceID = null;
    
    /**
     * A Hashmap to hold all the occurrences in this variant. The key is occurrenceID, and the value is a reference to 
     * each occurrence as a SignBankOccurrence object.
     */
    private HashMap<String, SignBankOccurrence> occurrencesList = null;
    
	/**
     * Creates a new SignBankVariant object.
	 * @param parentMainGloss 
     * @param variantID
     * @param variantLabel
     * @param defaultOccurrenceID
     */
    public SignBankVariant(SignBankMainGloss parentMainGloss, String variantID, String variantLabel, String defaultOccurrenceID) {
    	// The parentMainGloss field is declared below, but its "= null" initializer runs before
    	// this body, so this assignment is kept.
    	this.parentMainGloss = parentMainGloss;
        this.variantID = variantID;
        this.variantLabel = variantLabel;
        this.defaultOccurrenceID = defaultOccurrenceID;
        
        // Starts empty and is filled through getOccurrencesList. Keys are occurrence IDs.
        occurrencesList = new HashMap<String, SignBankOccurrence>();

    }
    
    /**
     * A reference to this variant's parent main gloss.
     */
    private SignBankMainGloss parentMainGloss = null;

    /**
     * Returns parentMainGloss
     * @return parentMainGloss
     */
    public SignBankMainGloss getParentMainGloss() {
		return parentMainGloss;
	}
	
    public String getVariantLabel() {
        return variantLabel;
    }
    
    public String getVariantID() {
        return variantID;
    }
    
    public SignBankOccurrence getOccurrenceByID(String occurrenceID) {
        // Returns null when no occurrence has this ID.
        return occurrencesList.get(occurrenceID);
    }
    
    /**
     * Returns the default occurrence for this variant as a SignBankOccurrence object.
     * @return
     */
    public SignBankOccurrence getDefaultOccurrence() {
        // Looked up on every call, so a later ID change or added occurrence is reflected. Returns
        // null while the ID is null or has no entry.
        return occurrencesList.get(defaultOccurrenceID);
    }
    
    /**
     * Returns the ID of the default occurrence for this variant.
     * @return
     */
    public String getDefaultOccurrenceID() {
    	return defaultOccurrenceID;
    }
    
    /**
     * Sets defaultOccurrenceID to the passed in value.
     * @param defaultOccurrenceID
     */
    public void setDefaultOccurrenceID(String defaultOccurrenceID) {
    	// The ID is not checked against occurrencesList. An ID with no entry makes
    	// getDefaultOccurrence return null.
    	this.defaultOccurrenceID = defaultOccurrenceID;
    }
    
    /**
     * Returns the live map, so changes made by callers alter this variant.
     */
    public HashMap<String, SignBankOccurrence> getOccurrencesList() {
        return occurrencesList;
    }
    
    @Override
    public String toString() {
		String ret = "SignBankVariant[";
		ret += "Variant ID=" + variantID;
		ret += ", Variant Label=" + variantLabel;
		ret += ", Default Occurrence ID=" + defaultOccurrenceID;
		
		// Occurrences print in HashMap iteration order, which is unspecified.
		for(SignBankOccurrence occurrence : occurrencesList.values()) {
			ret += "\n" + occurrence.toString();
		}
		ret += "\n/SignBankVariant]";
		return ret;
    }
}
