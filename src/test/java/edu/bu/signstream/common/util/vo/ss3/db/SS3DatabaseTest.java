/*
 * Tests that SS3Database reads a collection, saves it and reads it back unchanged, and that it
 * rejects bad or missing files. dump flattens a loaded collection into one string. It starts with
 * the header values, then each utterance with its partition and segment labels (both from the
 * partition and from the item), times, entities and item texts, so one assertEquals checks the
 * whole parse.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SS3DatabaseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The TemporaryFolder rule gives a new file on each call and deletes all of them after each
	 * test.
	 */
	private File write(String xml) throws IOException
	{
		File f = tmp.newFile();
		Files.writeString(f.toPath(), xml);
		return f;
	}

	private static String dump(SS3Database db)
	{
		// There is no separator between the pixel value and the movie list, which is why the
		// expected text reads "0.0[clip.mov]".
		StringBuilder b = new StringBuilder(db.getMovieDuration() + " " + db.getPacketDuration() + " " + db.getTemporalPartitionPixelInTimeFrame() + db.getMovieFiles() + db.getFieldNames() + db.isGlossField("10000") + db.isGlossField("20001"));
		for (SS3TemporalPartition p : db.getSS3GlossWindow().getTemporalPartitions())
			for (SS3GlossWindowItem u : p.getGlossWindowSegment().getSS3GlossWindowItems())
			{
				b.append("|" + p.getLabel() + ";" + p.getGlossWindowSegment().getLabel() + ";" + u.getPartitionLabel() + ";" + u.getSegmentLabel() + ";" + u.getLabel() + " " + u.getStartTimeInfo().getMovieTime() + "-" + u.getEndTimeInfo().getMovieTime());
				for (SS3Entity e : u.getSS3Entities())
				{
					b.append(" " + e.getFieldID() + "@" + e.getStartTimeInfo().getMovieTime() + "-" + e.getEndTimeInfo().getMovieTime());
					for (SS3Item i : e.getItems())
						b.append(":" + i.getText());
				}
			}
		return b.toString();
	}

	@Test
	public void loadsSavesAndReadsBack() throws Exception
	{
		// The XML has no packetDuration, so the "1001" in the expected text is the loader's
		// default. Utterance 2 has no entities.
		File f = write("<collection movieDuration=\"90090\" pixelInTimeFrame=\"0\"><movie file=\"clip.mov\"/>"
				+ "<field id=\"10000\" name=\"main gloss\" gloss=\"true\"/><field id=\"20001\" name=\"head nod\" gloss=\"false\"/>"
				+ "<partition label=\"Story\"><segment label=\"Signer\"><utterance label=\"1\" start=\"1001\" end=\"30030\">"
				+ "<entity field=\"10000\" start=\"1001\" end=\"10010\"><item text=\"JOHN\"/><item text=\"Onset\"/></entity>"
				+ "<entity field=\"20001\" start=\"2002\" end=\"20020\"><item text=\"nod\"/></entity></utterance></segment></partition>"
				+ "<partition label=\"P2\"><segment label=\"S2\"><utterance label=\"2\" start=\"40040\" end=\"50050\"/></segment></partition></collection>");
		SS3Database db = SS3Database.load(f);
		String expected = "90090 1001 0.0[clip.mov]{10000=main gloss, 20001=head nod}truefalse"
				+ "|Story;Signer;Story;Signer;1 1001-30030 10000@1001-10010:JOHN:Onset 20001@2002-20020:nod|P2;S2;P2;S2;2 40040-50050";
		assertEquals(expected, dump(db));
		SS3GlossWindowItem u = db.getSS3GlossWindow().getTemporalPartitions().get(0).getGlossWindowSegment().getSS3GlossWindowItems().get(0);
		assertEquals("nod", u.getSS3StatementField("20001").getSS3Entities().get(0).getItems().get(0).getText());
		// An ID the utterance lacks gives null.
		assertNull(u.getSS3StatementField("30000"));
		db.setTemporalPartitionPixelInTimeFrame(0.25);
		db.save();
		// After saving, the reload from the saved path must differ only in the pixel value, 0.25.
		assertEquals(expected.replace("0.0[", "0.25["), dump(SS3Database.load(new File(db.getDirectory()))));
	}

	@Test
	public void refusesMalformedAndMissingFiles() throws Exception
	{
		// The inputs are a wrong root element, a missing duration, a non-numeric duration,
		// truncated XML and a non-numeric start. Each must throw an exception with a message that
		// is not an IOException. fail throws an AssertionError, which neither catch clause
		// catches, so a load that succeeds fails the test.
		for (String bad : new String[] {"<db/>", "<collection/>", "<collection movieDuration=\"x\"/>", "<collection",
				"<collection movieDuration=\"1\"><partition label=\"P\"><segment label=\"S\"><utterance label=\"1\" start=\"a\" end=\"2\"/></segment></partition></collection>"})
		{
			try
			{
				SS3Database.load(write(bad));
				fail(bad);
			}
			catch (IOException e)
			{
				fail(bad + ": " + e);
			}
			catch (Exception e)
			{
				assertNotNull(e.getMessage());
			}
		}
		try
		{
			// Only a missing file is expected to give an IOException.
			SS3Database.load(new File(tmp.getRoot(), "none.xml"));
			fail();
		}
		catch (IOException e)
		{
		}
	}
}
