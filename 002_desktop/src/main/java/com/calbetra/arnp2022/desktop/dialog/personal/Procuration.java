/*
 * Builds a four-row form for a representative: name, two address lines, and location with date.
 * Each row has a label in column 0 and a text input in column 1. All components are created lazily
 * by getters and cached, and createContentPanel fills the panel only on its first call.
 */
package com.calbetra.arnp2022.desktop.dialog.personal;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.TextField;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Procuration extends AbstractFormsMainPanelARnP{

	private static final long serialVersionUID = 1L;
	private static final String nameKey = "representativePersonName";
	private static final String address1Key = "representativePersonAddressline1";
	private static final String address2Key = "representativePersonAddressline2";
	private static final String locationDateKey = "representativePersonLocationAndDate";
	/**
	 * Insets run top, left, bottom, right: 4 pixels on three sides and none below, shared by
	 * labels and inputs.
	 */
	private static final Insets insets = new Insets(4,4,0,4);
	/**
	 * Passed to createTextField for every input, so the four fields get one width setting of 35
	 * columns.
	 */
	private static final int inputColumns = 35;
	
	private JPanel mainPanel;
	
	private JLabel nameLabel; 
	private JLabel address1Label;
	private JLabel address2Label;
	private JLabel locationDateLabel;
	
	private TextField address1Input;
	private TextField address2Input;
	private TextField locationDateInput;
	
	private TextField nameInput;
	
	public Procuration() {
		super();
	}

	@Override
	protected JPanel createContentPanel() {
		
		if(mainPanel == null) {
			
			mainPanel = createPanel();
			
			int y=0;
			
			// Each label and its input share row y, and y is advanced only on the input's add,
			// giving rows 0 to 3. Labels anchor WEST, while inputs use the three-argument form
			// with no anchor given.
			mainPanel.add(getNameLabel(), gridConstraints(0,y,insets,GridBagConstraints.WEST));
			mainPanel.add(getNameInput(), gridConstraints(1,y++,insets));
			
			mainPanel.add(getAddress1Label(), gridConstraints(0,y,insets,GridBagConstraints.WEST));
			mainPanel.add(getAddress1Input(), gridConstraints(1,y++,insets));
	
			mainPanel.add(getAddress2Label(), gridConstraints(0,y,insets,GridBagConstraints.WEST));
			mainPanel.add(getAddress2Input(), gridConstraints(1,y++,insets));
			
			mainPanel.add(getLocationDateLabel(), gridConstraints(0,y,insets,GridBagConstraints.WEST));
			mainPanel.add(getLocationDateInput(), gridConstraints(1,y++,insets));
		
		}
		
		return mainPanel;
	}
	
	private JLabel getNameLabel() {
		if(nameLabel == null) {
			// The label and its input are both built from nameKey, which ties them to one field.
			nameLabel = createLabel(nameKey);
		}
		return nameLabel;
	}
	
	private TextField getNameInput() {
		if(nameInput == null) {
			nameInput = createTextField(nameKey, inputColumns);
		}
		return nameInput;
	}
	
	private JLabel getAddress1Label() {
		if(address1Label == null) {
			address1Label = createLabel(address1Key);
		}
		return address1Label;
	}
	
	private TextField getAddress1Input() {
		if(address1Input == null) {
			address1Input = createTextField(address1Key, inputColumns);
		}
		return address1Input;
	}
	
	/**
	 * Getter order is irrelevant here; placement is fixed by the order of the adds in
	 * createContentPanel.
	 */
	private TextField getAddress2Input() {
		if(address2Input == null) {
			address2Input = createTextField(address2Key, inputColumns);
		}
		return address2Input;
	}
	
	private JLabel getAddress2Label() {
		if(address2Label == null) {
			address2Label = createLabel(address2Key);
		}
		return address2Label;
	}
	
	private JLabel getLocationDateLabel() {
		if(locationDateLabel == null) {
			locationDateLabel = createLabel(locationDateKey);
		}
		return locationDateLabel;
	}
	
	private TextField getLocationDateInput() {
		if(locationDateInput == null) {
			locationDateInput = createTextField(locationDateKey, inputColumns);
		}
		return locationDateInput;
	}
}
