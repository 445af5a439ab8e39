/*
 * Loads a collection from its XML file into memory and writes it back to the same path. Loading
 * checks the root, reads the header numbers, the movie files and the field definitions, and then
 * walks each partition down through its single segment, utterances, entities and item texts,
 * building the SS3 object tree. Saving rebuilds a DOM from that tree with the same nesting and
 * attributes. A missing required attribute or a bad number aborts the whole load with an
 * exception.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A collection, read from and written to its XML file. */
public class SS3Database
{
	/**
	 * Holds the path of the XML file itself, as given to load; save writes to this path.
	 */
	private final String directory;
	private int movieDuration, packetDuration;
	private double pixelInTimeFrame;
	private final SS3GlossWindow glossWindow = new SS3GlossWindow();
	private final ArrayList<String> movieFiles = new ArrayList<>();
	/**
	 * Maps field id to display name in file order; a repeated id replaces the name but keeps its
	 * first position.
	 */
	private final LinkedHashMap<String, String> fieldNames = new LinkedHashMap<>();
	/**
	 * Ids of fields marked gloss=true; an id once added stays here even if a later field element
	 * with the same id says false.
	 */
	private final HashSet<String> glossFields = new HashSet<>();

	private SS3Database(String directory)
	{
		this.directory = directory;
	}

	public static SS3Database load(File f) throws Exception
	{
		if (!f.isFile() || !f.canRead())
			throw new IOException("Cannot read " + f);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuses any DOCTYPE declaration, so a file that carries one fails to parse.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = dbf.newDocumentBuilder().parse(f).getDocumentElement();
		if (!root.getTagName().equals("collection"))
			throw new Exception(f + ": root is <" + root.getTagName() + ">, not <collection>");
		SS3Database db = new SS3Database(f.getPath());
		// movieDuration has no default and must be a whole number; packetDuration falls back to
		// 1001 and pixelInTimeFrame to 0, the latter parsed as a decimal.
		db.movieDuration = (int) num(root, "movieDuration", null, false);
		db.packetDuration = (int) num(root, "packetDuration", "1001", false);
		db.pixelInTimeFrame = num(root, "pixelInTimeFrame", "0", true);
		for (Element m : kids(root, "movie"))
			db.movieFiles.add(att(m, "file", null));
		for (Element fe : kids(root, "field"))
		{
			String id = att(fe, "id", null);
			db.fieldNames.put(id, att(fe, "name", null));
			if (Boolean.parseBoolean(att(fe, "gloss", "false")))
				db.glossFields.add(id);
		}
		// Only direct children are read, so partition elements nested deeper are ignored.
		for (Element p : kids(root, "partition"))
		{
			ArrayList<Element> segs = kids(p, "segment");
			// Exactly one segment is allowed per partition: zero or two both abort the load.
			if (segs.size() != 1)
				throw new Exception("<partition> needs one <segment>");
			String pl = att(p, "label", null), sl = att(segs.get(0), "label", null);
			SS3GlossWindowSegment seg = new SS3GlossWindowSegment(sl);
			db.glossWindow.getTemporalPartitions().add(new SS3TemporalPartition(pl, seg));
			for (Element u : kids(segs.get(0), "utterance"))
			{
				// Each utterance also stores the partition and segment labels it was read under.
				SS3GlossWindowItem item = new SS3GlossWindowItem(att(u, "label", null), time(u, "start"), time(u, "end"), pl, sl);
				seg.getSS3GlossWindowItems().add(item);
				for (Element e : kids(u, "entity"))
				{
					// The entity's field id is taken as written and is not looked up in
					// fieldNames.
					SS3Entity ent = new SS3Entity(att(e, "field", null), time(e, "start"), time(e, "end"));
					for (Element i : kids(e, "item"))
						ent.getItems().add(new SS3Item(att(i, "text", null)));
					// addSS3Entity also files the entity under its field id within the utterance.
					item.addSS3Entity(ent);
				}
			}
		}
		return db;
	}

	public void save() throws IOException
	{
		try
		{
			Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// Numbers are written with plain string conversion, so pixelInTimeFrame appears as a
			// decimal such as 0.0, which load reads back with parseDouble.
			Element root = add(d, d, "collection", "movieDuration", "" + movieDuration, "packetDuration", "" + packetDuration, "pixelInTimeFrame", "" + pixelInTimeFrame);
			for (String m : movieFiles)
				add(d, root, "movie", "file", m);
			for (Map.Entry<String, String> fe : fieldNames.entrySet())
				add(d, root, "field", "id", fe.getKey(), "name", fe.getValue(), "gloss", "" + isGlossField(fe.getKey()));
			for (SS3TemporalPartition p : glossWindow.getTemporalPartitions())
			{
				SS3GlossWindowSegment s = p.getGlossWindowSegment();
				Element se = add(d, add(d, root, "partition", "label", p.getLabel()), "segment", "label", s.getLabel());
				for (SS3GlossWindowItem u : s.getSS3GlossWindowItems())
				{
					Element ue = add(d, se, "utterance", "label", u.getLabel(), "start", timeText(u.getStartTimeInfo()), "end", timeText(u.getEndTimeInfo()));
					for (SS3Entity e : u.getSS3Entities())
					{
						Element ee = add(d, ue, "entity", "field", e.getFieldID(), "start", timeText(e.getStartTimeInfo()), "end", timeText(e.getEndTimeInfo()));
						for (SS3Item i : e.getItems())
							add(d, ee, "item", "text", i.getText());
					}
				}
			}
			Transformer tr = TransformerFactory.newInstance().newTransformer();
			tr.setOutputProperty(OutputKeys.INDENT, "yes");
			// Any existing file at that path is overwritten.
			tr.transform(new DOMSource(d), new StreamResult(new File(directory)));
		}
		catch (Exception e)
		{
			// Every failure, from building the DOM to writing, surfaces as an IOException that
			// carries the underlying exception as its cause.
			throw new IOException("Cannot save " + directory + ": " + e.getMessage(), e);
		}
	}

	/**
	 * atts holds name, value pairs in turn, so its length must be even: for example ("file", m)
	 * gives a file attribute with value m. The new element is appended to parent and returned so
	 * calls can nest.
	 */
	private static Element add(Document d, Node parent, String tag, String... atts)
	{
		Element e = d.createElement(tag);
		for (int i = 0; i < atts.length; i += 2)
			e.setAttribute(atts[i], atts[i + 1]);
		parent.appendChild(e);
		return e;
	}

	/**
	 * Walks only direct children, in document order, unlike getElementsByTagName, which would also
	 * return nested matches.
	 */
	private static ArrayList<Element> kids(Element e, String tag)
	{
		ArrayList<Element> l = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element) n).getTagName().equals(tag))
				l.add((Element) n);
		return l;
	}

	/**
	 * A present attribute is returned as is, even when empty; an absent one yields def, or an
	 * exception naming the tag and attribute when def is null.
	 */
	private static String att(Element e, String name, String def) throws Exception
	{
		if (e.hasAttribute(name))
			return e.getAttribute(name);
		if (def == null)
			throw new Exception("<" + e.getTagName() + "> lacks attribute " + name);
		return def;
	}

	/**
	 * With real false the text must be a whole int, so 1.5 or a value beyond the int range fails;
	 * the NumberFormatException is rethrown naming the tag, attribute and text.
	 */
	private static double num(Element e, String name, String def, boolean real) throws Exception
	{
		String v = att(e, name, def);
		try
		{
			return real ? Double.parseDouble(v) : Integer.parseInt(v);
		}
		catch (NumberFormatException x)
		{
			throw new Exception("<" + e.getTagName() + "> " + name + " is not a number: " + v);
		}
	}

	private static String timeText(TimeInfo t)
	{
		// Only the movie time is written, which is exactly what time reads back.
		return "" + t.getMovieTime();
	}

	private static TimeInfo time(Element e, String name) throws Exception
	{
		// A time is a required int attribute and has no default.
		return new TimeInfo((int) num(e, name, null, false));
	}

	public String getDirectory()
	{
		return directory;
	}

	public int getMovieDuration()
	{
		return movieDuration;
	}

	public int getPacketDuration()
	{
		return packetDuration;
	}

	public double getTemporalPartitionPixelInTimeFrame()
	{
		return pixelInTimeFrame;
	}

	public void setTemporalPartitionPixelInTimeFrame(double pixelInTimeFrame)
	{
		this.pixelInTimeFrame = pixelInTimeFrame;
	}

	public SS3GlossWindow getSS3GlossWindow()
	{
		return glossWindow;
	}

	public ArrayList<String> getMovieFiles()
	{
		return movieFiles;
	}

	public LinkedHashMap<String, String> getFieldNames()
	{
		return fieldNames;
	}

	public boolean isGlossField(String fieldID)
	{
		return glossFields.contains(fieldID);
	}
}
