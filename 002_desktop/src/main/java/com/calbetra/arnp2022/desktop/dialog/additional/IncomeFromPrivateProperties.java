/*
 * Builds the Swing form for one property entry, with a header row (index, municipality, register
 * number) and two sections: a self-used part (rental value, optional deduction, total rental
 * value) and a rented part (rent, office rent, incidental costs shown with a minus sign, and an
 * income total). Each component is created on first call to its getter and cached in a field, and
 * createContentPanel calls the getters in row order and places the results on a grid through
 * gridConstraints. Inputs are tied to data only through model id keys, and each calculator button
 * carries the same key as the field beside it. No amounts are computed here.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.NoticeLabel;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.SectionTitleLabel;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class IncomeFromPrivateProperties extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Model ids for the values of one property detail entry; each is set on an input field and,
	 * for most rows, also passed to the FieldLabel that captions that field.
	 */
	private static final String INDEX_KEY = "listOfPropertiesDetailIndex";
	private static final String MUNICIPALITY_KEY = "listOfPropertiesDetailMunicipality";
	private static final String PROPERTY_REGISTER_NUMBER_COPY_KEY = "listOfPropertiesDetailPropertyRegisterNumberCopy";

	/**
	 * Self-used keys; SELF_RENTAL_VALUE_KEY is also set on the calculator button next to the
	 * rental value field.
	 */
	private static final String SELF_RENTAL_VALUE_KEY = "listOfPropertiesDetailSelfRentalValue";
	private static final String SELF_RENTAL_HAS_DEDUCTION_KEY = "listOfPropertiesDetailSelfRentalValueHasDeduction";
	private static final String SELF_RENTAL_DEDUCTION_AMOUNT_KEY = "listOfPropertiesDetailSelfRentalValueDeductionAmount";
	private static final String RENTAL_VALUE_TOTAL_KEY = "listOfPropertiesDetailRentalValueTotal";

	/**
	 * Rented keys; REVENUE_TOTAL_KEY is bound to the income total field, whose caption uses the
	 * separate INCOME_TOTAL_LABEL_KEY instead of this key.
	 */
	private static final String REVENUE_RENT_KEY = "listOfPropertiesDetailRevenueRent";
	private static final String REVENUE_RENT_OFFICE_KEY = "listOfPropertiesDetailRevenueRentOffice";
	private static final String REVENUE_TOTAL_KEY = "listOfPropertiesDetailRevenueTotal";
	private static final String REVENUE_INCIDENTAL_COSTS_KEY = "listOfPropertiesDetailRevenueIncidentalCosts";

	/**
	 * Text-only keys for LocalizedLabel and SectionTitleLabel captions; none of them is set as a
	 * model id on an input.
	 */
	private static final String SELFUSED_LABEL_KEY = "isSelfusedLabel";
	private static final String SELFUSED_LETTER_LABEL_KEY = "isSelfusedLetterLabel";
	private static final String RENTED_LETTER_LABEL_KEY = "rentedLetterLabel";
	private static final String RENTED_LABEL_KEY = "rentedLabel";
	private static final String SELFUSED_TITLE_KEY = "isSelfusedTitle";
	private static final String RENTED_TITLE_KEY = "isRentedTitle";
	
	private static final String INCOME_TOTAL_LABEL_KEY = "incomeTotalLabel";
	
    private static final String PROPERTY_REGISTER_NUMBER_LABEL_KEY = "propertyRegisterNumberLabel";
	private static final String SELFUSED_DEDUCTION_INFO_KEY = "isSelfusedDeductionInfo";

	/**
	 * Labels get 2 px below and 4 px to the right to keep them off the next column; fields get
	 * only the 2 px bottom gap, so rows stay evenly spaced.
	 */
	private static final Insets LABEL_INSETS = new Insets(0, 0, 2, 4);
	private static final Insets FIELD_INSETS = new Insets(0, 0, 2, 0);
	/**
	 * Width shared by every amount field in the two sections; the header fields use their own
	 * widths of 3, 20 and 15 columns.
	 */
	private static final Integer DEFAULT_COLUMNS = 12;
	
	// Components
	private JPanel mainPanel;
	
	/**
	 * Nested panel for the header row, placed as one cell in row 0 of the main panel.
	 */
	private JPanel propertyRegisterPanel;
	private FieldLabel indexLabel;
	private AmountField indexField;
	private FieldLabel municipalityLabel;
	private TextField municipalityField;
	private LocalizedLabel propertyRegisterNumberLabel;
	private TextField propertyRegisterNumberCopyField;
	
	private SectionTitleLabel selfusedTitle;
	private LocalizedLabel selfusedLetterLabel;
	private LocalizedLabel selfusedLabel;
	private FieldLabel selfRentalValueLabel;
	private AmountField selfRentalValueField;
	private IconButton selfRentalValueCalculatorButton;
	private ModelCheckBox selfRentalHasDeductionCheckBox;
	private IconLabel selfusedDeductionInfo;
	private AmountField selfRentalDeductionAmountField;
	
	private FieldLabel rentalValueTotalLabel;
	private AmountField rentalValueTotalField;
	
	private SectionTitleLabel rentedTitle;
	private LocalizedLabel rentedLetterLabel;
	private LocalizedLabel rentedLabel;
	
	private FieldLabel revenueRentLabel;
	private AmountField revenueRentField;
	private IconButton revenueRentCalculatorButton;
	
	private FieldLabel revenueRentOfficeLabel;
	private AmountField revenueRentOfficeField;
	private IconButton revenueRentOfficeCalculatorButton;
	
	private LocalizedLabel minusLabel;
	private FieldLabel incidentalCostsLabel;
	private AmountField incidentalCostsField;
	private IconButton incidentalCostsCalculatorButton;
	
	private NoticeLabel separatorTop;
	private NoticeLabel separatorBottom;
	
	private LocalizedLabel incomeTotalLabel;
	private AmountField incomeTotalField;
	
	/**
	 * Any later call returns the panel built on the first call without rebuilding it.
	 */
	@Override
	protected JPanel createContentPanel() {
		// The null check keeps each component from being added twice; since the getters also
		// cache, the instances placed here are the same ones that public getters hand to other
		// code.
		if (mainPanel == null) {
			mainPanel = createPanel();

			// Traced through the increments below, the rows are: 0 header, 1 self-used title, 2
			// letter and caption, 3 rental value, 4 deduction, 5 rental value total, 6 rented
			// title, 7 letter and caption, 8 rent, 9 office rent, 10 incidental costs, 11 and 12
			// separators, 13 income total.
			int row = 0;
			// The 12 px bottom inset separates the header from the first section title.
			mainPanel.add(getPropertyRegisterPanel(), gridConstraints(0, row, new Insets(0, 0, 12, 0), null, null, null, null, Integer.valueOf(6), null));
			row++;
			// Titles sit in column 0 and fill horizontally, passing 6 in the same argument
			// position where row captions pass 3 or 4.
			mainPanel.add(getSelfusedTitle(), gridConstraints(0, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, GridBagConstraints.HORIZONTAL, Integer.valueOf(6), null));
			row++;
			// Column 0 holds only the section letter labels and titles, so every row caption
			// starts in column 1 and lines up under the section caption.
			mainPanel.add(getSelfusedLetterLabel(), gridConstraints(0, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST)));
			mainPanel.add(getSelfusedLabel(), gridConstraints(1, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(4), null));
			row++;
			// Amount fields are always put in column 5 and calculator buttons in column 6, so all
			// values share one right-aligned column.
			mainPanel.add(getSelfRentalValueLabel(), gridConstraints(1, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(3), null));
			mainPanel.add(getSelfRentalValueField(), gridConstraints(5, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.EAST)));
			mainPanel.add(getSelfRentalValueCalculatorButton(), gridConstraints(6, row, new Insets(0, 5, 2, 0), Integer.valueOf(GridBagConstraints.EAST)));
			row++;
			// The deduction row has no caption of its own; the info icon in column 3 carries the
			// explanation as a tooltip, and the deduction amount sits in column 5 directly under
			// the rental value.
			mainPanel.add(getSelfRentalHasDeductionCheckBox(), gridConstraints(1, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST)));
			mainPanel.add(getSelfusedDeductionInfo(), gridConstraints(3, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST)));
			mainPanel.add(getSelfRentalDeductionAmountField(), gridConstraints(5, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.EAST)));
			row++;
			mainPanel.add(getRentalValueTotalLabel(), gridConstraints(1, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(3), null));
			mainPanel.add(getRentalValueTotalField(), gridConstraints(5, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.EAST)));
			row++;

			// The 12 px top inset opens a gap between the self-used block and the rented block.
			mainPanel.add(getRentedTitle(), gridConstraints(0, row, new Insets(12, 0, 0, 0), Integer.valueOf(GridBagConstraints.WEST), null, null, GridBagConstraints.HORIZONTAL, Integer.valueOf(6), null));
			row++;
			mainPanel.add(getRentedLetterLabel(), gridConstraints(0, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST)));
			mainPanel.add(getRentedLabel(), gridConstraints(1, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(4), null));
			row++;
			mainPanel.add(getRevenueRentLabel(), gridConstraints(1, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(3), null));
			mainPanel.add(getRevenueRentField(), gridConstraints(5, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.EAST)));
			mainPanel.add(getRevenueRentCalculatorButton(), gridConstraints(6, row, new Insets(0, 5, 2, 0), Integer.valueOf(GridBagConstraints.EAST)));
			row++;
			mainPanel.add(getRevenueRentOfficeLabel(), gridConstraints(1, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(3), null));
			mainPanel.add(getRevenueRentOfficeField(), gridConstraints(5, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.EAST)));
			mainPanel.add(getRevenueRentOfficeCalculatorButton(), gridConstraints(6, row, new Insets(0, 5, 2, 0), Integer.valueOf(GridBagConstraints.EAST)));
			row++;
			mainPanel.add(getIncidentalCostsLabel(), gridConstraints(1, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(3), null));
			// The minus text goes in column 4, just left of the incidental costs amount, marking
			// that value visually as subtracted; this call passes a different set of trailing
			// arguments from the other rows.
			mainPanel.add(getMinusLabel(), gridConstraints(4, row, LABEL_INSETS, Integer.valueOf(GridBagConstraints.EAST), Integer.valueOf(1), null,null));
			mainPanel.add(getIncidentalCostsField(), gridConstraints(5, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.EAST)));
			mainPanel.add(getIncidentalCostsCalculatorButton(), gridConstraints(6, row, new Insets(0, 5, 2, 0), Integer.valueOf(GridBagConstraints.EAST)));
			row++;
			// Two empty NoticeLabel components stretched horizontally across column 5 sit between
			// the last amount and the income total, the upper one with a 1 px bottom inset.
			mainPanel.add(getSeparatorTop(), gridConstraints(5, row, new Insets(0, 0, 1, 0), Integer.valueOf(GridBagConstraints.WEST), null, null, GridBagConstraints.HORIZONTAL));
			row++;
			mainPanel.add(getSeparatorBottom(), gridConstraints(5, row, FIELD_INSETS, Integer.valueOf(GridBagConstraints.WEST), null, null, GridBagConstraints.HORIZONTAL));
			row++;
			// The total caption starts in column 0 like the section titles, with no insets, and
			// the total value stays in column 5 under the amounts above it.
			mainPanel.add(getIncomeTotalLabel(), gridConstraints(0, row, null, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(4), null));
			mainPanel.add(getIncomeTotalField(), gridConstraints(5, row, null, Integer.valueOf(GridBagConstraints.EAST)));
		}
		return mainPanel;
	}

	//
	//
	// Getters
	//
	//
	
	private JPanel getPropertyRegisterPanel() {
		// Built once; the col offset is added to every column index, so all six header cells shift
		// together if col changes.
		if(propertyRegisterPanel == null) {
			propertyRegisterPanel = createPanel();
			
			int col = 0;

			// All header cells share row 0; the inner gaps are 4 px, widened to 8 px after the
			// municipality field to separate the register number pair.
			propertyRegisterPanel.add(getIndexLabel(), gridConstraints(col, 0, new Insets(0, 0, 0, 4)));
			propertyRegisterPanel.add(getIndexField(), gridConstraints(col + 1, 0, new Insets(0, 4, 0, 4), Integer.valueOf(GridBagConstraints.WEST)));
			propertyRegisterPanel.add(getMunicipalityLabel(), gridConstraints(col + 2, 0, new Insets(0, 4, 0, 4)));
			propertyRegisterPanel.add(getMunicipalityField(), gridConstraints(col + 3, 0, new Insets(0, 4, 0, 8), Integer.valueOf(GridBagConstraints.WEST)));			
			propertyRegisterPanel.add(getPropertyRegisterNumberLabel(), gridConstraints(col + 4, 0, new Insets(0, 4, 0, 4), Integer.valueOf(GridBagConstraints.EAST)));
			propertyRegisterPanel.add(getPropertyRegisterNumberCopyField(), gridConstraints(col + 5, 0, new Insets(0, 4, 0, 0), Integer.valueOf(GridBagConstraints.EAST)));		
		}
		return propertyRegisterPanel;
	}
	
	/**
	 * Getters follow the same lazy pattern; those for the header panel, the calculator buttons,
	 * the minus label and the incidental costs row are private, and all others are public.
	 */
	public FieldLabel getIndexLabel() {
		if(indexLabel == null) {
			// The caption and the index field share INDEX_KEY, tying the row label to the
			// same model entry as the value it labels.
			indexLabel = new FieldLabel(INDEX_KEY);
		}
		return indexLabel;
	}

	/**
	 * The index is entered in an AmountField only 3 columns wide, much narrower than the 12 used
	 * by the section amounts.
	 */
	public AmountField getIndexField() {
		if(indexField == null) {
			indexField = new AmountField();
			indexField.setModelId(INDEX_KEY);
			indexField.setColumns(3);
		}
		return indexField;
	}

	public FieldLabel getMunicipalityLabel() {
		if(municipalityLabel == null) {
			municipalityLabel = new FieldLabel(MUNICIPALITY_KEY);
		}
		return municipalityLabel;
	}

	/**
	 * The municipality is free text, 20 columns wide, the widest field in the header.
	 */
	public TextField getMunicipalityField() {
		if(municipalityField == null) {
			municipalityField = new TextField();
			municipalityField.setModelId(MUNICIPALITY_KEY);
			municipalityField.setColumns(20);
		}
		return municipalityField;
	}
	
	public LocalizedLabel getPropertyRegisterNumberLabel() {
		if (propertyRegisterNumberLabel == null) {
			propertyRegisterNumberLabel = new LocalizedLabel(PROPERTY_REGISTER_NUMBER_LABEL_KEY);
		}
		return propertyRegisterNumberLabel;
	}
	
	/**
	 * Free text field for the register number, bound to the copy key; its caption uses the
	 * separate PROPERTY_REGISTER_NUMBER_LABEL_KEY.
	 */
	public TextField getPropertyRegisterNumberCopyField() {
		if (propertyRegisterNumberCopyField == null) {
			propertyRegisterNumberCopyField = new TextField();
			propertyRegisterNumberCopyField.setModelId(PROPERTY_REGISTER_NUMBER_COPY_KEY);
			propertyRegisterNumberCopyField.setColumns(15);
		}
		return propertyRegisterNumberCopyField;
	}

	public SectionTitleLabel getSelfusedTitle() {
		if(selfusedTitle == null) {
			selfusedTitle = new SectionTitleLabel(SELFUSED_TITLE_KEY);
		}
		return selfusedTitle;
	}

	public LocalizedLabel getSelfusedLetterLabel() {
		if(selfusedLetterLabel == null) {
			selfusedLetterLabel = new LocalizedLabel(SELFUSED_LETTER_LABEL_KEY);
		}
		return selfusedLetterLabel;
	}

	public LocalizedLabel getSelfusedLabel() {
		if(selfusedLabel == null) {
			selfusedLabel = new LocalizedLabel(SELFUSED_LABEL_KEY);
		}
		return selfusedLabel;
	}

	public FieldLabel getSelfRentalValueLabel() {
		if(selfRentalValueLabel == null) {
			selfRentalValueLabel = new FieldLabel(SELF_RENTAL_VALUE_KEY);
		}
		return selfRentalValueLabel;
	}

	public AmountField getSelfRentalValueField() {
		if(selfRentalValueField == null) {
			selfRentalValueField = new AmountField();
			selfRentalValueField.setModelId(SELF_RENTAL_VALUE_KEY);
			selfRentalValueField.setColumns(DEFAULT_COLUMNS);
		}
		return selfRentalValueField;
	}
	
	/**
	 * Icon-only button; the action key selects which calculator runs, and the model id matches the
	 * rental value field beside it. The other three calculator buttons are built the same way with
	 * their own action key and model id.
	 */
	private IconButton getSelfRentalValueCalculatorButton() {
		if (selfRentalValueCalculatorButton == null) {
			selfRentalValueCalculatorButton = new IconButton();
			selfRentalValueCalculatorButton.setIconName("calculator");
			selfRentalValueCalculatorButton.setIconOnly(true);
			selfRentalValueCalculatorButton.setActionKey("propertyCalculator.SelfRentalValue");
			selfRentalValueCalculatorButton.setModelId(SELF_RENTAL_VALUE_KEY);
			selfRentalValueCalculatorButton.setTarget(null);
		}
		return selfRentalValueCalculatorButton;
	}

	/**
	 * The check box is bound by model id only; no caption text is set on it here.
	 */
	public ModelCheckBox getSelfRentalHasDeductionCheckBox() {
		if(selfRentalHasDeductionCheckBox == null) {
			selfRentalHasDeductionCheckBox = new ModelCheckBox();
			selfRentalHasDeductionCheckBox.setModelId(SELF_RENTAL_HAS_DEDUCTION_KEY);
		}
		return selfRentalHasDeductionCheckBox;
	}

	/**
	 * Shows an icon whose text appears only as a tooltip; removing it from focus traversal keeps
	 * tabbing moving from the check box to the deduction amount.
	 */
	public IconLabel getSelfusedDeductionInfo() {
		if(selfusedDeductionInfo == null) {
			selfusedDeductionInfo = new IconLabel();
			selfusedDeductionInfo.setTooltipKey(SELFUSED_DEDUCTION_INFO_KEY);
			selfusedDeductionInfo.setFocusTraversable(false);
			selfusedDeductionInfo.setIconSize(1);
		}
		return selfusedDeductionInfo;
	}

	/**
	 * Bound to its own deduction key, separate from the has-deduction flag of the check box on the
	 * same row.
	 */
	public AmountField getSelfRentalDeductionAmountField() {
		if(selfRentalDeductionAmountField == null) {
			selfRentalDeductionAmountField = new AmountField();
			selfRentalDeductionAmountField.setModelId(SELF_RENTAL_DEDUCTION_AMOUNT_KEY);
			selfRentalDeductionAmountField.setColumns(DEFAULT_COLUMNS);
		}
		return selfRentalDeductionAmountField;
	}

	public FieldLabel getRentalValueTotalLabel() {
		if(rentalValueTotalLabel == null) {
			rentalValueTotalLabel = new FieldLabel(RENTAL_VALUE_TOTAL_KEY);
		}
		return rentalValueTotalLabel;
	}

	/**
	 * Bound to RENTAL_VALUE_TOTAL_KEY like any input; this class only displays it and never fills
	 * it.
	 */
	public AmountField getRentalValueTotalField() {
		if(rentalValueTotalField == null) {
			rentalValueTotalField = new AmountField();
			rentalValueTotalField.setModelId(RENTAL_VALUE_TOTAL_KEY);
			rentalValueTotalField.setColumns(DEFAULT_COLUMNS);
		}
		return rentalValueTotalField;
	}

	public SectionTitleLabel getRentedTitle() {
		if(rentedTitle == null) {
			rentedTitle = new SectionTitleLabel(RENTED_TITLE_KEY);
		}
		return rentedTitle;
	}

	public LocalizedLabel getRentedLetterLabel() {
		if(rentedLetterLabel == null) {
			rentedLetterLabel = new LocalizedLabel(RENTED_LETTER_LABEL_KEY);
		}
		return rentedLetterLabel;
	}

	public LocalizedLabel getRentedLabel() {
		if(rentedLabel == null) {
			rentedLabel = new LocalizedLabel(RENTED_LABEL_KEY);
		}
		return rentedLabel;
	}

	public FieldLabel getRevenueRentLabel() {
		if(revenueRentLabel == null) {
			revenueRentLabel = new FieldLabel(REVENUE_RENT_KEY);
		}
		return revenueRentLabel;
	}

	/**
	 * Unlike the office rent field, this one comes from the inherited createIntegerField, which
	 * receives the key directly, so no setModelId call follows; only the width is set here.
	 */
	public AmountField getRevenueRentField() {
		if(revenueRentField == null) {
			revenueRentField = createIntegerField(REVENUE_RENT_KEY);
			revenueRentField.setColumns(DEFAULT_COLUMNS);
		}
		return revenueRentField;
	}
	
	private IconButton getRevenueRentCalculatorButton() {
		if (revenueRentCalculatorButton == null) {
			revenueRentCalculatorButton = new IconButton();
			revenueRentCalculatorButton.setIconName("calculator");
			revenueRentCalculatorButton.setIconOnly(true);
			revenueRentCalculatorButton.setActionKey("propertyCalculator.RevenueRent");
			revenueRentCalculatorButton.setModelId(REVENUE_RENT_KEY);
			revenueRentCalculatorButton.setTarget(null);
		}
		return revenueRentCalculatorButton;
	}

	public FieldLabel getRevenueRentOfficeLabel() {
		if(revenueRentOfficeLabel == null) {
			revenueRentOfficeLabel = new FieldLabel(REVENUE_RENT_OFFICE_KEY);
		}
		return revenueRentOfficeLabel;
	}

	/**
	 * Built directly as an AmountField with an explicit model id, not through createIntegerField
	 * as the rent and incidental costs fields are.
	 */
	public AmountField getRevenueRentOfficeField() {
		if(revenueRentOfficeField == null) {
			revenueRentOfficeField = new AmountField();
			revenueRentOfficeField.setModelId(REVENUE_RENT_OFFICE_KEY);
			revenueRentOfficeField.setColumns(DEFAULT_COLUMNS);
		}
		return revenueRentOfficeField;
	}
	
	private IconButton getRevenueRentOfficeCalculatorButton() {
		if (revenueRentOfficeCalculatorButton == null) {
			revenueRentOfficeCalculatorButton = new IconButton();
			revenueRentOfficeCalculatorButton.setIconName("calculator");
			revenueRentOfficeCalculatorButton.setIconOnly(true);
			revenueRentOfficeCalculatorButton.setActionKey("propertyCalculator.RevenueRentOffice");
			revenueRentOfficeCalculatorButton.setModelId(REVENUE_RENT_OFFICE_KEY);
			revenueRentOfficeCalculatorButton.setTarget(null);
		}
		return revenueRentOfficeCalculatorButton;
	}

	/**
	 * Uses the shared generic.minus text key through createStaticText rather than one of this
	 * class's constants.
	 */
	private LocalizedLabel getMinusLabel() {
		if(minusLabel == null) {
			minusLabel = createStaticText("generic.minus");
		}
		return minusLabel;
	}

	private FieldLabel getIncidentalCostsLabel() {
		if(incidentalCostsLabel == null) {
			// Built through createLabel rather than directly as a FieldLabel as the other row
			// labels are; it still uses the same key as the incidental costs field and its
			// calculator button.
			incidentalCostsLabel = createLabel(REVENUE_INCIDENTAL_COSTS_KEY);
		}
		return incidentalCostsLabel;
	}

	/**
	 * Also created through createIntegerField, so it follows the same construction path as the
	 * rent field.
	 */
	private AmountField getIncidentalCostsField() {
		if(incidentalCostsField == null) {
			incidentalCostsField = createIntegerField(REVENUE_INCIDENTAL_COSTS_KEY);
			incidentalCostsField.setColumns(DEFAULT_COLUMNS);
		}
		return incidentalCostsField;
	}
	
	private IconButton getIncidentalCostsCalculatorButton() {
		if (incidentalCostsCalculatorButton == null) {
			incidentalCostsCalculatorButton = new IconButton();
			incidentalCostsCalculatorButton.setIconName("calculator");
			incidentalCostsCalculatorButton.setIconOnly(true);
			incidentalCostsCalculatorButton.setActionKey("propertyCalculator.RevenueIncidentalCosts");
			incidentalCostsCalculatorButton.setModelId(REVENUE_INCIDENTAL_COSTS_KEY);
			incidentalCostsCalculatorButton.setTarget(null);
		}
		return incidentalCostsCalculatorButton;
	}

	/**
	 * Both separators are plain NoticeLabel instances with no key or text set here; their look
	 * comes from the NoticeLabel class and the horizontal fill in the layout.
	 */
	public NoticeLabel getSeparatorTop() {
		if(separatorTop == null) {
			separatorTop = new NoticeLabel();
		}
		return separatorTop;
	}

	public NoticeLabel getSeparatorBottom() {
		if(separatorBottom == null) {
			separatorBottom = new NoticeLabel();
		}
		return separatorBottom;
	}

	public LocalizedLabel getIncomeTotalLabel() {
		if(incomeTotalLabel == null) {
			incomeTotalLabel = new LocalizedLabel(INCOME_TOTAL_LABEL_KEY);
		}
		return incomeTotalLabel;
	}

	/**
	 * The only input whose key differs from its caption's key: it holds REVENUE_TOTAL_KEY while
	 * its label shows INCOME_TOTAL_LABEL_KEY.
	 */
	public AmountField getIncomeTotalField() {
		if(incomeTotalField == null) {
			incomeTotalField = new AmountField();
			incomeTotalField.setModelId(REVENUE_TOTAL_KEY);
			incomeTotalField.setColumns(DEFAULT_COLUMNS);
		}
		return incomeTotalField;
	}

}
