/*
 * Builds a settings panel with two titled sections stacked vertically: a block of localized
 * description texts, and a data block with a partner id input, an access code input and info
 * icons. Each component is created on first request by a getter that caches it in a field. The
 * build methods can therefore run again and return the same instance without adding children
 * twice. Message keys come from protected getters, so a subclass can change texts or field keys
 * and still reuse this layout.
 */
package com.calbetra.arnp2022.desktop.dialog.personal;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * createPanel, createStaticText, createLabel, createTextField, createIconButton, gridConstraints
 * and the inset constants used below are not declared here and come from the superclass chain.
 */
public class MasterfileData extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = -2994371321758686743L;
	
	// static text
	private static final String descriptionTitleKey = "stammdatenBeschreibungTitle";
	/**
	 * Keys for the four description paragraphs. Each is read through its protected getter rather
	 * than directly, so an overriding getter wins.
	 */
	private static final String descriptionText1Key = "stammdatenBeschreibungText1";
	private static final String descriptionText2Key = "stammdatenBeschreibungText2";
	private static final String descriptionText3Key = "stammdatenBeschreibungText3";
	private static final String descriptionText4Key = "stammdatenBeschreibungText4";
	
	/**
	 * Title of the data section, and the static text placed beside the partner id label in the
	 * first data row.
	 */
	private static final String dataTitleKey = "stammdatenDatenTitle";
	private static final String dataPasswordKey = "stammdatenDatenPasswort";

	// fields
	private static final String partnerIdKey = "personDataPartner1OtherPersonId";
	/**
	 * Key for the access code input, returned by getAccessCodeKey.
	 */
	private static final String accessCodePart1Key = "personData_accessCodePart1";
	
	/**
	 * Text of the invisible heading in the last row of the description panel.
	 */
	private static final String emptyText = "";
	/**
	 * Both info icon buttons are created from this same key.
	 */
	private static final String infoKey = "stammdatenInfo";
	
	// elements
	private JPanel mainPanel;
	
	private JPanel descriptionPanel;
	
	private LocalizedLabel description1Label;
	private LocalizedLabel description2Label;
	private HeadingLabel emptyLabel;
	private LocalizedLabel description3Label;
	private LocalizedLabel description4Label;
	
	private JPanel dataPanel;
	
	private LocalizedLabel passwordLabel;
	
	private FieldLabel partnerIdField;
	
	private TextField partnerIdInput;
	private TextField accessCodeInput;
	
	/**
	 * Created invisible; it only occupies column 1 of the input row, between the partner id and
	 * access code inputs.
	 */
	private IconLabel infoLabelHidden;
	private IconLabel infoIcon;

	public MasterfileData() {
		super();
		// Runs only after the superclass constructor has completed.
		initLayout();
	}

	@Override
	protected JPanel createContentPanel() {
		// mainPanel is assigned before any child is added, and the two add lines below depend on
		// that.
		if(mainPanel == null) {
			
			mainPanel = new JPanel();
			mainPanel.setName("MainPanel");
			mainPanel.setLayout(new GridBagLayout());
			int y=0;
			
			{
				// createContentPanel() calls itself here. Because mainPanel is already non-null,
				// the inner call skips this block and returns mainPanel, so each section is added
				// to it. Assigning mainPanel after these lines would recurse without end. The
				// description panel goes to row 0 and the data panel to row 1.
				createContentPanel().add(buildDescriptionPanel(), gridConstraints(0,y++,null,null,1,null,GridBagConstraints.HORIZONTAL));
				createContentPanel().add(buildDataPanel(), gridConstraints(0,y++,null,null,1,null,GridBagConstraints.HORIZONTAL));
			}
			
		}
		return mainPanel;
	}
	
	private JPanel buildDescriptionPanel() {
		// Built once; a later call returns the cached panel instead of adding the labels again.
		if(descriptionPanel == null) {
			
			descriptionPanel = createPanel();
	
			descriptionPanel.setBorder(new LocalizedTitledBorder(getDescriptionTitleKey()));
			
			int y=0;
			{
				// Rows 0 to 4 in column 0 hold texts 1, 2, 3 and 4, then the hidden heading. Texts
				// 1, 3 and 4 pass two extra trailing arguments, 2 and null, which text 2 does not.
				descriptionPanel.add(getDescription1Label(), gridConstraints(0,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.NORTHWEST,1,null,GridBagConstraints.HORIZONTAL, 2, null));
				descriptionPanel.add(getDescription2Label(), gridConstraints(0,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.NORTHWEST,1,null,GridBagConstraints.HORIZONTAL));
				descriptionPanel.add(getDescription3Label(), gridConstraints(0,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.NORTHWEST,1,null,GridBagConstraints.HORIZONTAL, 2, null));
				descriptionPanel.add(getDescription4Label(), gridConstraints(0,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.NORTHWEST,1,null,GridBagConstraints.HORIZONTAL, 2, null));
				descriptionPanel.add(getEmptyLabel(), gridConstraints(0,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.SOUTHEAST));
			}
		
		}
		return descriptionPanel;
	}
	
	/**
	 * A subclass can override this to change the section title. It is read only on the first build
	 * of the description panel.
	 */
	protected String getDescriptionTitleKey() {
		return descriptionTitleKey;
	}
	
	private LocalizedLabel getDescription1Label() {
		if(description1Label == null) {
			description1Label = createStaticText(getDescriptionText1Key());
		}
		return description1Label;
	}
	
	protected String getDescriptionText1Key() {
		return descriptionText1Key;
	}
	
	private LocalizedLabel getDescription2Label() {
		if(description2Label == null) {
			description2Label = createStaticText(getDescriptionText2Key());
		}
		return description2Label;
	}
	
	protected String getDescriptionText2Key() {
		return descriptionText2Key;
	}
	
	private LocalizedLabel getDescription3Label() {
		if(description3Label == null) {
			description3Label = createStaticText(getDescriptionText3Key());
		}
		return description3Label;
	}
	
	protected String getDescriptionText3Key() {
		return descriptionText3Key;
	}
	
	private LocalizedLabel getDescription4Label() {
		if(description4Label == null) {
			description4Label = createStaticText(getDescriptionText4Key());
		}
		return description4Label;
	}
	
	protected String getDescriptionText4Key() {
		return descriptionText4Key;
	}
	
	protected HeadingLabel getEmptyLabel() {
		if(emptyLabel == null) {
			// The heading has empty text and is hidden, so it shows nothing but still fills its
			// cell in the grid.
			emptyLabel= createHeading(emptyText);
			emptyLabel.setVisible(false);
		}
		return emptyLabel;
	}
	
	/**
	 * Protected, unlike buildDescriptionPanel, so subclasses can reach or replace the data
	 * section.
	 */
	protected JPanel buildDataPanel() {
		if(dataPanel == null) {
			
			dataPanel = createPanel();
	
			dataPanel.setBorder(new LocalizedTitledBorder(getDataTitleKey()));
			
			int y=0;
			{
				// Row 0 holds the partner id label in column 0 and the password text in column 2.
				// y is advanced only after the second add, so both share the row. Row 1 then holds
				// the partner id input in column 0, the hidden info label in column 1, the access
				// code input in column 2 and the info icon in column 7.
				dataPanel.add(getPartnerIdField(), gridConstraints(0,y,INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, 2, null));
				dataPanel.add(getPasswordLabel(), gridConstraints(2,y++,INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, 5, null));
				dataPanel.add(getPartnerIdInput(), gridConstraints(0,y,INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null,GridBagConstraints.HORIZONTAL));
				dataPanel.add(getInfoLabelHidden(), gridConstraints(1,y,INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
				dataPanel.add(getAccessCodeInput(), gridConstraints(2,y,INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
				dataPanel.add(getInfoIcon(), gridConstraints(7,y++,INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			}
		
		}
		return dataPanel;
	}
	
	protected String getDataTitleKey() {
		return dataTitleKey;
	}
	
	protected FieldLabel getPartnerIdField() {
		if(partnerIdField == null) {
			// createLabel returns a FieldLabel here, and it is used as the label for the
			// partner id input.
			partnerIdField = createLabel(getPartnerIdKey());
		}
		return partnerIdField;
	}
	
	protected String getPartnerIdKey() {
		return partnerIdKey;
	}
	
	protected LocalizedLabel getPasswordLabel() {
		if(passwordLabel == null) {
			passwordLabel = createStaticText(getPasswordKey());
		}
		return passwordLabel;
	}
	
	protected String getPasswordKey() {
		return dataPasswordKey;
	}
	
	protected TextField getPartnerIdInput() {
		if(partnerIdInput == null) {
			// Built from the same key as the label in getPartnerIdField, so an override of
			// getPartnerIdKey changes both together.
			partnerIdInput = createTextField(getPartnerIdKey());
		}
		return partnerIdInput;
	}
	
	protected TextField getAccessCodeInput() {
		if(accessCodeInput == null) {
			// Keyed through getAccessCodeKey, so an override there changes the key this input is
			// created with.
			accessCodeInput = createTextField(getAccessCodeKey());
		}
		return accessCodeInput;
	}
	
	protected String getAccessCodeKey() {
		return accessCodePart1Key;
	}
	
	protected IconLabel getInfoLabelHidden() {
		if(infoLabelHidden == null) {
			// Same key as infoIcon; this copy is hidden and only reserves its grid cell.
			infoLabelHidden = createIconButton(infoKey);
			infoLabelHidden.setVisible(false);
		}
		return infoLabelHidden;
	}
	
	protected IconLabel getInfoIcon() {
		if(infoIcon == null) {
			// Unlike the hidden copy this one stays visible, and its icon size is set to 0 right
			// after creation.
			infoIcon = createIconButton(infoKey);
			infoIcon.setIconSize(0);
		}
		return infoIcon;
	}
	
	
}
