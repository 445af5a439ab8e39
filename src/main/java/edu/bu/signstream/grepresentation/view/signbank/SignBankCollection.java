package edu.bu.signstream.grepresentation.view.signbank;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.signbank.SignBankResource;
import edu.bu.signstream.common.util.signbank.SignBankResourceCollection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class holds the sign bank resources along with their main glosses, variants and occurrences.
 */
public class SignBankCollection {
	
	/**
	 * Contains the Main Glosses for this collection.
	 */
	private HashMap<String, SignBankMainGloss> mainGlossesList = null;
	
	/**
	 * The sign bank resources of this collection.
	 */
	private SignBankResourceCollection signBankResourceCollection = null;
	
	/**
	 * Creates a new SignBankCollection containing an empty list of glosses/occurrences and links to all the resources passed in.
	 * @param resources
	 */
	public SignBankCollection(SignBankResourceCollection resources) {
		// Starts empty. Callers fill it through getMainGlossesList, which returns this same map.
		mainGlossesList = new HashMap<String, SignBankMainGloss>();
		signBankResourceCollection = resources;
	}
	
	public HashMap<String, SignBankMainGloss> getMainGlossesList() {
		return mainGlossesList;
	}
	
	public HashMap<String, SignBankMainGloss> getMainGlossesListFilterByResource(SignBankResource resource) {
		HashMap<String, SignBankMainGloss> filtered = new HashMap<String, SignBankMainGloss>();
		String fileName = resource.getFile().getName();
		for(SignBankMainGloss mainGloss : mainGlossesList.values()) {
			for(SignBankVariant variant : mainGloss.getVariantsList().values()) {
				for(SignBankOccurrence occurrence : variant.getOccurrencesList().values()) {
					if(fileName.equals(occurrence.getSignBankResourceFileName())) {
						filtered.put(mainGloss.getMainGlossID(), mainGloss);
					}
				}
			}
		}
		return filtered;
	}
	
	public SignBankResourceCollection getSignBankResourceCollection(){
		return signBankResourceCollection;
	}
	
	/**
	 * Returns whether the sign bank can be accessed, as reported by the resource collection.
	 * @return
	 */
	public boolean canAccessSignBank() {
		// Throws NullPointerException if the collection was built with null resources.
		return signBankResourceCollection.canAccessSignBank();
	}
	
	/**
	 * Finds main glosses whose label or one of whose variant labels matches the passed in signLabelText and
	 * returns the default occurrences of all their variants.
	 * @param signLabelText
	 * @param exactWord If true, finds only exact matches (ignoring case). Else, finds all labels containing the passed in signLabelText.
	 * @return A list of occurrences matching the passed in signLabelText.
	 */
	public ArrayList<SignBankOccurrence> lookup(String signLabelText, boolean exactWord, boolean searchHS, boolean searchOneHanded, boolean searchTwoHanded, String domStartHSImageLabel, String nondomStartHSImageLabel, String domEndHSImageLabel, String nondomEndHSImageLabel) {
		// Never returns null. Each main gloss contributes at most once, because its label is
		// checked first and the variant loop breaks on the first label match. With both handedness
		// flags false the result is always empty.
		ArrayList<SignBankOccurrence> resultOccurrences = new ArrayList<SignBankOccurrence>();
		
		for(SignBankMainGloss mainGloss : mainGlossesList.values()) {
			// Matching ignores case. A null signLabelText throws. With an empty signLabelText and
			// exactWord false, every main gloss is a close match, since contains("") is true.
			boolean exactMatch = mainGloss.getMainGlossLabel().toUpperCase().equals(signLabelText.toUpperCase());
			boolean closeMatch = mainGloss.getMainGlossLabel().toUpperCase().contains(signLabelText.toUpperCase());
			if((exactWord == false && closeMatch) || (exactMatch)) {
				//Check handedness and HS
				if(mainGlossMeetsRequirements(mainGloss, searchHS, searchOneHanded, searchTwoHanded, 
						domStartHSImageLabel, nondomStartHSImageLabel, domEndHSImageLabel, nondomEndHSImageLabel)) {
					addAllVariants(mainGloss, resultOccurrences);	
				}
			} else {
				// Variant labels are only checked when the main gloss label did not match.
				for(SignBankVariant variant : mainGloss.getVariantsList().values()) {
					String variantLabel = variant.getVariantLabel();
					// Blank variant labels are skipped so they cannot match an empty search text.
					if(!variantLabel.isEmpty() && variantLabel != "") {
						if ((exactWord && variantLabel.toUpperCase().equals(signLabelText.toUpperCase())) 
								|| (!exactWord && variantLabel.toUpperCase().contains(signLabelText.toUpperCase()))) {
							//Check handedness and HS
							if(mainGlossMeetsRequirements(mainGloss, searchHS, searchOneHanded, searchTwoHanded, 
									domStartHSImageLabel, nondomStartHSImageLabel, domEndHSImageLabel, nondomEndHSImageLabel)) {
								addAllVariants(mainGloss, resultOccurrences);	
							}
							// Stops after the first matching variant whether or not the
							// requirements passed, so a gloss is never added twice.
							break; //stop searching variants for this main gloss
						}
					}
				}
			}
		}
		
		return resultOccurrences;
	}
	
	/**
	 * Checks that at least one variant's default occurrence meets the handedness requirement and that
	 * at least one variant's occurrence meets the handshape requirement.
	 * @param mainGloss
	 * @param useHS
	 * @param handednessOneHanded
	 * @param handednessTwoHanded
	 * @param domStartHSImageLabel
	 * @param nondomStartHSImageLabel
	 * @param domEndHSImageLabel
	 * @param nondomEndHSImageLabel
	 * @return true if the mainGloss passes all requirements.
	 */
	private boolean mainGlossMeetsRequirements(SignBankMainGloss mainGloss, boolean useHS, boolean handednessOneHanded, boolean handednessTwoHanded, 
			String domStartHSImageLabel, String nondomStartHSImageLabel, String domEndHSImageLabel, 
			String nondomEndHSImageLabel) {
		
		// Handedness starts false. If neither handedness flag is set, no gloss ever passes.
		boolean meetsHandedRequirement = false;
		// When handshapes are not searched, this starts true and only handedness counts.
		boolean meetsHandshapeRequirement = !useHS;
		for(SignBankVariant v : mainGloss.getVariantsList().values()) {
			if(v.getDefaultOccurrence() != null) {
				// Handedness is judged on default occurrences only, while handshapes are searched
				// in all occurrences. The two matches may come from different variants.
				if((handednessOneHanded && !v.getDefaultOccurrence().isTwoHanded()) || (handednessTwoHanded && v.getDefaultOccurrence().isTwoHanded())) {
					meetsHandedRequirement = true;
				}
			}
			
			// Once a handshape match is found, no further variants are searched for one.
			if(!meetsHandshapeRequirement) {
				meetsHandshapeRequirement = searchHandshapes(handednessOneHanded, handednessTwoHanded, v, domStartHSImageLabel, nondomStartHSImageLabel, domEndHSImageLabel, nondomEndHSImageLabel);
			} 
		}
		
		return meetsHandedRequirement && meetsHandshapeRequirement;
	}
	
	/**
	 * Adds the default occurrences of all variants of mainGloss to resultOccurrences.
	 * @param mainGloss
	 * @param resultOccurrences
	 */
	private void addAllVariants(SignBankMainGloss mainGloss, ArrayList<SignBankOccurrence> resultOccurrences) {
		// Variants whose default occurrence ID is null or missing from their map are skipped.
		for(SignBankVariant v : mainGloss.getVariantsList().values()) {
			if(v.getDefaultOccurrence() != null) {
				resultOccurrences.add(v.getDefaultOccurrence());
			}
		}
	}
	
	/**
	 * Checks all of the variant's occurrences for a match on handedness and handshapes.
	 * Returns true if an occurrence matches the handedness and its relevant handshapes.
	 * @param handednessOneHanded
	 * @param handednessTwoHanded
	 * @param variant
	 * @param domStartHSImageLabel
	 * @param nondomStartHSImageLabel
	 * @param domEndHSImageLabel
	 * @param nondomEndHSImageLabel
	 * @return
	 */
	private boolean searchHandshapes(boolean handednessOneHanded, boolean handednessTwoHanded, SignBankVariant variant, 
			String domStartHSImageLabel, String nondomStartHSImageLabel, String domEndHSImageLabel, 
			String nondomEndHSImageLabel) {
		
		for(SignBankOccurrence occurrence : variant.getOccurrencesList().values()) {
			String domStartHS = occurrence.getDomStartHS();
			String domEndHS = occurrence.getDomEndHS();
			String nondomStartHS = occurrence.getNondomStartHS();
			String nondomEndHS = occurrence.getNondomEndHS();
			boolean occTwoHanded = occurrence.isTwoHanded();
			
			boolean matchFound = false;
			//Occurrence can be one-handed or two-handed
			if(handednessOneHanded && handednessTwoHanded) {
				if(occTwoHanded == true) {
					//Need all four HS 
					if(Util.matchSignBank(domStartHSImageLabel, domStartHS) && Util.matchSignBank(domEndHSImageLabel, domEndHS)
							&& Util.matchSignBank(nondomStartHSImageLabel, nondomStartHS) && Util.matchSignBank(nondomEndHSImageLabel, nondomEndHS)) {
						matchFound = true;
					}
				} else {
					if(Util.matchSignBank(domStartHSImageLabel, domStartHS) && Util.matchSignBank(domEndHSImageLabel, domEndHS)) {
						matchFound = true;
					}
				}
				
			} else if(handednessOneHanded && !occTwoHanded) {
				//Look for one-handed occurrences
				if(Util.matchSignBank(domStartHSImageLabel, domStartHS) && Util.matchSignBank(domEndHSImageLabel, domEndHS)) {
					matchFound = true;
				}
			} else if(handednessTwoHanded && occTwoHanded) {
				//Look for two-handed occurrences
				if(Util.matchSignBank(domStartHSImageLabel, domStartHS) && Util.matchSignBank(domEndHSImageLabel, domEndHS)
						&& Util.matchSignBank(nondomStartHSImageLabel, nondomStartHS) && Util.matchSignBank(nondomEndHSImageLabel, nondomEndHS)) {
					matchFound = true;
				}
			}
			// The first matching occurrence decides. With neither flag set, no branch can match
			// and the result is false.
			if(matchFound) {
				return true;
			}
		}
		
		return false;
	}
	/**
	 * Searches all variants for the passed in occurrence and deletes it if it is found.	
	 * @param signBankOccurrence
	 */
	public void deleteSignBankOccurrence(SignBankOccurrence signBankOccurrence) {
		if(signBankOccurrence == null) {
			return;
		}
		// An occurrence matches only when both its ID and its resource file name equal the given
		// one's.
		String occID = signBankOccurrence.getOccurrenceID();
		String resourceFileName = signBankOccurrence.getSignBankResourceFileName();
		
		for(SignBankMainGloss mainGloss : mainGlossesList.values()) {
			for(SignBankVariant variant : mainGloss.getVariantsList().values()) {
				for(SignBankOccurrence occurrence : variant.getOccurrencesList().values()) {
					String currentOccID = occurrence.getOccurrenceID();
					String currentResourceName = occurrence.getSignBankResourceFileName();
					if(currentOccID.equals(occID) && currentResourceName.equals(resourceFileName)) {
						// Returning right after the removal keeps the loop from continuing over
						// the map it just changed, and removes at most one occurrence.
						variant.getOccurrencesList().remove(occID);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Checks if this SignBankCollection already contains an instance with the passed in mainGloss and variant strings.
	 * Compares ignoring case.
	 * @param mainGlossStr
	 * @param variantStr
	 * @return SignBankVariant with same mainGlossStr and variantStr if contained in this SignBankCollection. Null otherwise.
	 */
	public SignBankVariant contains(String mainGlossStr, String variantStr) {
		// Null arguments throw. Labels are compared ignoring case.
		mainGlossStr = mainGlossStr.toUpperCase();
		variantStr = variantStr.toUpperCase();
		HashMap<String,SignBankVariant> variants = null;
		String currentMainGlossStr = null, currentVariantStr = null;
		
		for(SignBankMainGloss currentMainGloss : mainGlossesList.values()) {
			currentMainGlossStr = currentMainGloss.getMainGlossLabel().toUpperCase();
			
			// Several main glosses may share a label. The first matching variant in HashMap
			// iteration order is returned.
			if(currentMainGlossStr.equals(mainGlossStr)) {
				variants = currentMainGloss.getVariantsList();
				for(SignBankVariant currentVariant : variants.values()) {
					currentVariantStr = currentVariant.getVariantLabel().toUpperCase();
					if(currentVariantStr.equals(variantStr)) {
						return currentVariant;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Searches mainGlossesList for the passed in mainGlossID and then if in the returned mainGloss, 
	 * searches for the variantID. Then if in the returned variant, searches for the occurrenceID and returns
	 * the corresponding occurrence.
	 * @param mainGlossID
	 * @param variantID
	 * @param occurrenceID
	 * @return The SignBankOccurrence corresponding to the passed in SS ID's or null if not in this collection
	 */
	public SignBankOccurrence getOccurrenceWithID(String mainGlossID, String variantID, String occurrenceID) {
		HashMap<String,SignBankVariant> variants = null;
		String currentMainGlossID = null, currentVariantID = null;
		
		for(SignBankMainGloss currentMainGloss : mainGlossesList.values()) {
			currentMainGlossID = currentMainGloss.getMainGlossID();
			
			// IDs are compared exactly, not ignoring case.
			if(currentMainGlossID.equals(mainGlossID)) {
				//Have main gloss with passed in mainGlossID
				//Look for variant
				variants = currentMainGloss.getVariantsList();
				for(SignBankVariant currentVariant : variants.values()) {
					currentVariantID = currentVariant.getVariantID();
					if(currentVariantID.equals(variantID)) {
						//Have variant, look for occurrence
						SignBankOccurrence occurrence = currentVariant.getOccurrenceByID(occurrenceID);
						// A missing occurrence does not end the search. Later variants and glosses
						// with the same IDs are still tried.
						if(occurrence != null) {
							return occurrence;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	@Override
	public String toString() {
		String ret = "SignBankCollection[";
		
		for(SignBankMainGloss mainGloss : mainGlossesList.values()) {
			ret += "\n" + mainGloss.toString();

		}
		
		for(SignBankResource resource : signBankResourceCollection.getResourcesList()) {
			ret += "\n" + resource.toString() ;
		}

		ret += "\n/SignBankCollection]";
		return ret;
	}
}
