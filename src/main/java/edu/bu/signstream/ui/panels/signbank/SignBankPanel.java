package edu.bu.signstream.ui.panels.signbank;

import edu.bu.signstream.grepresentation.fields.glossField.dialog.associatedFields.AssociatedFieldsPanel;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SignBankPanel extends JPanel {

	private static final long serialVersionUID = 1L;
    private SignBankLookupPanel signBankLookupPanel = null;
    private SignBankResultsListPanel signBankResultsListPanel = null;
    private SignBankVariantPanel signBankVariantPanel = null;
    private JPanel topPanel = null;
    //this value is multiplied against the width of the lookup panel
    private static final double resultListToLookupPanelWidthRatio = 1.5;	
    //this value is multiplied against the height of the lookup panel
    private static final double variantPanelToLookupPanelHeightRatio = 2.2;	
    //this is a percentage value
    private static final double variantPanelWidth = 0.4;	
    //this is a percentage value
    private static final double variantPanelHeight = 0.6;
    //this is a percentage value
    private static final double videoWidth = 0.6;		
    //this is a percentage value
    private static final double videoHeight = 0.6;
    //this is a percentage value
    private static final double imageHeight = 0.4;
    //this is a percentage value
    private static final double horizontalPadding = 0.1;
    private SignBankCollection signBankCollection = null;
    
    /**
     * The lookup panel gets the application's collection before createUI measures and lays it out.
     */
    public SignBankPanel(AssociatedFieldsPanel assocFieldsPanel, String variantLabel) {
    	//get the sign bank collection
    	signBankCollection = SS3Singleton.getSignStreamApplication().getSignBankCollection();

    	//create lookup panel
    	signBankLookupPanel = new SignBankLookupPanel(this, assocFieldsPanel, variantLabel);
    	
    	//set the sign bank collection for the panel
    	signBankLookupPanel.setSignBankCollection(signBankCollection);
    	
    	//and results list panel
    	signBankResultsListPanel = new SignBankResultsListPanel(this, assocFieldsPanel);
    	
    	//create the variant panel
    	signBankVariantPanel = new SignBankVariantPanel(this, assocFieldsPanel);
    	
    	createUI();
    }
    
    private void createUI() {
    	//add a line around the lookup 
    	signBankLookupPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), BorderFactory.createEmptyBorder(0, 20, 0, 20)));

    	//get the preferred size of the lookup panel
    	Dimension dLookup = signBankLookupPanel.getPreferredSize();
    	//set bounds for the results list panel
    	signBankResultsListPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    	// dLookup was read after the compound border was set, so its width already includes the
    	// line and the 20-pixel side insets. Setting minimum, maximum and preferred to one size
    	// keeps the list at a fixed size.
    	signBankResultsListPanel.setMinimumSize(new Dimension((int)(dLookup.width * resultListToLookupPanelWidthRatio), dLookup.height));
    	signBankResultsListPanel.setMaximumSize(new Dimension((int)(dLookup.width * resultListToLookupPanelWidthRatio), dLookup.height));
    	signBankResultsListPanel.setPreferredSize(new Dimension((int)(dLookup.width * resultListToLookupPanelWidthRatio), dLookup.height));
    	
    	//add the two panels at the top panel
    	topPanel = new JPanel();
    	topPanel.setLayout(new GridBagLayout());
    	GridBagConstraints c = new GridBagConstraints();
    	c.gridx = 0;
    	topPanel.add(signBankLookupPanel, c);
    	c.gridx = 1;
    	topPanel.add(signBankResultsListPanel, c);
    	
    	//size the variant panel
    	int width = (int)(dLookup.getWidth() * 2.5);
    	int height = (int)(dLookup.getHeight() * variantPanelToLookupPanelHeightRatio);
    	Dimension dVariant = new Dimension(width, height);
    	signBankVariantPanel.setPreferredSize(dVariant);
    	signBankVariantPanel.setMinimumSize(dVariant);
    	// The fractions are copied onto the variant panel during construction, so they are in
    	// place before populateSignBankVariantPanel can be called.
    	signBankVariantPanel.imageHeight = SignBankPanel.imageHeight;
    	signBankVariantPanel.variantPanelHeight = SignBankPanel.variantPanelHeight;
    	signBankVariantPanel.variantPanelWidth = SignBankPanel.variantPanelWidth;
    	signBankVariantPanel.videoHeight = SignBankPanel.videoHeight;
    	signBankVariantPanel.videoWidth = SignBankPanel.videoWidth;
    	signBankVariantPanel.horizontalPadding = SignBankPanel.horizontalPadding;
    	
    	this.setLayout(new GridBagLayout());
    	c = new GridBagConstraints();
    	// With default zero weights, fill only stretches each component to the width of its cell.
    	// The top panel and variant panel therefore both take the wider of the two.
    	c.fill = GridBagConstraints.BOTH;

    	c.gridy = 0;
    	add(topPanel, c);
    	
    	c.gridy = 1;
    	add(signBankVariantPanel, c);
    }

    public SignBankCollection getSignBankCollection() {
    	return signBankCollection;
    }
    
    /**
     * The lookup panel keeps its own reference, so it must be updated too or lookups keep using
     * the old collection.
     */
    public void setSignBankCollection(SignBankCollection collection) {
    	signBankCollection = collection;
    	signBankLookupPanel.setSignBankCollection(collection);
    }
    
	public void updateResultsListPanel(DefaultMutableTreeNode rootNode) {
		signBankResultsListPanel.updateList(rootNode);
	}
	
	public void populateSignBankVariantPanel(SignBankOccurrence signBankOccurrence) {
		signBankVariantPanel.populate(signBankOccurrence);
	}
	
	public void setVariantPanelVisible(boolean val) {
		signBankVariantPanel.setVisible(val);
	}
}
