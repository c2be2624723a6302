/*
 * Builds a Swing form for one entry in a list of properties. It holds an index, a location button,
 * address and register fields, property kind and usage, two partner share percentages, an age, a
 * history block with entry and exit data, and a tax value row with a calculator button. The
 * constructor calls initLayout, and getDetailsPanel then creates every other component through
 * lazy getters; each getter builds its component on the first call and returns that same instance
 * afterwards. Each FieldLabel is built from the same key string that its input receives through
 * setModelId, so a label and its input share one identifier. The layout nests GridBagLayout
 * panels: a two-column label and field grid that holds small sub-panels for the street, the
 * shares, the history and the tax value.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DateField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.ModelPanel;
import com.calbetra.swing.ModelComboBox;
import com.calbetra.swing.TextField;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.PercentField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class PropertyDetails extends FormsMainPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Keys for the titled borders of the two history sub-panels and for the text beside each share
     * percentage field. Both share rows are built from percentageLabelKey, so they show identical
     * label text.
     */
    private static final String accessTitleKey = "access.title";
    private static final String omissionTitleKey = "omission.title";
    private static final String percentageLabelKey = "percentageLabel";

    /**
     * Each key below is passed both to a FieldLabel constructor and to setModelId of the matching
     * input, so changing a key moves the label text and the binding together. The exceptions:
     * streetNumberKey has no label of its own, and registerNumberKey and taxValueKey are paired
     * with LocalizedLabels built from other keys.
     */
    private static final String indexKey = "listOfPropertiesDetailIndex";
    private static final String municipalityKey = "listOfPropertiesDetailMunicipality";
    private static final String countryKey = "listOfPropertiesDetailCountry";
    private static final String cantonKey = "listOfPropertiesDetailCanton";
    private static final String registerNumberKey = "listOfPropertiesDetailPropertyRegisterNumber";
    private static final String streetKey = "listOfPropertiesDetailStreet";
    private static final String streetNumberKey = "listOfPropertiesDetailStreetNumber";
    private static final String propertyKindKey = "listOfPropertiesDetailPropertyKind";
    private static final String propertyUsageKey = "listOfPropertiesDetailPropertyUsage";
    private static final String sharePartner1Key = "listOfPropertiesDetailPropertySharePartner1";
    private static final String sharePartner2Key = "listOfPropertiesDetailPropertySharePartner2";
    private static final String ageKey = "listOfPropertiesDetailPropertyAge";
    private static final String entryDateKey = "listOfPropertiesDetailEntryDate";
    private static final String entryReasonKey = "listOfPropertiesDetailEntryReason";
    private static final String abolitionDateKey = "listOfPropertiesDetailAbolitionDate";
    private static final String abolitionReasonKey = "listOfPropertiesDetailAbolitionReason";
    private static final String taxValueKey = "listOfPropertiesDetailTaxValue";
    /**
     * Keys for the location row and for the two LocalizedLabels whose text is not taken from their
     * field's key. specifyLocationKey is the place button's text key, locationValidKey is the
     * location panel's model id, and propertyPlaceKey is the place button's action key.
     */
    private static final String specifyLocationKey = "specifyLocation";
	private static final String locationValidKey = "listOfPropertiesDetailLocationIsValid";
	private static final String propertyValueLabelKey = "propertyValueLabel";
	private static final String propertyRegisterNumberLabelKey = "propertyRegisterNumberLabel";
	private static final String propertyPlaceKey = "propertyPlace";

    /**
     * Every component field below starts null and is set only inside its own getter, which keeps
     * exactly one instance per panel. Reading a field directly, rather than through its getter,
     * before that getter has run yields null.
     */
    private JPanel detailsPanel;
    private JPanel indexPanel;
    private FieldLabel indexLabel;
    private AmountField indexField;
	private IconButton placeButton;
    private FieldLabel municipalityLabel;
    private TextField municipalityField;
    private FieldLabel countryLabel;
    private TextField countryField;
    private FieldLabel cantonLabel;
    private TextField cantonField;
	private LocalizedLabel registerNumberLabel;
	private TextField registerNumberField;
	private FieldLabel streetLabel;
    private JPanel streetPanel;
    private TextField streetField;
    private TextField streetNumberField;
    private FieldLabel propertyKindLabel;
    private ModelComboBox propertyKindField;
    private FieldLabel propertyUsageLabel;
    private ModelComboBox propertyUsageField;
    private FieldLabel sharePartner1Label;
    private JPanel sharePanel1;
	private LocalizedLabel sharePartner1PercentLabel;
    private PercentField sharePartner1Field;
    private FieldLabel sharePartner2Label;
    private JPanel sharePanel2;
	private LocalizedLabel sharePartner2PercentLabel;
    private PercentField sharePartner2Field;
    private FieldLabel ageLabel;
    private AmountField ageField;
    private JPanel historyPanel;
    private JPanel accessPanel;
    private FieldLabel entryDateLabel;
    private DateField entryDateField;
    private FieldLabel entryReasonLabel;
    private ModelComboBox entryReasonField;
    private JPanel omissionPanel;
    private FieldLabel abolitionDateLabel;
    private DateField abolitionDateField;
    private FieldLabel abolitionReasonLabel;
    private ModelComboBox abolitionReasonField;
    private JPanel taxValuePanel;
	private LocalizedLabel taxValueLabel;
    private AmountField taxValueField;
	private IconButton calculatorButton;
	private ModelPanel locationPanel;

	/**
	 * The whole component tree is built inside the constructor, so every getter reached from
	 * getDetailsPanel has already run once by the time the instance is returned. Later calls to
	 * the public getters therefore hand out the components already placed in the layout.
	 */
	public PropertyDetails() {
        initLayout();
    }

    /**
     * This panel has one GridBagLayout cell at (0,0), and it holds the details panel. Everything
     * else is nested inside that panel, so the outer layout never needs more than this one
     * constraint.
     */
    private void initLayout() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbcMain = new GridBagConstraints();
        gbcMain.gridx = 0;
        gbcMain.gridy = 0;
        gbcMain.anchor = GridBagConstraints.NORTHWEST;
        this.add(getDetailsPanel(), gbcMain);
    }

    /**
     * Builds the main label and field grid once. The counter y sets the row. The index and
     * location panels share row 0; after that, each pair pre-increments y for its label and reuses
     * it for its field. This puts municipality in row 1, country 2, canton 3, register number 4,
     * street 5, kind 6, usage 7, the two shares 8 and 9, age 10, history 11 and tax value 12. A
     * new row needs its own ++y pair placed in that sequence.
     */
    private JPanel getDetailsPanel() {
        if (detailsPanel == null) {
            detailsPanel = new JPanel();
            detailsPanel.setLayout(new GridBagLayout());
            int y = 0;
            GridBagConstraints gbcIndexPanel = new GridBagConstraints();
            gbcIndexPanel.gridx = 0;
            gbcIndexPanel.gridy = y;
            gbcIndexPanel.anchor = GridBagConstraints.WEST;
            gbcIndexPanel.fill = GridBagConstraints.WEST;
            detailsPanel.add(getIndexPanel(), gbcIndexPanel);

	        // The location panel starts in column 1 of row 0, beside the index panel, and spans
	        // four columns. It is the only cell in this grid that reaches past column 1.
	        GridBagConstraints gbcLocationPanel = new GridBagConstraints();
	        gbcLocationPanel.gridx = 1;
	        gbcLocationPanel.gridy = y;
	        gbcLocationPanel.gridwidth = 4;
            gbcLocationPanel.anchor = GridBagConstraints.LINE_START;
	        gbcLocationPanel.insets = new Insets(4, 4, 0, 0);
	        detailsPanel.add(getLocationPanel(), gbcLocationPanel);

            // Label cells sit in column 0 with only a 4-pixel top inset. Field cells sit in column
            // 1 with that same top inset plus a 4-pixel left inset, which is the gap between each
            // label and its input.
            GridBagConstraints gbcMunicipalityLabel = new GridBagConstraints();
            gbcMunicipalityLabel.gridx = 0;
            gbcMunicipalityLabel.gridy = ++y;
            gbcMunicipalityLabel.anchor = GridBagConstraints.WEST;
            gbcMunicipalityLabel.fill = GridBagConstraints.BOTH;
            gbcMunicipalityLabel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getMunicipalityLabel(), gbcMunicipalityLabel);
            GridBagConstraints gbcMunicipalityField = new GridBagConstraints();
            gbcMunicipalityField.gridx = 1;
            gbcMunicipalityField.gridy = y;
            gbcMunicipalityField.anchor = GridBagConstraints.WEST;
            gbcMunicipalityField.fill = GridBagConstraints.BOTH;
            gbcMunicipalityField.insets = new Insets(4, 4, 0, 0);
            detailsPanel.add(getMunicipalityField(), gbcMunicipalityField);

            GridBagConstraints gbcCountryLabel = new GridBagConstraints();
            gbcCountryLabel.gridx = 0;
            gbcCountryLabel.gridy = ++y;
            gbcCountryLabel.anchor = GridBagConstraints.WEST;
            gbcCountryLabel.fill = GridBagConstraints.BOTH;
            gbcCountryLabel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getCountryLabel(), gbcCountryLabel);
            GridBagConstraints gbcCountryField = new GridBagConstraints();
            gbcCountryField.gridx = 1;
            gbcCountryField.gridy = y;
            gbcCountryField.anchor = GridBagConstraints.WEST;
            gbcCountryField.fill = GridBagConstraints.BOTH;
            gbcCountryField.insets = new Insets(4, 4, 0, 0);
            detailsPanel.add(getCountryField(), gbcCountryField);

            GridBagConstraints gbcCantonLabel = new GridBagConstraints();
            gbcCantonLabel.gridx = 0;
            gbcCantonLabel.gridy = ++y;
            gbcCantonLabel.anchor = GridBagConstraints.WEST;
            gbcCantonLabel.fill = GridBagConstraints.BOTH;
            gbcCantonLabel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getCantonLabel(), gbcCantonLabel);
            GridBagConstraints gbcCantonField = new GridBagConstraints();
            gbcCantonField.gridx = 1;
            gbcCantonField.gridy = y;
            gbcCantonField.anchor = GridBagConstraints.WEST;
            gbcCantonField.fill = GridBagConstraints.BOTH;
            gbcCantonField.insets = new Insets(4, 4, 0, 0);
            detailsPanel.add(getCantonField(), gbcCantonField);

			// Unlike the neighbouring rows, this label comes from getRegisterNumberLabel, a
			// LocalizedLabel. Its text is therefore looked up from propertyRegisterNumberLabelKey,
			// not from registerNumberKey.
			GridBagConstraints gbcRegisterNumberLabel = new GridBagConstraints();
            gbcRegisterNumberLabel.gridx = 0;
			gbcRegisterNumberLabel.gridy = ++y;
			gbcRegisterNumberLabel.anchor = GridBagConstraints.WEST;
			gbcRegisterNumberLabel.fill = GridBagConstraints.BOTH;
			gbcRegisterNumberLabel.insets = new Insets(4, 0, 0, 0);
			detailsPanel.add(getRegisterNumberLabel(), gbcRegisterNumberLabel);
			GridBagConstraints gbcRegisterNumberField = new GridBagConstraints();
            gbcRegisterNumberField.gridx = 1;
			gbcRegisterNumberField.gridy = y;
			gbcRegisterNumberField.anchor = GridBagConstraints.WEST;
			gbcRegisterNumberField.fill = GridBagConstraints.BOTH;
			gbcRegisterNumberField.insets = new Insets(4, 4, 0, 0);
			detailsPanel.add(getRegisterNumberField(), gbcRegisterNumberField);

            // The street row's field cell holds the street sub-panel rather than a single field,
            // so the street name and house number share column 1 of row 5.
            GridBagConstraints gbcStreetLabel = new GridBagConstraints();
            gbcStreetLabel.gridx = 0;
            gbcStreetLabel.gridy = ++y;
            gbcStreetLabel.anchor = GridBagConstraints.WEST;
            gbcStreetLabel.fill = GridBagConstraints.BOTH;
            gbcStreetLabel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getStreetLabel(), gbcStreetLabel);
            GridBagConstraints gbcStreetField = new GridBagConstraints();
            gbcStreetField.gridx = 1;
            gbcStreetField.gridy = y;
            gbcStreetField.anchor = GridBagConstraints.WEST;
            gbcStreetField.fill = GridBagConstraints.BOTH;
            gbcStreetField.insets = new Insets(4, 4, 0, 0);
            detailsPanel.add(getStreetPanel(), gbcStreetField);

            GridBagConstraints gbcPropertyKindLabel = new GridBagConstraints();
            gbcPropertyKindLabel.gridx = 0;
            gbcPropertyKindLabel.gridy = ++y;
            gbcPropertyKindLabel.anchor = GridBagConstraints.WEST;
            gbcPropertyKindLabel.fill = GridBagConstraints.BOTH;
            gbcPropertyKindLabel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getPropertyKindLabel(), gbcPropertyKindLabel);
            GridBagConstraints gbcPropertyKindField = new GridBagConstraints();
            gbcPropertyKindField.gridx = 1;
            gbcPropertyKindField.gridy = y;
            gbcPropertyKindField.anchor = GridBagConstraints.WEST;
            gbcPropertyKindField.fill = GridBagConstraints.BOTH;
            gbcPropertyKindField.insets = new Insets(4, 4, 0, 0);
            detailsPanel.add(getPropertyKindField(), gbcPropertyKindField);

            GridBagConstraints gbcPropertyUsageLabel = new GridBagConstraints();
            gbcPropertyUsageLabel.gridx = 0;
            gbcPropertyUsageLabel.gridy = ++y;
            gbcPropertyUsageLabel.anchor = GridBagConstraints.WEST;
            gbcPropertyUsageLabel.fill = GridBagConstraints.BOTH;
            gbcPropertyUsageLabel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getPropertyUsageLabel(), gbcPropertyUsageLabel);
            GridBagConstraints gbcPropertyUsageField = new GridBagConstraints();
            gbcPropertyUsageField.gridx = 1;
            gbcPropertyUsageField.gridy = y;
            // From the usage row through the age row, field cells anchor EAST. When an input is
            // narrower than column 1, it sits against the right edge of that column instead of the
            // left.
            gbcPropertyUsageField.anchor = GridBagConstraints.EAST;
            gbcPropertyUsageField.fill = GridBagConstraints.LINE_END;
            gbcPropertyUsageField.insets = new Insets(4, 4, 0, 0);
            detailsPanel.add(getPropertyUsageField(), gbcPropertyUsageField);

            GridBagConstraints gbcShared1Label = new GridBagConstraints();
            gbcShared1Label.gridx = 0;
            gbcShared1Label.gridy = ++y;
            gbcShared1Label.anchor = GridBagConstraints.WEST;
            gbcShared1Label.fill = GridBagConstraints.BOTH;
            gbcShared1Label.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getSharePartner1Label(), gbcShared1Label);
            // The two share rows and the age row set no left inset on their field cell, unlike the
            // rows above, which use 4 pixels.
            GridBagConstraints gbcShared1Field = new GridBagConstraints();
            gbcShared1Field.gridx = 1;
            gbcShared1Field.gridy = y;
            gbcShared1Field.anchor = GridBagConstraints.EAST;
            gbcShared1Field.fill = GridBagConstraints.LINE_END;
            gbcShared1Field.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getSharePanel1(), gbcShared1Field);

            GridBagConstraints gbcShared2Label = new GridBagConstraints();
            gbcShared2Label.gridx = 0;
            gbcShared2Label.gridy = ++y;
            gbcShared2Label.anchor = GridBagConstraints.WEST;
            gbcShared2Label.fill = GridBagConstraints.BOTH;
            gbcShared2Label.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getSharePartner2Label(), gbcShared2Label);
            GridBagConstraints gbcShared2Field = new GridBagConstraints();
            gbcShared2Field.gridx = 1;
            gbcShared2Field.gridy = y;
            gbcShared2Field.anchor = GridBagConstraints.EAST;
            gbcShared2Field.fill = GridBagConstraints.LINE_END;
            gbcShared2Field.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getSharePanel2(), gbcShared2Field);

            GridBagConstraints gbcAgeLabel = new GridBagConstraints();
            gbcAgeLabel.gridx = 0;
            gbcAgeLabel.gridy = ++y;
            gbcAgeLabel.anchor = GridBagConstraints.WEST;
            gbcAgeLabel.fill = GridBagConstraints.BOTH;
            gbcAgeLabel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getAgeLabel(), gbcAgeLabel);
            GridBagConstraints gbcAgeField = new GridBagConstraints();
            gbcAgeField.gridx = 1;
            gbcAgeField.gridy = y;
            gbcAgeField.anchor = GridBagConstraints.EAST;
            gbcAgeField.fill = GridBagConstraints.LINE_END;
            gbcAgeField.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getAgeField(), gbcAgeField);

            // The history and tax value panels start at column 0 and span both columns (gridwidth
            // 2). They carry their own labels inside, instead of using the label column.
            GridBagConstraints gbcHistoryPanel = new GridBagConstraints();
            gbcHistoryPanel.gridx = 0;
            gbcHistoryPanel.gridy = ++y;
            gbcHistoryPanel.anchor = GridBagConstraints.WEST;
            gbcHistoryPanel.fill = GridBagConstraints.BOTH;
            gbcHistoryPanel.gridwidth = 2;
            gbcHistoryPanel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getHistoryPanel(), gbcHistoryPanel);

            GridBagConstraints gbcTaxValuePanel = new GridBagConstraints();
            gbcTaxValuePanel.gridx = 0;
            gbcTaxValuePanel.gridy = ++y;
            gbcTaxValuePanel.anchor = GridBagConstraints.WEST;
            gbcTaxValuePanel.fill = GridBagConstraints.BOTH;
            gbcTaxValuePanel.gridwidth = 2;
            gbcTaxValuePanel.insets = new Insets(4, 0, 0, 0);
            detailsPanel.add(getTaxValuePanel(), gbcTaxValuePanel);

			// the calculator button sits in the tax value row, next to its field
			GridBagConstraints gbcCalculatorButton = new GridBagConstraints();
			// The button is added through the taxValuePanel field, not through its getter. This
			// only works because getTaxValuePanel() ran a few lines earlier; moving this block
			// above that call would add to a null panel and throw a NullPointerException. Column 2
			// is the next free cell after that sub-panel's label in column 0 and field in column
			// 1.
			gbcCalculatorButton.gridx = 2;
			gbcCalculatorButton.gridy = 0;
			gbcCalculatorButton.anchor = GridBagConstraints.EAST;
			gbcCalculatorButton.fill = GridBagConstraints.LINE_END;
			gbcCalculatorButton.insets = new Insets(0, 5, 0, 0);
			taxValuePanel.add(getCalculatorButton(), gbcCalculatorButton);
		}
        return detailsPanel;
    }


	/**
	 * Sub-panel for row 0, column 0 of the details grid. It holds the index label and, 4 pixels to
	 * its right, the narrow index field.
	 */
	private JPanel getIndexPanel() {
		if (indexPanel == null) {
			indexPanel = new JPanel();
			indexPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbcIndexLabel = new GridBagConstraints();
			gbcIndexLabel.gridx = 0;
			gbcIndexLabel.gridy = 0;
			gbcIndexLabel.anchor = GridBagConstraints.WEST;
			gbcIndexLabel.fill = GridBagConstraints.BOTH;
			indexPanel.add(getIndexLabel(), gbcIndexLabel);
			GridBagConstraints gbcIndexField = new GridBagConstraints();
			gbcIndexField.gridx = 1;
			gbcIndexField.gridy = 0;
			gbcIndexField.anchor = GridBagConstraints.WEST;
			gbcIndexField.fill = GridBagConstraints.BOTH;
			gbcIndexField.insets = new Insets(0, 4, 0, 0);
			indexPanel.add(getIndexField(), gbcIndexField);
		}
		return indexPanel;
	}

    /**
     * Public lazy getter; it returns the same label instance that getIndexPanel placed in the
     * layout.
     */
    public FieldLabel getIndexLabel() {
		if (indexLabel == null) {
			indexLabel = new FieldLabel(indexKey);
		}
		return indexLabel;
	}

	/**
	 * The index field is two columns wide and bound through indexKey, the same key its label is
	 * built from.
	 */
	public AmountField getIndexField() {
		if (indexField == null) {
			indexField = new AmountField();
			indexField.setModelId(indexKey);
			indexField.setColumns(2);
		}
		return indexField;
	}

    public FieldLabel getMunicipalityLabel() {
        if (municipalityLabel == null) {
            municipalityLabel = new FieldLabel(municipalityKey);
        }
        return municipalityLabel;
    }

    /**
     * Municipality is the only text field in the grid left at TextField's default column count.
     * Country, canton, register number and street are set to 25, and the house number to 5.
     */
    public TextField getMunicipalityField() {
        if (municipalityField == null) {
            municipalityField = new TextField();
            municipalityField.setModelId(municipalityKey);
        }
        return municipalityField;
    }

    public FieldLabel getCountryLabel() {
        if (countryLabel == null) {
            countryLabel = new FieldLabel(countryKey);
        }
        return countryLabel;
    }

    /**
     * Twenty-five columns wide, matching canton, register number and street, so those inputs line
     * up at a common preferred width in column 1.
     */
    public TextField getCountryField() {
        if (countryField == null) {
            countryField = new TextField();
            countryField.setModelId(countryKey);
            countryField.setColumns(25);
        }
        return countryField;
    }

    public FieldLabel getCantonLabel() {
        if (cantonLabel == null) {
            cantonLabel = new FieldLabel(cantonKey);
        }
        return cantonLabel;
    }

    /**
     * Bound through cantonKey; the label in the same row is built from that key too.
     */
    public TextField getCantonField() {
        if (cantonField == null) {
            cantonField = new TextField();
            cantonField.setModelId(cantonKey);
            cantonField.setColumns(25);
        }
        return cantonField;
    }

	public LocalizedLabel getRegisterNumberLabel() {
		if (registerNumberLabel == null) {
			registerNumberLabel = new LocalizedLabel(propertyRegisterNumberLabelKey);
		}
		return registerNumberLabel;
	}

	/**
	 * Bound through registerNumberKey, while its label uses propertyRegisterNumberLabelKey. The
	 * label text and the model binding can therefore change independently.
	 */
	public TextField getRegisterNumberField() {
		if (registerNumberField == null) {
			registerNumberField = new TextField();
			registerNumberField.setModelId(registerNumberKey);
			registerNumberField.setColumns(25);
		}
		return registerNumberField;
	}

    public FieldLabel getStreetLabel() {
        if (streetLabel == null) {
            streetLabel = new FieldLabel(streetKey);
        }
        return streetLabel;
    }

    /**
     * The street name cell has weightx 1, so it takes any extra width in the sub-panel, while the
     * house number keeps its five-column preferred size. The 4-pixel right inset on the street
     * cell is the gap between the two fields.
     */
    public JPanel getStreetPanel() {
        if (streetPanel == null) {
            streetPanel = new JPanel();
            streetPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbcStreetField = new GridBagConstraints();
            gbcStreetField.gridx = 0;
            gbcStreetField.gridy = 0;
            gbcStreetField.weightx = 1;
            gbcStreetField.fill = GridBagConstraints.HORIZONTAL;
            gbcStreetField.insets = new Insets(0, 0, 0, 4);
            streetPanel.add(getStreetField(), gbcStreetField);
            GridBagConstraints gbcStreetNumberField = new GridBagConstraints();
            gbcStreetNumberField.gridx = 1;
            gbcStreetNumberField.gridy = 0;
            gbcStreetNumberField.fill = GridBagConstraints.HORIZONTAL;
            streetPanel.add(getStreetNumberField(), gbcStreetNumberField);
        }
        return streetPanel;
    }

    public TextField getStreetField() {
        if (streetField == null) {
            streetField = new TextField();
            streetField.setModelId(streetKey);
            streetField.setColumns(25);
        }
        return streetField;
    }

    /**
     * Only five columns wide; it has no FieldLabel of its own and appears under the street row's
     * label.
     */
    public TextField getStreetNumberField() {
        if (streetNumberField == null) {
            streetNumberField = new TextField();
            streetNumberField.setModelId(streetNumberKey);
            streetNumberField.setColumns(5);
        }
        return streetNumberField;
    }

    public FieldLabel getPropertyKindLabel() {
        if (propertyKindLabel == null) {
            propertyKindLabel = new FieldLabel(propertyKindKey);
        }
        return propertyKindLabel;
    }

    /**
     * Only the model id is set on this combo box; it receives no items in this class.
     */
    public ModelComboBox getPropertyKindField() {
        if (propertyKindField == null) {
            propertyKindField = new ModelComboBox();
            propertyKindField.setModelId(propertyKindKey);
        }
        return propertyKindField;
    }

    public FieldLabel getPropertyUsageLabel() {
        if (propertyUsageLabel == null) {
            propertyUsageLabel = new FieldLabel(propertyUsageKey);
        }
        return propertyUsageLabel;
    }

    /**
     * Same setup as the kind combo: a new ModelComboBox given propertyUsageKey as model id and
     * nothing else.
     */
    public ModelComboBox getPropertyUsageField() {
        if (propertyUsageField == null) {
            propertyUsageField = new ModelComboBox();
            propertyUsageField.setModelId(propertyUsageKey);
        }
        return propertyUsageField;
    }

    public FieldLabel getSharePartner1Label() {
        if (sharePartner1Label == null) {
            sharePartner1Label = new FieldLabel(sharePartner1Key);
        }
        return sharePartner1Label;
    }

    /**
     * Puts the shared percentage label in column 0 and the first partner's percent field 4 pixels
     * to its right in column 1. getSharePanel2 builds the second row the same way.
     */
    public JPanel getSharePanel1() {
        if (sharePanel1 == null) {
            sharePanel1 = new JPanel();
            sharePanel1.setLayout(new GridBagLayout());

            GridBagConstraints gbcShared1Label = new GridBagConstraints();
            gbcShared1Label.gridx = 0;
            gbcShared1Label.gridy = 0;
            gbcShared1Label.anchor = GridBagConstraints.WEST;
            sharePanel1.add(getSharePartner1PercentLabel(), gbcShared1Label);
            GridBagConstraints gbcShared1Field = new GridBagConstraints();
            gbcShared1Field.gridx = 1;
            gbcShared1Field.gridy = 0;
            gbcShared1Field.anchor = GridBagConstraints.WEST;
            gbcShared1Field.insets = new Insets(0, 4, 0, 0);
            sharePanel1.add(getSharePartner1Field(), gbcShared1Field);
        }
        return sharePanel1;
    }

	/**
	 * A separate instance from sharePartner2PercentLabel even though both use percentageLabelKey,
	 * because a Swing component can belong to only one container at a time.
	 */
	public LocalizedLabel getSharePartner1PercentLabel() {
		if (sharePartner1PercentLabel == null) {
			sharePartner1PercentLabel = new LocalizedLabel(percentageLabelKey);
		}
		return sharePartner1PercentLabel;
	}

    /**
     * Ten columns wide and bound through sharePartner1Key, the same key as the row label from
     * getSharePartner1Label.
     */
    public PercentField getSharePartner1Field() {
        if (sharePartner1Field == null) {
            sharePartner1Field = new PercentField();
            sharePartner1Field.setModelId(sharePartner1Key);
            sharePartner1Field.setColumns(10);
        }
        return sharePartner1Field;
    }

    public FieldLabel getSharePartner2Label() {
        if (sharePartner2Label == null) {
            sharePartner2Label = new FieldLabel(sharePartner2Key);
        }
        return sharePartner2Label;
    }

    /**
     * Mirrors getSharePanel1, using the second partner's label and field. The two sub-panels are
     * separate so each can be placed in its own grid row (8 and 9).
     */
    public JPanel getSharePanel2() {
        if (sharePanel2 == null) {
            sharePanel2 = new JPanel();
            sharePanel2.setLayout(new GridBagLayout());

            GridBagConstraints gbcShared2Label = new GridBagConstraints();
            gbcShared2Label.gridx = 0;
            gbcShared2Label.gridy = 0;
            gbcShared2Label.anchor = GridBagConstraints.WEST;
            sharePanel2.add(getSharePartner2PercentLabel(), gbcShared2Label);
            GridBagConstraints gbcShared2Field = new GridBagConstraints();
            gbcShared2Field.gridx = 1;
            gbcShared2Field.gridy = 0;
            gbcShared2Field.anchor = GridBagConstraints.WEST;
            gbcShared2Field.insets = new Insets(0, 4, 0, 0);
            sharePanel2.add(getSharePartner2Field(), gbcShared2Field);
        }
        return sharePanel2;
    }

	public LocalizedLabel getSharePartner2PercentLabel() {
		if (sharePartner2PercentLabel == null) {
			sharePartner2PercentLabel = new LocalizedLabel(percentageLabelKey);
		}
		return sharePartner2PercentLabel;
	}

	/**
	 * Bound through sharePartner2Key. Its column count of 10 matches the first partner's field, so
	 * both share rows have the same width.
	 */
	public PercentField getSharePartner2Field() {
		if (sharePartner2Field == null) {
			sharePartner2Field = new PercentField();
			sharePartner2Field.setModelId(sharePartner2Key);
            sharePartner2Field.setColumns(10);
		}
		return sharePartner2Field;
	}

    public FieldLabel getAgeLabel() {
        if (ageLabel == null) {
            ageLabel = new FieldLabel(ageKey);
        }
        return ageLabel;
    }

    /**
     * The age input is an AmountField, not a TextField, and is ten columns wide, the same as the
     * share and tax value fields.
     */
    public AmountField getAgeField() {
        if (ageField == null) {
            ageField = new AmountField();
            ageField.setModelId(ageKey);
            ageField.setColumns(10);
        }
        return ageField;
    }

    /**
     * Places the access panel and the omission panel side by side in columns 0 and 1 of a single
     * row. Both are anchored WEST, and neither has a fill.
     */
    public JPanel getHistoryPanel() {
        if (historyPanel == null) {
            historyPanel = new JPanel();
            historyPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbcAccessPanel = new GridBagConstraints();
            gbcAccessPanel.gridx = 0;
            gbcAccessPanel.gridy = 0;
            gbcAccessPanel.anchor = GridBagConstraints.WEST;
            historyPanel.add(getAccessPanel(), gbcAccessPanel);

            GridBagConstraints gbcOmissionPanel = new GridBagConstraints();
            gbcOmissionPanel.gridx = 1;
            gbcOmissionPanel.gridy = 0;
            gbcOmissionPanel.anchor = GridBagConstraints.WEST;
            historyPanel.add(getOmissionPanel(), gbcOmissionPanel);
        }
        return historyPanel;
    }

    /**
     * A titled-border panel with a two-by-two grid: date label and field in row 0, reason label
     * and combo in row 1. Field cells have a 40-pixel left inset. The reason combo fills
     * horizontally, so it stretches to column 1's width, which is the wider of the date field and
     * the combo. Label cells use a 2-pixel bottom inset in row 0 and 4 pixels in row 1.
     */
    public JPanel getAccessPanel() {
        if (accessPanel == null) {
            accessPanel = new JPanel();
            accessPanel.setBorder(new LocalizedTitledBorder(accessTitleKey));
            accessPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbcEntyDateLabel = new GridBagConstraints();
            gbcEntyDateLabel.gridx = 0;
            gbcEntyDateLabel.gridy = 0;
            gbcEntyDateLabel.anchor = GridBagConstraints.WEST;
            gbcEntyDateLabel.insets = new Insets(0, 4, 2, 4);
            accessPanel.add(getEntryDateLabel(), gbcEntyDateLabel);

            GridBagConstraints gbcEntyDateField = new GridBagConstraints();
            gbcEntyDateField.gridx = 1;
            gbcEntyDateField.gridy = 0;
            gbcEntyDateField.anchor = GridBagConstraints.WEST;
            gbcEntyDateField.insets = new Insets(0, 40, 2, 4);
            accessPanel.add(getEntryDateField(), gbcEntyDateField);

            GridBagConstraints gbcEntyReasonLabel = new GridBagConstraints();
            gbcEntyReasonLabel.gridx = 0;
            gbcEntyReasonLabel.gridy = 1;
            gbcEntyReasonLabel.anchor = GridBagConstraints.WEST;
			gbcEntyReasonLabel.insets = new Insets(0, 4, 4, 4);
            accessPanel.add(getEntryReasonLabel(), gbcEntyReasonLabel);

            GridBagConstraints gbcEntyReasonField = new GridBagConstraints();
            gbcEntyReasonField.gridx = 1;
            gbcEntyReasonField.gridy = 1;
            gbcEntyReasonField.fill = GridBagConstraints.HORIZONTAL;
            gbcEntyReasonField.anchor = GridBagConstraints.EAST;
			gbcEntyReasonField.insets = new Insets(0, 40, 4, 4);
            accessPanel.add(getEntryReasonField(), gbcEntyReasonField);
        }
        return accessPanel;
    }

    public FieldLabel getEntryDateLabel() {
        if (entryDateLabel == null) {
            entryDateLabel = new FieldLabel(entryDateKey);
        }
        return entryDateLabel;
    }

    /**
     * A ten-column DateField bound through entryDateKey, the key its label in row 0 of the access
     * panel also uses.
     */
    public DateField getEntryDateField() {
        if (entryDateField == null) {
            entryDateField = new DateField();
            entryDateField.setModelId(entryDateKey);
			entryDateField.setColumns(10);
        }
        return entryDateField;
    }

    public FieldLabel getEntryReasonLabel() {
        if (entryReasonLabel == null) {
            entryReasonLabel = new FieldLabel(entryReasonKey);
        }
        return entryReasonLabel;
    }

    /**
     * Like the kind and usage combos, this one only receives a model id and no items here.
     */
    public ModelComboBox getEntryReasonField() {
        if (entryReasonField == null) {
            entryReasonField = new ModelComboBox();
            entryReasonField.setModelId(entryReasonKey);
        }
        return entryReasonField;
    }

    /**
     * Repeats the structure, insets and fills of getAccessPanel, with the abolition date and
     * reason components and the omission title key on the border. This gives the two history boxes
     * matching inner grids.
     */
    public JPanel getOmissionPanel() {
        if (omissionPanel == null) {
            omissionPanel = new JPanel();
            omissionPanel.setBorder(new LocalizedTitledBorder(omissionTitleKey));
            omissionPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbcAbolitionDateLabel = new GridBagConstraints();
            gbcAbolitionDateLabel.gridx = 0;
            gbcAbolitionDateLabel.gridy = 0;
            gbcAbolitionDateLabel.anchor = GridBagConstraints.WEST;
            gbcAbolitionDateLabel.insets = new Insets(0, 4, 2, 4);
            omissionPanel.add(getAbolitionDateLabel(), gbcAbolitionDateLabel);

            GridBagConstraints gbcAbolitionDateField = new GridBagConstraints();
            gbcAbolitionDateField.gridx = 1;
            gbcAbolitionDateField.gridy = 0;
            gbcAbolitionDateField.anchor = GridBagConstraints.WEST;
            gbcAbolitionDateField.insets = new Insets(0, 40, 2, 4);
            omissionPanel.add(getAbolitionDateField(), gbcAbolitionDateField);

            GridBagConstraints gbcAbolitionReasonLabel = new GridBagConstraints();
            gbcAbolitionReasonLabel.gridx = 0;
            gbcAbolitionReasonLabel.gridy = 1;
            gbcAbolitionReasonLabel.anchor = GridBagConstraints.WEST;
			gbcAbolitionReasonLabel.insets = new Insets(0, 4, 4, 4);
            omissionPanel.add(getAbolitionReasonLabel(), gbcAbolitionReasonLabel);

            GridBagConstraints gbcAbolitionReasonField = new GridBagConstraints();
            gbcAbolitionReasonField.gridx = 1;
            gbcAbolitionReasonField.gridy = 1;
            gbcAbolitionReasonField.fill = GridBagConstraints.HORIZONTAL;
            gbcAbolitionReasonField.anchor = GridBagConstraints.EAST;
			gbcAbolitionReasonField.insets = new Insets(0, 40, 4, 4);
            omissionPanel.add(getAbolitionReasonField(), gbcAbolitionReasonField);
        }
        return omissionPanel;
    }

    public FieldLabel getAbolitionDateLabel() {
        if (abolitionDateLabel == null) {
            abolitionDateLabel = new FieldLabel(abolitionDateKey);
        }
        return abolitionDateLabel;
    }

    /**
     * A ten-column DateField bound through abolitionDateKey, the same width as the entry date
     * field in the neighbouring box.
     */
    public DateField getAbolitionDateField() {
        if (abolitionDateField == null) {
            abolitionDateField = new DateField();
            abolitionDateField.setModelId(abolitionDateKey);
			abolitionDateField.setColumns(10);
        }
        return abolitionDateField;
    }

    public FieldLabel getAbolitionReasonLabel() {
        if (abolitionReasonLabel == null) {
            abolitionReasonLabel = new FieldLabel(abolitionReasonKey);
        }
        return abolitionReasonLabel;
    }

    /**
     * Receives abolitionReasonKey as its model id and nothing else, the same setup as the entry
     * reason combo.
     */
    public ModelComboBox getAbolitionReasonField() {
        if (abolitionReasonField == null) {
            abolitionReasonField = new ModelComboBox();
            abolitionReasonField.setModelId(abolitionReasonKey);
        }
        return abolitionReasonField;
    }

	/**
	 * A one-row grid with the label in column 0 and the value field in column 1 behind a 76-pixel
	 * left inset. getDetailsPanel later adds the calculator button to column 2 of this same row.
	 */
	private JPanel getTaxValuePanel() {
		if (taxValuePanel == null) {
			taxValuePanel = new JPanel();
			taxValuePanel.setLayout(new GridBagLayout());

			GridBagConstraints gbcTaxValueLabel = new GridBagConstraints();
			gbcTaxValueLabel.gridx = 0;
			gbcTaxValueLabel.gridy = 0;
			gbcTaxValueLabel.anchor = GridBagConstraints.WEST;
			gbcTaxValueLabel.fill = GridBagConstraints.BOTH;
			taxValuePanel.add(getTaxValueLabel(), gbcTaxValueLabel);

			GridBagConstraints gbcTaxValueField = new GridBagConstraints();
			gbcTaxValueField.gridx = 1;
			gbcTaxValueField.gridy = 0;
			gbcTaxValueField.anchor = GridBagConstraints.EAST;
			gbcTaxValueField.fill = GridBagConstraints.LINE_END;
			gbcTaxValueField.insets = new Insets(0, 76, 0, 0);
			taxValuePanel.add(getTaxValueField(), gbcTaxValueField);
		}
		return taxValuePanel;
	}


	/**
	 * The label text comes from propertyValueLabelKey, not from taxValueKey. The label and field
	 * in this row use different keys, unlike the FieldLabel rows.
	 */
	public LocalizedLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new LocalizedLabel(propertyValueLabelKey);
		}
		return taxValueLabel;
	}

    /**
     * taxValueKey is also set as the calculator button's model id, so this field and the button
     * next to it share one identifier.
     */
    public AmountField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new AmountField();
			taxValueField.setModelId(taxValueKey);
			taxValueField.setColumns(10);
        }
        return taxValueField;
    }

	/**
	 * The button is set icon-only with a null text key. Its icon name and action key are string
	 * literals marked $NON-NLS-1$, so Eclipse's externalization tooling skips them. The getter is
	 * private because the button is reached only from getDetailsPanel.
	 */
	private IconButton getCalculatorButton() {
		if (calculatorButton == null) {
			calculatorButton = new IconButton();
			calculatorButton.setIconName("calculator"); //$NON-NLS-1$
			calculatorButton.setIconOnly(true);
			calculatorButton.setActionKey("propertyCalculator.TaxValue"); //$NON-NLS-1$
			calculatorButton.setModelId(taxValueKey);
			calculatorButton.setTextKey(null);
		}
		return calculatorButton;
	}

	/**
	 * The location row is a ModelPanel keyed by locationValidKey. It holds only the place button,
	 * which is added without constraints.
	 */
	public ModelPanel getLocationPanel() {
    	if(locationPanel == null) {
			locationPanel = new ModelPanel();
			locationPanel.setModelId(locationValidKey);
			locationPanel.add(getPlaceButton());
		}
		return locationPanel;
	}

	/**
	 * Configured the opposite way from the calculator button: iconOnly false, no icon name, text
	 * from specifyLocationKey, and propertyPlaceKey as its action key. Unlike the calculator
	 * button, it is given no model id.
	 */
	public IconButton getPlaceButton() {
		if (placeButton == null) {
			placeButton = new IconButton();
			placeButton.setActionKey(propertyPlaceKey);
			placeButton.setIconOnly(false);
			placeButton.setIconName(null);
			placeButton.setTextKey(specifyLocationKey);
		}
		return placeButton;
	}
}
