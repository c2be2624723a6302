package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.swing.Icons;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.layout.Alignment;
import com.calbetra.swing.EnablingMode;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DetailValueColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A Panel for entries for the maintenance costs resulting from ownership of private property.
 */
public class MaintenanceFromPrivateProperties extends FormsMainPanel {

	private static final long serialVersionUID = 1L;
	
	/** Label of the flatrate button */
	private static final String FLATRATE_MAINTENANCE_KEY =
			"flatrateMaintenance";
	
	/** Label of the effective button */
	private static final String EFFECTIVE_MAINTENANCE_KEY =
			"effectiveMaintenance";
	
	/** Label of the button for inserting default standard costs */
	private static final String STANDARD_COSTS_BUTTON_KEY =
			"standardCostsButtonName";
	/** Text prompt for the amount column at negative entry */
	private static final String MINUS_KEY = "generic.minus";
	
	/** The ID of the entity property for the index */
	private static final String INDEX_KEY = "listOfPropertiesDetailIndex";
	
	/** The ID of the entity property for the municipality */
	private static final String MUNICIPALITY_KEY = "listOfPropertiesDetailMunicipality";
	
	/** The ID of the entity property for the copy of the property register number */
	private static final String PROPERTY_REGISTER_NUMBER_COPY_KEY =
			"listOfPropertiesDetailPropertyRegisterNumberCopy";
	
	/** The ID of the entity property for the flat rate amount */
	private static final String FLATRATE_AMOUNT_KEY =
			"listOfPropertiesDetailMaintenanceCostFlatrateAmount";
	
	/** The ID of the entity property for the maintenance cost kind,
	 * i.e. is flatrate / effective */
	private static final String MAINTENANCE_COST_KIND_KEY =
			"listOfPropertiesDetailMaintenanceCostKind";
	
	/** The ID of the entity property for the effective maintenance costs details */
	private static final String EFFECTIVE_DETAIL_KEY =
			"listOfPropertiesDetailMaintenanceCostsEffectiveDetail";
	
	/** The key of the info label shown when no record is present in the detail table */
	private static final String EFFECTIVE_DETAIL_INFO_KEY =
			EFFECTIVE_DETAIL_KEY + "Info";
	
	/** The key of the effective detail button */
	private static final String EFFECTIVE_DETAIL_BUTTON_KEY =
			EFFECTIVE_DETAIL_KEY + "Button";
	
	/** The ID of the entity property for the effective maintenance costs details date */
	private static final String EFFECTIVE_DETAIL_DATE_KEY =
			"listOfPropertiesDetailMaintenanceCostsEffectiveDetailDate";
	
	/** The ID of the entity property for the effective maintenance costs details name */
	private static final String EFFECTIVE_DETAIL_NAME_KEY =
			"listOfPropertiesDetailMaintenanceCostsEffectiveDetailName";
	
	/** The ID of the entity property for the effective maintenance costs details description */
	private static final String EFFECTIVE_DETAIL_DESCRIPTION_KEY =
			"listOfPropertiesDetailMaintenanceCostsEffectiveDetailDescription";
	
	/** The ID of the entity property for the effective maintenance costs details amount */
	private static final String EFFECTIVE_DETAIL_AMOUNT_KEY =
			"listOfPropertiesDetailMaintenanceCostsEffectiveDetailAmount";
	
	/** The ID of the entity property for the effective maintenance costs details investment amount */
	private static final String EFFECTIVE_DETAIL_INVESTMENT_AMOUNT_KEY =
			"listOfPropertiesDetailMaintenanceCostsEffectiveDetailInvestmentAmount";
	
	/** The ID of the entity property for the effective maintenance costs details final amount */
	private static final String EFFECTIVE_DETAIL_FINAL_AMOUNT_KEY =
			"listOfPropertiesDetailMaintenanceCostsEffectiveDetailFinalAmount";
	
	/** The ID of the entity property for the total maintenance costs */
	private static final String TOTAL_MAINTENANCE_COST_KEY =
			"listOfPropertiesDetailTotalMaintenanceCost";
	
	/** The ID of the entity property for the third party contributions button */
	private static final String THIRD_PARTY_CONTRIBUTIONS_KEY =
			"listOfPropertiesDetailThirdPartyContributions";
	
	/** The ID of the entity property for the third party Contributions Description */
	private static final String THIRD_PARTY_CONTRIBUTIONS_DESCRIPTION_KEY =
			"listOfPropertiesDetailThirdPartyContributionsDescription";
	
	/** The ID of the entity property for the third party contributions field */
	private static final String THIRD_PARTY_CONTRIBUTIONS_FIELD_KEY =
			"listOfPropertiesDetailThirdPartyContributions";
	
	/** Info flatrate */
	private static final String FLATRATE_MAINTENANCE_INFO_KEY = "flatrateMaintenanceInfo";
	
	/** The key of the property register number label */
	private static final String PROPERTY_REGISTER_NUMBER_LABEL_KEY = "propertyRegisterNumberLabel";
	
	/** The option value for flat rate, i.e. FLATRATE_MAINTENANCE_KEY */
	private static final String FLATRATE_OPTION_KEY =
			"flatrate";
	
	/** The option value for effective costs, i.e. EFFECTIVE_MAINTENANCE_KEY */
	private static final String EFFECTIVE_OPTION_KEY =
			"effective";
	
	/** The key of the action to insert the default standard costs */
	private static final String INSERT_DEFAULT_COSTS_ACTION_KEY =
			"insertDefaultPropertyMaintenanceCostsAction";
	
	/** The content panel */
	private JPanel contentPanel;
	
	/** THe header panel */
	private JPanel headerPanel;
	
	/** The label of the index field */
	private FieldLabel indexLabel;
	
	/** The field for the index */
	private AmountField indexField;
	
	/** The label of the municipality field */
	private FieldLabel municipalityLabel;
	
	/** The field for the name of the municipality */
	private TextField municipalityField;
	
	/** The label of the copy of the property register number */
	private LocalizedLabel propertyRegisterNumberLabel;
	
	/** The field for a copy of the property register number */
	private TextField propertyRegisterNumberCopyField;
	
	/** The label of the flat rate amount */
	private FieldLabel flatrateAmountLabel;
	
	/** The panel for the maintenance cost kind, that is the flat rate and the effective option */
	private RadioGroupPanel maintenanceCostKindPanel;
	
	/** The flat rate button */
	private RadioButton flatrateRadioButton;
	
	/** The flat rate info label */
	private IconLabel flatrateInfoLabel;
	
	/** The flat rate amount field */
	private AmountField flatrateAmountField;
	
	/** The effective maintenance cost button */
	private RadioButton effectiveRadioButton;
	
	/** The detail table for effective maintenance costs */
	private DetailTable effectiveDetailTable;
	
	/** The panel for additional buttons below the effective detail table */
	private JPanel effectiveButtonsPanel;
	
	/** The button for inserting the standard costs */
	private IconButton standardCostsButton;
	
	/** The label for the third party contributions description */
	private FieldLabel thirdPartyDescriptionLabel;
	
	/** The field for the third party contributions description */
	private TextField thirdPartyDescriptionField; 
	
	/** The label of the negative entry prompt for the amount column, as in 'third party contributions' */
	private LocalizedLabel minusLabel; 
	
	/** The amount field to enter a third party contribution */
	private AmountField thirdPartyContributionsField; 
	
	/** The calculator button for third party contributions field, associated with THIRD_PARTY_CONTRIBUTIONS_KEY */
	private IconButton thirdPartyContributionsButton; 
	
	/** The total maintenance effective costs field, associated with TOTAL_MAINTENANCE_COST_KEY */
	private AmountField totalMaintenanceCostField;

	/**
	 * Constructor
	 */
	public MaintenanceFromPrivateProperties() {
		// All child components are built here through their lazy getters, so the public getters
		// return components that are already on screen.
		initialize();
	}

	/**
	 * Initializes the panel.
	 */
	private void initialize() {
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		// contentPanel
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Both weights are 1.0 with fill BOTH, so the content panel fills the whole main panel.
		// Without weights GridBagLayout would center it at its preferred size.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		add(getContentPanel(), gbc);
		
	}
	
	/**
	 * Provide the content panel.
	 * 
	 * @return the content panel
	 */
	private JPanel getContentPanel() {
		// All getters create their component on the first call and return the same instance
		// afterwards, so each component is added to its parent only once.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			// The row counter is incremented before each block is placed, giving these rows:
			// header at 0, cost kind and flat rate at 1, effective table at 2, buttons panel at 3.
			// Inserting a row means adding another row++ in the right place.
			int row = 0;
			
			// header panel
			GridBagConstraints gbc0 = new GridBagConstraints();
			gbc0.gridx = 0;
			gbc0.gridy = row;
			// The header spans all four columns (0 to 3) used by the flat rate row below, so its
			// width does not force the label column wide.
			gbc0.gridwidth = 4;
			contentPanel.add(getHeaderPanel(), gbc0);
			
			// flat rate amount label, maintenance cost kind panel, flatrate info label, flatrate amount field
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			row++;
			gbc1.gridy = row;
			gbc1.anchor = GridBagConstraints.NORTHWEST;
			gbc1.fill = GridBagConstraints.WEST;
			gbc1.insets = new Insets(10, 0, 0, 0);
			contentPanel.add(getFlatrateAmountLabel(), gbc1);
			
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 1;
			gbc2.gridy = row;
			// The top inset is 4 instead of the 10 used by its neighbours. The radio buttons
			// inside already carry a top inset of 4, which brings the first button's total to 8.
			gbc2.insets = new Insets(4, 10, 0, 0);
			contentPanel.add(getMaintenanceCostKindPanel(), gbc2);
			
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 2;
			gbc3.gridy = row;
			gbc3.anchor = GridBagConstraints.NORTHWEST;
			gbc3.fill = GridBagConstraints.WEST;
			gbc3.insets = new Insets(10, 0, 0, 0);
			contentPanel.add(getFlatrateInfoLabel(), gbc3);
			
			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.gridx = 3;
			gbc4.gridy = row;
			gbc4.anchor = GridBagConstraints.NORTHEAST;
			// Anchor NORTHEAST pushes the amount field to the right edge of column 3 when that
			// column is wider than the field.
			gbc4.fill = GridBagConstraints.EAST;
			gbc4.insets = new Insets(10, 0, 0, 0);
			contentPanel.add(getFlatrateAmountField(), gbc4);
			
			// effective Detail table
			GridBagConstraints gbc5 = new GridBagConstraints();
			gbc5.gridx = 0;
			row++;
			gbc5.gridy = row;
			gbc5.anchor = GridBagConstraints.NORTHWEST;
			// The table spans all four columns and is the only child of contentPanel with vertical
			// weight, so it takes all extra height when the panel grows.
			gbc5.gridwidth = 4;
			gbc5.insets = new Insets(10, 0, 0, 0);
			gbc5.weightx = 1.0;
			gbc5.weighty = 1.0;
			gbc5.fill = GridBagConstraints.BOTH;
			contentPanel.add(getEffectiveDetailTable(), gbc5); // dataTable
			
			// effective buttons panel
			GridBagConstraints gbc6 = new GridBagConstraints();
			gbc6.gridx = 0;
			row++;
			gbc6.gridy = row;
			gbc6.anchor = GridBagConstraints.NORTHWEST;
			gbc6.fill = GridBagConstraints.WEST;
			gbc6.gridwidth = 4;
			gbc6.insets = new Insets(10, 0, 0, 0);
			contentPanel.add(getEffectiveButtonsPanel(), gbc6);
			
		}
		return contentPanel;
		
	}
	
	/**
	 * Provides a panel that contains the header information. 
	 */
	private JPanel getHeaderPanel() {
		
		if (headerPanel == null) {
			headerPanel = new JPanel();
			headerPanel.setLayout(new GridBagLayout());
			
			// indexLabel
			GridBagConstraints gbc0 = new GridBagConstraints();
			gbc0.gridx = 0;
			gbc0.gridy = 0;
			gbc0.insets = new Insets(0, 0, 0, 4);
			headerPanel.add(getIndexLabel(), gbc0);
			
			// indexField
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 1;
			gbc1.gridy = 0;
			gbc1.anchor = GridBagConstraints.WEST;
			// The right inset of 146 reserves fixed space after the three-column index field,
			// which pushes the municipality label to the right. The 134 below does the same after
			// the municipality field.
			gbc1.insets = new Insets(0, 4, 0, 146);
			headerPanel.add(getIndexField(), gbc1);
			
			// municipalityLabel
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 2;
			gbc2.gridy = 0;
			gbc2.insets = new Insets(0, 4, 0, 4);
			headerPanel.add(getMunicipalityLabel(), gbc2);
			
			// municipalityField
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 3;
			gbc3.gridy = 0;
			gbc3.anchor = GridBagConstraints.WEST;
			gbc3.insets = new Insets(0, 4, 0, 134);
			headerPanel.add(getMunicipalityField(), gbc3);
			
			// propertyRegisterNumberLabel
			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.gridx = 4;
			gbc4.gridy = 0;
			gbc4.anchor = GridBagConstraints.EAST;
			gbc4.insets = new Insets(0, 4, 0, 4);
			headerPanel.add(getPropertyRegisterNumberLabel(), gbc4);
			
			// propertyRegisterNumberCopyField
			GridBagConstraints gbc5 = new GridBagConstraints();
			gbc5.gridx = 5;
			gbc5.gridy = 0;
			gbc5.anchor = GridBagConstraints.EAST;
			gbc5.insets = new Insets(0, 4, 0, 0);
			headerPanel.add(getPropertyRegisterNumberCopyField(), gbc5);
			
		}
		return headerPanel;
	}
	
	/**
	 * Provides a label for indexing.
	 * 
	 * @return a label for indexing
	 */
	public FieldLabel getIndexLabel() {
		if (indexLabel == null) {
			indexLabel = new FieldLabel(INDEX_KEY);
		}
		return indexLabel;
	}

	/**
	 * Provides a field for indexing.
	 * 
	 * @return a field for indexing
	 */
	public AmountField getIndexField() {
		if (indexField == null) {
			indexField = new AmountField();
			indexField.setModelId(INDEX_KEY);
			// Three columns leave room for a short index value only.
			indexField.setColumns(3);
		}
		return indexField;
	}
	
	/**
	 * Provides a label for the name of the municipality.
	 * 
	 * @return a label for the name of the municipality
	 */
	public FieldLabel getMunicipalityLabel() {
		if (municipalityLabel == null) {
			municipalityLabel = new FieldLabel(MUNICIPALITY_KEY);
		}
		return municipalityLabel;
	}
	
	/**
	 * Provides a field for the name of the municipality.
	 * 
	 * @return a field for the name of the municipality
	 */
	public TextField getMunicipalityField() {
		if (municipalityField == null) {
			municipalityField = new TextField();
			municipalityField.setModelId(MUNICIPALITY_KEY);
			municipalityField.setColumns(20);
		}
		return municipalityField;
	}
	
	/**
	 * Provides a label for the property register number
	 * 
	 * @return a label for the property register number
	 */
	public LocalizedLabel getPropertyRegisterNumberLabel() {
		if (propertyRegisterNumberLabel == null) {
			propertyRegisterNumberLabel = new LocalizedLabel(PROPERTY_REGISTER_NUMBER_LABEL_KEY);
		}
		return propertyRegisterNumberLabel;
	}
	
	/**
	 * Provides a field for a copy of the property register number.
	 * 
	 * @return a field for a copy of the propertyregister number
	 */
	public TextField getPropertyRegisterNumberCopyField() {
		if (propertyRegisterNumberCopyField == null) {
			propertyRegisterNumberCopyField = new TextField();
			propertyRegisterNumberCopyField.setModelId(PROPERTY_REGISTER_NUMBER_COPY_KEY);
			propertyRegisterNumberCopyField.setColumns(15);
		}
		return propertyRegisterNumberCopyField;
	}
	
	/**
	 * Provides a label for flat rate amount.
	 * 
	 * @return a label for flat rate amount
	 */
	public FieldLabel getFlatrateAmountLabel() {
		if (flatrateAmountLabel == null) {
			flatrateAmountLabel = new FieldLabel(FLATRATE_AMOUNT_KEY);
		}
		return flatrateAmountLabel;
	}
	
	/**
	 * Provides a panel for the maintenance cost kind.
	 * 
	 * @return a panel for the maintenance cost kind
	 */
	public RadioGroupPanel getMaintenanceCostKindPanel() {
		if (maintenanceCostKindPanel == null) {
			maintenanceCostKindPanel = new RadioGroupPanel();
			maintenanceCostKindPanel.setModelId(MAINTENANCE_COST_KIND_KEY);
			// Values are stored as strings, so the model property holds "flatrate" or "effective",
			// taken from each radio button's option value. Those option strings must match
			// whatever the model expects.
			maintenanceCostKindPanel.setBooleanOption(RadioGroupPanel.BooleanOption.STRING);
			GridBagLayout gbl = new GridBagLayout();
			maintenanceCostKindPanel.setLayout(gbl);
			
			// flatrate button
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.WEST;
			gbc.insets = new Insets(4, 0, 0, 0);
			maintenanceCostKindPanel.add(getFlatrateRadioButton(), gbc);
			
			// effective button
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.WEST;
			gbc.insets = new Insets(4, 0, 0, 0);
			maintenanceCostKindPanel.add(getEffectiveRadioButton(), gbc);
		}
		return maintenanceCostKindPanel;
	}
	
	/**
	 * Provides the flat rate button.
	 * 
	 * @return a flat rate button
	 */
	public RadioButton getFlatrateRadioButton() {
		if (flatrateRadioButton == null) {
			flatrateRadioButton = new RadioButton(FLATRATE_MAINTENANCE_KEY);
			// The option value, not the label key, is what the group panel writes to
			// MAINTENANCE_COST_KIND_KEY when this button is selected.
			flatrateRadioButton.setOptionValue(FLATRATE_OPTION_KEY);
		}
		return flatrateRadioButton;
	}
	
	/**
	 * Provides an effective radio button.
	 * 
	 * @return a effective radio button
	 */
	public RadioButton getEffectiveRadioButton() {
		if (effectiveRadioButton == null) {
			effectiveRadioButton = new RadioButton(EFFECTIVE_MAINTENANCE_KEY);
			effectiveRadioButton.setOptionValue(EFFECTIVE_OPTION_KEY);
		}
		return effectiveRadioButton;
	}
	
	/**
	 * Provides an information label for flat rate.
	 * 
	 * @return an information label for flat rate
	 */
	public IconLabel getFlatrateInfoLabel() {
		if (flatrateInfoLabel == null) {
			flatrateInfoLabel = new IconLabel();
			flatrateInfoLabel.setTooltipKey(FLATRATE_MAINTENANCE_INFO_KEY);
			// The info icon carries only a tooltip, so it is kept out of focus traversal. Tabbing
			// therefore goes from the radio buttons straight to the amount field.
			flatrateInfoLabel.setFocusTraversable(false);
			flatrateInfoLabel.setIconSize(1);
		}
		return flatrateInfoLabel;
	}

	
	/**
	 * Provides a field for the amount of the flat rate.
	 * 
	 * @return a field for the amount of the flat rate
	 */
	public AmountField getFlatrateAmountField() {
		if (flatrateAmountField == null) {
			flatrateAmountField = new AmountField();
			flatrateAmountField.setModelId(FLATRATE_AMOUNT_KEY);
			flatrateAmountField.setColumns(10);
		}
		return flatrateAmountField;
	}
	
	/**
	 * Provides a table for the effective maintenance costs details.
	 * 
	 * @return a table for the effective maintenance costs details
	 */
	public DetailTable getEffectiveDetailTable() {
		if (effectiveDetailTable == null) {
			effectiveDetailTable = new DetailTable();
			effectiveDetailTable.setTitleKey(EFFECTIVE_DETAIL_KEY);
			// The info key supplies the text shown while the table has no records.
			effectiveDetailTable.setInfoKey(EFFECTIVE_DETAIL_INFO_KEY);
			
			// date
			DateColumn dateColumn = new DateColumn(EFFECTIVE_DETAIL_DATE_KEY, 12);
			
			effectiveDetailTable.addColumn(dateColumn);
			
			// name
			TextColumn nameColumn = new TextColumn(EFFECTIVE_DETAIL_NAME_KEY, 20);
			
			effectiveDetailTable.addColumn(nameColumn);
			
			// description
			TextColumn descriptionColumn = new TextColumn(EFFECTIVE_DETAIL_DESCRIPTION_KEY, 30);
			
			effectiveDetailTable.addColumn(descriptionColumn);
			
			// amount
			AmountColumn amountColumn = new AmountColumn(EFFECTIVE_DETAIL_AMOUNT_KEY, 10);
            // The amount cell is wrapped in a DetailValueColumn under the same entity property ID
            // as the inner AmountColumn, so both read and write the same value. The key string
            // passed here selects the calculator for that cell.
            DetailValueColumn calculatedAmountColumn = new DetailValueColumn(EFFECTIVE_DETAIL_AMOUNT_KEY,
                Icons.get("calculator", 0),
                "propertyCalculator.MaintenanceCostsEffectiveDetailAmount",
                amountColumn
            );

            calculatedAmountColumn.setAlignment(Alignment.RIGHT);

            // The wrapped amount cell is not editable in place, so its value is changed only
            // through the calculator attached to the column.
            calculatedAmountColumn.setEditable(false);
			effectiveDetailTable.addColumn(calculatedAmountColumn);
			
			// investment amount
			AmountColumn investmentAmountColumn = new AmountColumn(EFFECTIVE_DETAIL_INVESTMENT_AMOUNT_KEY, 10);
            // This wraps the investment amount like the amount column above: same property ID, its
            // own calculator key, right-aligned and not editable in place.
            DetailValueColumn calculatedInvestmentAmountColumn = new DetailValueColumn(EFFECTIVE_DETAIL_INVESTMENT_AMOUNT_KEY,
                Icons.get("calculator", 0),
                "propertyCalculator.MaintenanceCostsEffectiveDetailInvestmentAmount",
                investmentAmountColumn
            );
            calculatedInvestmentAmountColumn.setAlignment(Alignment.RIGHT);
			calculatedInvestmentAmountColumn.setEditable(false);
			effectiveDetailTable.addColumn(calculatedInvestmentAmountColumn);
			
			// finalAmount
			AmountColumn finalAmountColumn = new AmountColumn(EFFECTIVE_DETAIL_FINAL_AMOUNT_KEY, 10);
			
			// The final amount is a plain AmountColumn with no calculator wrapper, unlike the two
			// amount columns before it.
			effectiveDetailTable.addColumn(finalAmountColumn);
		}
		return effectiveDetailTable;
	}
	
	/**
	 * Provides a panel that may comprise various controls, e.g. for third party contribution.
	 * 
	 * @return a panel that may comprise various controls, e.g. for third party contribution
	 */
	public JPanel getEffectiveButtonsPanel() {
		
		if (effectiveButtonsPanel == null) {
			effectiveButtonsPanel = new JPanel();
			effectiveButtonsPanel.setLayout(new GridBagLayout());
			
			// standard costs button
			GridBagConstraints gbc0 = new GridBagConstraints();
			gbc0.gridx = 0;
			gbc0.gridy = 0;
			gbc0.anchor = GridBagConstraints.WEST;
			gbc0.fill = GridBagConstraints.WEST;
			gbc0.insets = new Insets(4, 0, 0, 0);
			effectiveButtonsPanel.add(getStandardCostsButton(), gbc0);
			
			// third party description label 
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 1;
			gbc1.gridy = 0;
			gbc1.anchor = GridBagConstraints.WEST;
			gbc1.fill = GridBagConstraints.WEST;
			gbc1.insets = new Insets(4, 8, 0, 0);
			effectiveButtonsPanel.add(getThirdPartyDescriptionLabel(), gbc1);
			
			// third party description field
			GridBagConstraints gbc2 = new GridBagConstraints();
			// The description field is placed in column 1, row 1, directly under its label at row
			// 0. The minus label, amount field and calculator button then continue along row 1.
			gbc2.gridx = 1;
			gbc2.gridy = 1;
			gbc2.anchor = GridBagConstraints.WEST;
			gbc2.fill = GridBagConstraints.WEST;
			gbc2.insets = new Insets(4, 8, 0, 0);
			effectiveButtonsPanel.add(getThirdPartyDescriptionField(), gbc2);
			
			// minus label as negative entry prompt for third party contributions field
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 2;
			gbc3.gridy = 1;
			gbc3.anchor = GridBagConstraints.WEST;
			gbc3.fill = GridBagConstraints.WEST;
			gbc3.insets = new Insets(4, 4, 0, 0);
			// The minus sign sits directly before the contributions field to show that the entered
			// amount is deducted.
			effectiveButtonsPanel.add(getMinusLabel(), gbc3);
			
			// third party contributions field
			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.gridx = 3;
			gbc4.gridy = 1;
			gbc4.anchor = GridBagConstraints.WEST;
			gbc4.fill = GridBagConstraints.WEST;
			gbc4.insets = new Insets(4, 0, 0, 0);
			effectiveButtonsPanel.add(getThirdPartyContributionsField(), gbc4);
			
			// third party contributions calculator button
			GridBagConstraints gbc5 = new GridBagConstraints();
			gbc5.gridx = 4;
			gbc5.gridy = 1;
			gbc5.anchor = GridBagConstraints.WEST;
			gbc5.fill = GridBagConstraints.WEST;
			gbc5.insets = new Insets(4, 0, 0, 0);
			effectiveButtonsPanel.add(getThirdPartyContributionsButton(), gbc5);
			
			// total maintenance costs
			GridBagConstraints gbc6 = new GridBagConstraints();
			// The total goes into column 3, row 2, under the contributions amount field, so the
			// two amounts line up.
			gbc6.gridx = 3;
			gbc6.gridy = 2;
			gbc6.anchor = GridBagConstraints.WEST;
			gbc6.fill = GridBagConstraints.WEST;
			// The right inset of 10 keeps the total clear of the panel's right edge.
			gbc6.insets = new Insets(4, 0, 0, 10);
			effectiveButtonsPanel.add(getTotalMaintenanceCostField(), gbc6);					
			
		}
		return effectiveButtonsPanel;
		
	}
	
	/**
	 * Provides the button for inserting standard costs.
	 * 
	 * @return the standard costs button
	 */
	public IconButton getStandardCostsButton() {
		if (standardCostsButton == null) {
			standardCostsButton = new IconButton();
			standardCostsButton.setTextKey(STANDARD_COSTS_BUTTON_KEY);
			// The action key selects the action that inserts the default standard costs into the
			// effective detail table.
			standardCostsButton.setActionKey(INSERT_DEFAULT_COSTS_ACTION_KEY);
			standardCostsButton.setModelId(EFFECTIVE_DETAIL_BUTTON_KEY);
			// ACTION_AND_MODEL ties the enabled state both to the action key and to the model ID
			// bound to EFFECTIVE_DETAIL_BUTTON_KEY. The model ID alone does not decide it.
			standardCostsButton.setEnablingMode(EnablingMode.ACTION_AND_MODEL);
		}
		return standardCostsButton;
	}
	
	/**
	 * Provides the third party description label for the effectiveButtonsPanel.
	 * 
	 * @return the third party description label
	 */
	public FieldLabel getThirdPartyDescriptionLabel() {
		if (thirdPartyDescriptionLabel == null) {
			thirdPartyDescriptionLabel = new FieldLabel(THIRD_PARTY_CONTRIBUTIONS_DESCRIPTION_KEY);
		}
		return thirdPartyDescriptionLabel;
	}
	
	/**
	 * Provides the third party description field for the effectiveButtonsPanel.
	 * 
	 * @return the third party description field
	 */
	public TextField getThirdPartyDescriptionField() {
		if (thirdPartyDescriptionField == null) {
			thirdPartyDescriptionField = new TextField();
			thirdPartyDescriptionField.setModelId(THIRD_PARTY_CONTRIBUTIONS_DESCRIPTION_KEY);
			// A width of 64 columns makes column 1 wide, which also widens the label cell above it
			// in row 0.
			thirdPartyDescriptionField.setColumns(64);
		}
		return thirdPartyDescriptionField;
	}
	
	/**
	 * Provides a minus label for the minus sign in front of the third party contributions field,
	 * i.e. as a negative entry prompt, in the effectiveButtonsPanel.
	 * 
	 * @return the minus label
	 */
	public LocalizedLabel getMinusLabel() {
		if (minusLabel == null) {
			minusLabel = new LocalizedLabel(MINUS_KEY);
		}
		return minusLabel;
	}
	
	/**
	 * Provides the third party contributions amount field for the effectiveButtonsPanel.
	 * 
	 * @return the third party contributions amount field
	 */
	public AmountField getThirdPartyContributionsField() {
		if (thirdPartyContributionsField == null) {
			thirdPartyContributionsField = new AmountField();
			thirdPartyContributionsField.setModelId(THIRD_PARTY_CONTRIBUTIONS_FIELD_KEY);
			thirdPartyContributionsField.setColumns(10);
		}
		return thirdPartyContributionsField;
	}
	
	/**
	 * Provides a calculator button for adding property maintenance values, intended for THIRD_PARTY_CONTRIBUTIONS_KEY.
	 * 
	 * @return a calculator button for third party contributions
	 */
	private IconButton getThirdPartyContributionsButton() {
		if (thirdPartyContributionsButton == null) {
			thirdPartyContributionsButton = new IconButton();
			thirdPartyContributionsButton.setIconName("calculator");
			thirdPartyContributionsButton.setIconOnly(true);
			thirdPartyContributionsButton.setActionKey("propertyCalculator.MaintenanceCostsEffectiveDetailThirdPartyContributions");
			// THIRD_PARTY_CONTRIBUTIONS_KEY and THIRD_PARTY_CONTRIBUTIONS_FIELD_KEY hold the same
			// string, so this button and the contributions amount field share one model ID.
			// Changing either constant separates them.
			thirdPartyContributionsButton.setModelId(THIRD_PARTY_CONTRIBUTIONS_KEY);
			// The name key is cleared because setIconOnly(true) shows only the calculator icon.
			// The tooltip key set above supplies the button's text.
			thirdPartyContributionsButton.setTextKey(null);
		}
		return thirdPartyContributionsButton;
	}
	
	/**
	 * Provides the total maintenance costs field for the effectiveButtonsPanel.
	 * 
	 * @return the total maintenance costs field
	 */
	public AmountField getTotalMaintenanceCostField() {
		if (totalMaintenanceCostField == null) {
			totalMaintenanceCostField = new AmountField();
			totalMaintenanceCostField.setModelId(TOTAL_MAINTENANCE_COST_KEY);
			totalMaintenanceCostField.setColumns(10);
		}
		return totalMaintenanceCostField;
	}

}
