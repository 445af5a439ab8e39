/*
 * Displays one sign-bank occurrence. The panel has info labels, a 2×2 grid of handshape labels,
 * and a label with the movie's name where a video would go. populate fills the texts, then sizes
 * the three parts from the proportion fields and the panel's current preferred size. The panel
 * starts hidden; SignBankPanel shows it after populating.
 */
package edu.bu.signstream.ui.panels.signbank;

import edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields.AssociatedFieldsPanel;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;
import edu.bu.signstream.grepresentation.view.signbank.SignBankVariant;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** One occurrence: main gloss, variant, handedness, handshapes, and its movie's name where a video would play. */
public class SignBankVariantPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * These are proportions, not pixels: horizontalPadding and the widths scale the width, and the
	 * heights scale the height. They stay 0.0 until other code sets them, and at 0.0 every part
	 * gets a preferred size of zero.
	 */
	double imageHeight, variantPanelHeight, variantPanelWidth, videoHeight, videoWidth, horizontalPadding;
	private final JLabel mainGloss = new JLabel(), variant = new JLabel(), handedness = new JLabel();
	private final JLabel[] handshapes = new JLabel[4];
	private final JLabel video = new JLabel("", SwingConstants.CENTER);
	private final JPanel info = new JPanel(new GridLayout(0, 1)), images = new JPanel(new GridLayout(2, 2, 4, 4));

	public SignBankVariantPanel(SignBankPanel signBankPanel, AssociatedFieldsPanel assocFieldsPanel)
	{
		// A left-aligned flow with no gaps puts the label column and the video box side by side,
		// with only the padding border between them.
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		info.add(mainGloss);
		info.add(variant);
		info.add(handedness);
		String[] names = { "Dom start", "Nondom start", "Dom end", "Nondom end" };
		for (int i = 0; i < 4; i++)
		{
			handshapes[i] = new JLabel("", SwingConstants.CENTER);
			handshapes[i].setBorder(BorderFactory.createTitledBorder(names[i]));
			images.add(handshapes[i]);
		}
		JPanel left = new JPanel(new BorderLayout());
		left.add(info, BorderLayout.CENTER);
		left.add(images, BorderLayout.SOUTH);
		add(left);
		add(video);
		setVisible(false);
	}

	public void populate(SignBankOccurrence occurrence)
	{
		SignBankVariant v = occurrence.getVariant();
		mainGloss.setText("Main gloss: " + v.getParentMainGloss().getMainGlossLabel());
		variant.setText("Variant: " + v.getVariantLabel());
		handedness.setText(occurrence.isTwoHanded() ? "Two-handed" : "One-handed");
		String[] labels = { occurrence.getDomStartHS(), occurrence.getNondomStartHS(), occurrence.getDomEndHS(), occurrence.getNondomEndHS() };
		for (int i = 0; i < 4; i++)
		{
			// An empty handshape code is shown as "-".
			handshapes[i].setText(labels[i].isEmpty() ? "-" : labels[i]);
		}
		video.setText(occurrence.getMovie());
		// horizontalPadding of the width is the gap left of the video box.
		Insets in = getInsets();
		// Measured before the children are resized, so the result rests on the sizes left by the
		// previous populate. Insets remove the 5-pixel empty border.
		int width = getPreferredSize().width - in.left - in.right, height = getPreferredSize().height - in.top - in.bottom;
		// Example: width 400 with horizontalPadding 0.1 gives pad 40 and usable 360. With
		// variantPanelWidth 0.4 the info and images get 144. With videoWidth 0.6 the video gets
		// 216 + 40 = 256.
		int pad = (int) (width * horizontalPadding);
		int usable = width - pad;
		size(info, usable * variantPanelWidth, height * variantPanelHeight);
		size(images, usable * variantPanelWidth, height * imageHeight);
		size(video, usable * videoWidth + pad, height * videoHeight);
		// The padding is an empty border inside the video label, so the gap counts in the width
		// set just above.
		video.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, pad, 0, 0), BorderFactory.createTitledBorder("Video (not decoded here)")));
		// revalidate makes the layout use the new preferred sizes.
		revalidate();
		repaint();
	}

	private static void size(JComponent c, double width, double height)
	{
		// The casts truncate toward zero, so 143.9 becomes 143.
		c.setPreferredSize(new Dimension((int) width, (int) height));
	}
}
