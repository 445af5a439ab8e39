/*
 * Builds the main window, with a File menu to open and save a collection and a Tools menu for
 * search. It also starts the program on the Swing event thread and opens a collection file given
 * as the first argument. Opening loads the file into the segment panel and enables search. Saving
 * first writes the view's zoom into the collection. The sign bank is loaded on first use.
 */
package edu.bu.signstream.ui;

import edu.bu.signstream.common.util.signbank.SignBankResourceCollection;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;
import edu.bu.signstream.ui.panels.search.SearchPanel;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/** The main window; main starts the program and opens the collection file given as first argument. */
public class SS3SignStreamApplication extends JFrame
{
	private static final long serialVersionUID = 1L;
	public static Logger logger = Logger.getLogger(SS3SignStreamApplication.class.getName());
	private SignStreamSegmentPanel segmentPanel;
	private SignBankCollection signBankCollection;
	/**
	 * Disabled until a collection opens successfully, so search always has a database.
	 */
	private JMenuItem searchItem = new JMenuItem("Search...");

	public SS3SignStreamApplication()
	{
		super("SignStream");
		// The application is registered before the content panel and its toolbar are built.
		SS3Singleton.setSignStreamApplication(this);
		segmentPanel = new SignStreamSegmentPanel(this);
		setContentPane(segmentPanel);
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenuItem openItem = new JMenuItem("Open Collection...");
		openItem.addActionListener(e -> openDatabaseSS3());
		JMenuItem saveItem = new JMenuItem("Save Collection");
		// The node argument is not read by saveLoadedDatabase, so null is passed.
		saveItem.addActionListener(e -> saveLoadedDatabase(null));
		fileMenu.add(openItem);
		fileMenu.add(saveItem);
		JMenu toolsMenu = new JMenu("Tools");
		searchItem.setEnabled(false);
		searchItem.addActionListener(e -> openSearchWindow());
		toolsMenu.add(searchItem);
		menuBar.add(fileMenu);
		menuBar.add(toolsMenu);
		setJMenuBar(menuBar);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1240, 750);
	}

	public static void main(String[] args)
	{
		// The window is built and shown on the event thread, and the argument file opens only
		// after it is visible.
		SwingUtilities.invokeLater(() ->
		{
			SS3SignStreamApplication application = new SS3SignStreamApplication();
			application.setVisible(true);
			if(args.length > 0)
			{
				application.openDatabase(new File(args[0]));
			}
		});
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel()
	{
		return segmentPanel;
	}

	public void confirmationDialog(String title, String message)
	{
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/** Writes the loaded collection to its file. */
	public void saveLoadedDatabase(DefaultMutableTreeNode node)
	{
		SS3Database database = segmentPanel.getSS3Database();
		if(database == null)
		{
			confirmationDialog("Save Collection", "No collection is open.");
			return;
		}
		// Storing the zoom first means the saved collection reopens at this scale.
		segmentPanel.updateLoadedDatabase();
		try
		{
			database.save();
		}
		catch(Exception ex)
		{
			// The full exception is logged, and the user sees only its message.
			logger.log(Level.WARNING, ex.getMessage(), ex);
			confirmationDialog("Save Collection", "The collection could not be saved: " + ex.getMessage());
		}
	}

	/** Asks for a collection file and opens it; null when cancelled or unreadable. */
	public SS3Database openDatabaseSS3()
	{
		JFileChooser chooser = new JFileChooser(new File("."));
		// Cancel or closing the chooser returns null without touching the loaded collection.
		if(chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return null;
		}
		return openDatabase(chooser.getSelectedFile());
	}

	/** Loads the collection file into the main window; a message and null when it cannot be read. */
	public SS3Database openDatabase(File file)
	{
		try
		{
			SS3Database database = SS3Database.load(file);
			// If loading into the panel throws, search stays disabled and a message is shown.
			segmentPanel.loadDatabase(database);
			searchItem.setEnabled(true);
			return database;
		}
		catch(Exception ex)
		{
			// Only the message is logged here, without the stack trace.
			logger.log(Level.WARNING, ex.getMessage());
			confirmationDialog("Open Collection", "The collection " + file + " could not be opened: " + ex.getMessage());
			return null;
		}
	}

	private void openSearchWindow()
	{
		// Each call opens a new search frame bound to this application.
		JFrame searchFrame = new JFrame("Search");
		searchFrame.setContentPane(new SearchPanel(this));
		searchFrame.setSize(700, 600);
		searchFrame.setVisible(true);
	}

	/** The sign bank, loaded once from the folder of the signbank.dir property. */
	public SignBankCollection getSignBankCollection()
	{
		if(signBankCollection == null)
		{
			// Loaded once per application; the folder defaults to "signbank" relative to the
			// working directory.
			signBankCollection = SignBankResourceCollection.load(new File(System.getProperty("signbank.dir", "signbank")));
		}
		return signBankCollection;
	}
}
