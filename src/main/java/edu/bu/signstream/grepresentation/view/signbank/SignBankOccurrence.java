/*
 * Holds one sign bank occurrence of a variant: its ID, whether it is two-handed, the dom and
 * nondom start and end HS values, the movie and the name of the resource file it came from. Every
 * field is final and set only in the constructor.
 */
package edu.bu.signstream.grepresentation.view.signbank;

/** One sign bank occurrence of a variant, read from one sign bank resource file. */
public class SignBankOccurrence
{
	/**
	 * A link back to the owning variant, which is the only non-string reference held.
	 */
	private final SignBankVariant variant;
	private final String occurrenceID;
	private final boolean twoHanded;
	/**
	 * Four values, for start and end of the dom and the nondom hand; they are stored as given,
	 * even when the sign is not two-handed.
	 */
	private final String domStartHS, domEndHS, nondomStartHS, nondomEndHS;
	private final String movie;
	/**
	 * Records which sign bank resource file this occurrence was read from.
	 */
	private final String resourceFileName;

	public SignBankOccurrence(SignBankVariant variant, String occurrenceID, boolean twoHanded, String domStartHS, String domEndHS,
			String nondomStartHS, String nondomEndHS, String movie, String resourceFileName)
	{
		this.variant = variant;
		this.occurrenceID = occurrenceID;
		this.twoHanded = twoHanded;
		this.domStartHS = domStartHS;
		this.domEndHS = domEndHS;
		this.nondomStartHS = nondomStartHS;
		this.nondomEndHS = nondomEndHS;
		this.movie = movie;
		this.resourceFileName = resourceFileName;
	}

	public boolean isTwoHanded()
	{
		return twoHanded;
	}

	public String getDomStartHS()
	{
		return domStartHS;
	}

	public String getDomEndHS()
	{
		return domEndHS;
	}

	public String getNondomStartHS()
	{
		return nondomStartHS;
	}

	public String getNondomEndHS()
	{
		return nondomEndHS;
	}

	public String getOccurrenceID()
	{
		return occurrenceID;
	}

	public String getSignBankResourceFileName()
	{
		return resourceFileName;
	}

	public SignBankVariant getVariant()
	{
		return variant;
	}

	public String getMovie()
	{
		return movie;
	}

	@Override
	public String toString()
	{
		// The variant is left out, and each value is printed as stored, including null.
		return "SignBankOccurrence[Occurrence ID=" + occurrenceID + ", Two Handed=" + twoHanded + ", Dom Start HS=" + domStartHS
				+ ", Dom End HS=" + domEndHS + ", Nondom Start HS=" + nondomStartHS + ", Nondom End HS=" + nondomEndHS
				+ ", Movie=" + movie + ", Resource=" + resourceFileName + "]";
	}
}
