/*
 * Reads one sign bank XML file into a shared SignBankCollection, placing each occurrence under its
 * variant and each variant under its main gloss. Glosses and variants are keyed by their id
 * attribute, so reading several files into one collection merges them. A gloss or variant seen
 * again keeps the object and label created first. An occurrence with a repeated id in the same
 * variant is replaced by the later one.
 */
package edu.bu.signstream.common.util.signbank;

import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;
import edu.bu.signstream.grepresentation.view.signbank.SignBankMainGloss;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;
import edu.bu.signstream.grepresentation.view.signbank.SignBankVariant;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** One sign bank file (format in README.md). */
public class SignBankResource
{
	private final File file;

	public SignBankResource(File file)
	{
		this.file = file;
	}

	public File getFile()
	{
		return file;
	}

	/** Adds this file's glosses, variants and occurrences to the collection, merging glosses and variants of the same ID. */
	public void read(SignBankCollection collection) throws Exception
	{
		// The parse and the root check both happen before anything is added, so a malformed file
		// or one with the wrong root tag leaves the collection untouched.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		if (!root.getTagName().equals("signbank"))
		{
			throw new Exception(file + " is not a sign bank file");
		}
		// getElementsByTagName matches descendants at any depth, in document order, not only
		// direct children.
		NodeList glosses = root.getElementsByTagName("gloss");
		for (int i = 0; i < glosses.getLength(); i++)
		{
			Element g = (Element) glosses.item(i);
			SignBankMainGloss gloss = collection.getMainGlossesList().computeIfAbsent(g.getAttribute("id"),
					id -> new SignBankMainGloss(id, g.getAttribute("label")));
			NodeList variants = g.getElementsByTagName("variant");
			for (int j = 0; j < variants.getLength(); j++)
			{
				Element v = (Element) variants.item(j);
				SignBankVariant variant = gloss.getVariantsList().computeIfAbsent(v.getAttribute("id"),
						id -> new SignBankVariant(gloss, id, v.getAttribute("label"), v.getAttribute("default")));
				NodeList occurrences = v.getElementsByTagName("occurrence");
				for (int k = 0; k < occurrences.getLength(); k++)
				{
					Element o = (Element) occurrences.item(k);
					// Each occurrence records only the file's name, without its folder, as its
					// source. twoHanded is true only for the text true in any letter case, and any
					// other value reads as false.
					variant.getOccurrencesList().put(o.getAttribute("id"), new SignBankOccurrence(variant, o.getAttribute("id"),
							Boolean.parseBoolean(o.getAttribute("twoHanded")), o.getAttribute("domStart"), o.getAttribute("domEnd"),
							o.getAttribute("nondomStart"), o.getAttribute("nondomEnd"), o.getAttribute("movie"), file.getName()));
				}
			}
		}
	}

	@Override
	public String toString()
	{
		return "SignBankResource[" + file.getPath() + "]";
	}
}
