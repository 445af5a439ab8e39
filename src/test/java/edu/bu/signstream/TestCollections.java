package edu.bu.signstream;

import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Writes collection files and starts the application for tests. */
public class TestCollections
{
	/** Two partitions, one movie of 180180; field 10000 the dominant gloss, 20001 and 20002 non-manual. */
	public static final String SAMPLE = "<collection movieDuration=\"180180\" packetDuration=\"1001\" pixelInTimeFrame=\"0\">"
		+ "<movie file=\"clip.mov\"/>"
		+ "<field id=\"10000\" name=\"main gloss\" gloss=\"true\"/>"
		+ "<field id=\"20001\" name=\"head nod\" gloss=\"false\"/>"
		+ "<field id=\"20002\" name=\"eye gaze\" gloss=\"false\"/>"
		+ "<partition label=\"Story\"><segment label=\"Signer\">"
		+ "<utterance label=\"1\" start=\"1001\" end=\"30030\">"
		+ "<entity field=\"10000\" start=\"1001\" end=\"10010\"><item text=\"JOHN\"/><item text=\"Onset\"/></entity>"
		+ "<entity field=\"10000\" start=\"12012\" end=\"20020\"><item text=\"BOOK\"/></entity>"
		+ "<entity field=\"20001\" start=\"2002\" end=\"20020\"><item text=\"nod\"/></entity></utterance>"
		+ "<utterance label=\"2\" start=\"100100\" end=\"150150\">"
		+ "<entity field=\"10000\" start=\"100100\" end=\"120120\"><item text=\"MARY\"/></entity>"
		+ "<entity field=\"20002\" start=\"110110\" end=\"140140\"><item text=\"up\"/></entity></utterance>"
		+ "</segment></partition>"
		+ "<partition label=\"Talk\"><segment label=\"Addressee\">"
		+ "<utterance label=\"3\" start=\"5005\" end=\"40040\">"
		+ "<entity field=\"10000\" start=\"5005\" end=\"15015\"><item text=\"BOOK\"/></entity></utterance>"
		+ "</segment></partition></collection>";

	public static File write(String xml) throws Exception
	{
		File file = File.createTempFile("collection", ".xml");
		// The file is removed when the JVM exits.
		file.deleteOnExit();
		Files.writeString(file.toPath(), xml);
		return file;
	}

	/** A shown main window with the collection opened as the start opens it. */
	public static SS3SignStreamApplication start(String xml) throws Exception
	{
		File file = write(xml);
		// Built, shown and opened on the event thread, as Swing components must be.
		return onEdt(() ->
		{
			SS3SignStreamApplication application = new SS3SignStreamApplication();
			application.setVisible(true);
			application.openDatabase(file);
			return application;
		});
	}

	/** The sample collection started, with the utterance view of one "partition;tier" opened. */
	public static SS3SignStreamApplication startUtterance(String segment) throws Exception
	{
		SS3SignStreamApplication application = start(SAMPLE);
		onEdt(() ->
		{
			// loadUtterance gets a modifiable ArrayList, not the fixed List.of.
			application.getSignStreamSegmentPanel().loadUtterance(new ArrayList<String>(List.of(segment)));
			return null;
		});
		return application;
	}

	/** Runs the call on the event thread, after the events queued before it. */
	public static <T> T onEdt(Callable<T> call) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				result.set(call.call());
			}
			catch(Throwable ex)
			{
				error.set(ex);
			}
		});
		// An empty task waits out the events the call queued, so their effects show before
		// returning.
		SwingUtilities.invokeAndWait(() -> { });
		// Errors such as failed asserts are rethrown unchanged, so JUnit reports them as failures.
		if(error.get() instanceof Error)
		{
			throw (Error) error.get();
		}
		if(error.get() != null)
		{
			throw (Exception) error.get();
		}
		return result.get();
	}

	/** The first component of that type under the container, with that button or label text when text is not null. */
	public static <T extends Component> T find(Container container, Class<T> type, String text)
	{
		for(Component child: container.getComponents())
		{
			// Text matches only button and label text; other types match only when text is null.
			if(type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) || (child instanceof JLabel && text.equals(((JLabel) child).getText()))))
			{
				return type.cast(child);
			}
			// Searches depth first in component order, so the first match in that order wins.
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}
}
