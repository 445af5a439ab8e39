/*
 * Holds a sign bank main gloss's ID and label, with a map of its variants that callers fill
 * through getVariantsList. toString lists each variant on its own line.
 */
package edu.bu.signstream.grepresentation.view.signbank;

import java.util.HashMap;

/** A sign bank main gloss and its variants, keyed by variant ID. */
public class SignBankMainGloss
{
	private final String mainGlossID;
	private final String mainGlossLabel;
	/**
	 * Keyed by variant ID; a second put with the same ID replaces the earlier variant.
	 */
	private final HashMap<String, SignBankVariant> variantsList = new HashMap<String, SignBankVariant>();

	public SignBankMainGloss(String mainGlossID, String mainGlossLabel)
	{
		this.mainGlossID = mainGlossID;
		this.mainGlossLabel = mainGlossLabel;
	}

	public String getMainGlossLabel()
	{
		return mainGlossLabel;
	}

	public HashMap<String, SignBankVariant> getVariantsList()
	{
		return variantsList;
	}

	public String getMainGlossID()
	{
		return mainGlossID;
	}

	@Override
	public String toString()
	{
		String ret = "SignBankMainGloss[Main Gloss ID=" + mainGlossID + ", Main Gloss Label=" + mainGlossLabel;
		// HashMap order is unspecified, so the variant lines can come out in any order.
		for (SignBankVariant variant : variantsList.values())
		{
			ret += "\n" + variant.toString();
		}
		return ret + "\n/SignBankMainGloss]";
	}
}
