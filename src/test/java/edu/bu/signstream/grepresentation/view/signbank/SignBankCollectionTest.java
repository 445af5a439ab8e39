/*
 * Loads a sign bank from a temporary folder that holds two XML resources and an unrelated text
 * file. The tests then check lookup by text and by handshape, finding and deleting occurrences,
 * and how resources and access are reported. setUp writes the files before each test and loads
 * them into c, which every test reads. Gloss g1 appears in both files with a different variant in
 * each, so results can span files.
 */
package edu.bu.signstream.grepresentation.view.signbank;

import static org.junit.Assert.*;

import edu.bu.signstream.common.util.signbank.SignBankResource;
import edu.bu.signstream.common.util.signbank.SignBankResourceCollection;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignBankCollectionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private SignBankCollection c;

	private static String occ(String id, boolean two, String ds, String de, String nds, String nde)
	{
		// Builds one occurrence element whose movie is the id plus .mov, which findAndDelete reads
		// back as o3.mov.
		return "<occurrence id='" + id + "' twoHanded='" + two + "' domStart='" + ds + "' domEnd='" + de + "' nondomStart='" + nds
				+ "' nondomEnd='" + nde + "' movie='" + id + ".mov'/>";
	}

	@Before
	public void setUp() throws Exception
	{
		File dir = tmp.newFolder("bank");
		Files.writeString(new File(dir, "b.xml").toPath(), "<signbank><gloss id='g1' label='BOOK'><variant id='v3' label='NOTEBOOK' default='o3'>"
				+ occ("o3", false, "1", "1", "", "") + "</variant></gloss><gloss id='g3' label='CAT'><variant id='v4' label='CAT' default='o4'>"
				+ occ("o4", true, "F", "F", "F", "F") + "</variant></gloss></signbank>");
		Files.writeString(new File(dir, "a.xml").toPath(), "<signbank><gloss id='g1' label='BOOK'><variant id='v1' label='BOOK' default='o1'>"
				+ occ("o1", true, "B", "B", "B", "B") + occ("o9", true, "C", "C", "C", "C") + "</variant></gloss>"
				+ "<gloss id='g2' label='HOUSE'><variant id='v2' label='HOME' default='o2'>" + occ("o2", false, "5", "A", "", "")
				+ "</variant></gloss></signbank>");
		// Not a sign bank; resources expects only the two XML files to be loaded.
		Files.writeString(new File(dir, "notes.txt").toPath(), "not a sign bank");
		c = SignBankResourceCollection.load(dir);
	}

	private String ids(String text, boolean exact, boolean hs, boolean one, boolean two, String... h)
	{
		// A TreeSet sorts the ids so they join in a fixed order, e.g. "o1,o3"; h supplies the four
		// handshape strings in the order lookup takes them.
		TreeSet<String> ids = new TreeSet<String>();
		for (SignBankOccurrence o : c.lookup(text, exact, hs, one, two, h[0], h[1], h[2], h[3]))
		{
			ids.add(o.getOccurrenceID());
		}
		return String.join(",", ids);
	}

	@Test
	public void lookupRules()
	{
		// Text matching ignores case and, when not exact, accepts part of a label; o9, a
		// non-default occurrence, appears in no result.
		String[] no = { "", "", "", "" };
		assertEquals("o1,o3", ids("book", true, false, true, true, no));
		assertEquals("", ids("boo", true, false, true, true, no));
		assertEquals("o1,o2,o3", ids("o", false, false, true, true, no));
		assertEquals("o2", ids("home", true, false, true, true, no));
		assertEquals("o1,o3", ids("NOTE", false, false, true, true, no));
		assertEquals("o1,o3", ids("book", true, false, true, false, no));
		assertEquals("", ids("house", true, false, false, true, no));
		// With handshapes on, an empty handshape matches anything, and the all-C search returns o1
		// and o3 even though only o9 carries C.
		assertEquals("o2", ids("", false, true, true, true, "5", "", "a", ""));
		assertEquals("o1,o3", ids("", false, true, false, true, "c", "c", "c", "c"));
		assertEquals("o4", ids("", false, true, false, true, "f", "f", "", ""));
		assertEquals("", ids("", false, true, true, false, "b", "", "b", ""));
	}

	@Test
	public void findAndDelete()
	{
		// contains compares gloss and variant labels without regard to case and returns the
		// variant, or null when no such pair exists.
		assertEquals("v3", c.contains("book", "notebook").getVariantID());
		assertNull(c.contains("book", "home"));
		SignBankOccurrence o3 = c.getOccurrenceWithID("g1", "v3", "o3");
		assertEquals("b.xml", o3.getSignBankResourceFileName());
		assertEquals("o3.mov", o3.getMovie());
		// Deleting o3 removes only that occurrence; o1 of the same gloss stays.
		c.deleteSignBankOccurrence(o3);
		assertNull(c.getOccurrenceWithID("g1", "v3", "o3"));
		assertNotNull(c.getOccurrenceWithID("g1", "v1", "o1"));
	}

	@Test
	public void resources() throws Exception
	{
		List<SignBankResource> r = c.getSignBankResourceCollection().getResourcesList();
		assertEquals(2, r.size());
		// a.xml comes first even though b.xml was written first.
		assertEquals("a.xml", r.get(0).getFile().getName());
		assertEquals(new TreeSet<String>(List.of("g1", "g2")), new TreeSet<String>(c.getMainGlossesListFilterByResource(r.get(0)).keySet()));
		assertEquals(new TreeSet<String>(List.of("g1", "g3")), new TreeSet<String>(c.getMainGlossesListFilterByResource(r.get(1)).keySet()));
		assertTrue(c.canAccessSignBank());
		// Both an empty folder and a missing one load without error but report no access.
		assertFalse(SignBankResourceCollection.load(tmp.newFolder("empty")).canAccessSignBank());
		assertFalse(SignBankResourceCollection.load(new File(tmp.getRoot(), "missing")).canAccessSignBank());
	}
}
