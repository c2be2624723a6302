/*
 * Base panel for forms dialogs. The constructors lay out the panel through initLayout, which
 * places whatever createContentPanel returns at cell 0,0 of a GridBagLayout, so a subclass only
 * has to build its content. The gridConstraints overloads all lead into the nine-argument version,
 * where each null argument keeps the GridBagConstraints default. The other factory methods create
 * model-bound fields, radio groups, tab panes, table columns and small composite panels. Most of
 * them bind a component by passing the given string to setModelId and size it from the column
 * constants. The composite panels are built from the simpler factories and gridConstraints, so a
 * change to those defaults reaches every form that uses them.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.util.FontProvider;
import com.calbetra.swing.ModelTabbedPane;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.layout.Alignment;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LeadTextField;
import com.calbetra.swing.TextField;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.DateField;
import com.calbetra.swing.TitledPanel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.DecimalField;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.NoticeLabel;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.AlignedWrapper;
import com.calbetra.swing.ModelComboBox;
import com.calbetra.swing.table.FormattersHolder;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.PropertyKey;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.AddButton;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.CodeColumn;
import com.calbetra.swing.table.FormattedColumn;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.table.SelectionColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.RadioButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public abstract class AbstractFormsMainPanelARnP extends FormsMainPanel {
	private static final long serialVersionUID = 1L;

	public static final String GENERIC_BORDERTITLE_NO_TITLE = "bordertitle.noTitle";
	public static final String GENERIC_P1 = "dialogsuffix.P1";
    public static final String GENERIC_P2 = "dialogsuffix.P2";
    public static final String GENERIC_RADIOBUTTON_LABEL_YES = "generic.radioButtonLabel.yes";
    public static final String GENERIC_RADIOBUTTON_LABEL_NO = "generic.radioButtonLabel.no";
    public static final String GENERIC_MINUS = "generic.minus";
    public static final String GENERIC_PLUS = "generic.plus";
    public static final String GENERIC_TRINANGLIE_RIGHT = "generic.triangleRight";
    /**
     * GENERIC_YES and GENERIC_NO hold the same keys as GENERIC_RADIOBUTTON_LABEL_YES and
     * GENERIC_RADIOBUTTON_LABEL_NO, and the radio group builders below use these shorter names.
     */
    public static final String GENERIC_YES = "generic.radioButtonLabel.yes";
    public static final String GENERIC_NO = "generic.radioButtonLabel.no";
    public static final String GENERIC_X = "generic.multi";
    public static final String GENERIC_BEARBEITEN = "generic.bearbeiten";
    public static final String GENERIC_ERFASSUNG = "generic.erfassung";
    public static final String GENERIC_CHF = "generic.chf";
    public static final String GENERIC_P1_SHORT = "generic.P1short";
    public static final String GENERIC_P2_SHORT = "generic.P2short";
    /**
     * The base insets are top 2, left 4, bottom 0 and right 4 pixels. The three variants below
     * copy top, left and bottom from it and only widen the right edge, to 7, 10 and 19, so a
     * change to the base moves all four sets except for their right insets.
     */
    public static final Insets INSETS_TOP_LEFT_RIGHT = new Insets(2, 4, 0, 4);
    public static final Insets INSETS_TOP_LEFT_RIGHT_TABFIX = new Insets(INSETS_TOP_LEFT_RIGHT.top, INSETS_TOP_LEFT_RIGHT.left, INSETS_TOP_LEFT_RIGHT.bottom, 4 + 3);
    public static final Insets INSETS_TOP_LEFT_RIGHT_BORDERFIX = new Insets(INSETS_TOP_LEFT_RIGHT.top, INSETS_TOP_LEFT_RIGHT.left, INSETS_TOP_LEFT_RIGHT.bottom, 4 + 6);
    public static final Insets INSETS_TOP_LEFT_RIGHT_TABLEFIX = new Insets(INSETS_TOP_LEFT_RIGHT.top, INSETS_TOP_LEFT_RIGHT.left, INSETS_TOP_LEFT_RIGHT.bottom, 4 + 15);

    public static final int INTEGER_FIELD_COLUMNS = 10;
    public static final int TEXT_FIELD_COLUMNS = 15;
    public static final int ZIP_FIELD_COLUMNS = 5;
    public static final int DATE_COLUMN_COLUMNS = 8;
    public static final int TEXT_COLUMN_COLUMNS = 30;
    public static final int INTEGER_COLUMN_COLUMNS = 10;
    public static final int FLOAT_FIELD_COLUMNS = 10;
    public static final int DATE_FIELD_COLUMNS = 10;
    /**
     * This is the button label width that createSelectionColumn hands to SelectionColumn when the
     * caller gives none.
     */
    private static final int WIDE_COLUMN_WIDTH = 185;
    private static final int NARROW_COLUMN_WIDTH = 25;
    
    public static final String HORIZONTAL = "horizontal";
    public static final String VERTICAL = "vertical";
    public static final String DEFAULT_SUBDIALOG_ICON = "document";

    /**
     * Selects which field createValuePanel places beside the label.
     */
    public static enum ValueKind {
    	INTEGER, FLOAT;
    }

    /**
     * Creates the dialog's panel.
     */
    public AbstractFormsMainPanelARnP() {
        // initLayout can be overridden and runs here before any subclass field initializers.
        // Overrides, and the createContentPanel they call, must therefore not rely on fields set
        // in a subclass initializer or constructor.
        this.initLayout();
    }
    
    /**
     * Creates the dialog's panel.
     */
    public AbstractFormsMainPanelARnP(Object presentationPath) {
        // Lays out through initialize, which ignores presentationPath in this class and simply
        // calls initLayout; a subclass can override initialize to make use of the path.
        this.initialize(presentationPath);
    }

    /**
     * Sets the layout and adds the content panel.
     */
    public void initLayout() {
        setLayout(new GridBagLayout());
        // With weightx 1.0, no weighty and no fill, the content keeps its preferred size and stays
        // in the top-left corner, 2 pixels below the top edge.
        add(createContentPanel(),
         gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START,
                         null, 1.0, null));
    }

    public void initialize(Object presentationPath) {
        this.initLayout();
    }

    protected abstract JPanel createContentPanel();

	/**
	 * Every property keeps its AWT default here: insets 0, anchor CENTER, weights 0, fill NONE,
	 * and one cell wide and high.
	 */
	protected GridBagConstraints cellConstraints(int x, int y) {
		return gridConstraints(x, y, null, null, null, null, null, null, null);
	}

	protected GridBagConstraints gridConstraints(int x, int y, Insets insets) {
		return gridConstraints(x, y, insets, null, null, null, null, null, null);
	}
	
	protected GridBagConstraints gridConstraints(int x, int y, Insets insets, Integer anchor) {
		return gridConstraints(x, y, insets, anchor, null, null, null, null, null);
	}

	protected GridBagConstraints gridConstraints(int x, int y, Insets insets, Integer anchor, Number weightx, Number weighty, Integer fill) {
		return gridConstraints(x, y, insets, anchor, weightx, weighty, fill, null, null);
	}
    
    /**
     * Each call starts from a fresh GridBagConstraints, so the returned object can be changed
     * without affecting any other cell. A null argument leaves the AWT default for that property.
     */
    protected GridBagConstraints gridConstraints(int x, int y, 
                Insets insets, Integer anchor, 
                Number weightx, Number weighty, Integer fill,
                Integer gridwidth, Integer gridheight) {
        GridBagConstraints cell = new GridBagConstraints();
        cell.gridx = x;
        cell.gridy = y;
        if (insets != null)
        	cell.insets = insets;
        if (anchor != null)
        	cell.anchor = anchor;
        if (weightx != null) {
        	// The weights are typed Number so callers can write 1, 1.0f or 1.0, and each is
        	// widened to double; for example the Integer 1 becomes 1.0. Any other Number type,
        	// such as Long or BigDecimal, is rejected with IllegalArgumentException.
        	if (weightx instanceof Integer) {
        		cell.weightx = ((Integer)weightx).doubleValue();
        	} else if (weightx instanceof Float) {
        		cell.weightx = ((Float)weightx).doubleValue();
        	} else if (weightx instanceof Double) {
        		cell.weightx = (Double)weightx;
        	} else {
        		throw new IllegalArgumentException("'getConstraints' requires weightx to be an Integer, Float or Double");
        	}
        }
        if (weighty != null) {
        	if (weighty instanceof Integer) {
        		cell.weighty = ((Integer)weighty).doubleValue();
        	} else if (weighty instanceof Float) {
        		cell.weighty = ((Float)weighty).doubleValue();
        	} else if (weighty instanceof Double) {
        		cell.weighty = (Double)weighty;
        	} else {
        		throw new IllegalArgumentException("'getConstraints' requires weighty to be an Integer, Float or Double");
        	}
        }
        if (fill != null)
        	cell.fill = fill;
        // When gridwidth or gridheight is null it stays at 1, so the component spans a single cell
        // unless a span is given.
        if (gridwidth != null)
        	cell.gridwidth = gridwidth;
        if (gridheight != null)
        	cell.gridheight = gridheight;
        return cell;
    }

    protected FieldLabel createLabel(String labelText) {
        FieldLabel label = new FieldLabel(labelText);
        return label;
    }

	/**
	 * The string becomes the model id, not a visible label. The width defaults to
	 * TEXT_FIELD_COLUMNS, which is 15 columns.
	 */
	protected TextField createTextField(String labelText) {
		TextField textField = new TextField();
		textField.setModelId(labelText);
		textField.setColumns(TEXT_FIELD_COLUMNS);
		return textField;
	}

	protected TextField createTextField(String labelText, int columns) {
		TextField textField = new TextField();
		textField.setModelId(labelText);
		textField.setColumns(columns);
		return textField;
	}

    protected LocalizedLabel createStaticText(String text) {
        LocalizedLabel label = new LocalizedLabel(text);
        return label;
    }

    /**
     * Integer fields are AmountField instances, 10 columns wide unless the overload below is given
     * a width.
     */
    protected AmountField createIntegerField(String property) {
    	AmountField integerField = new AmountField();
    	integerField.setModelId(property);
    	integerField.setColumns(INTEGER_FIELD_COLUMNS);
    	return integerField;
    }

    protected AmountField createIntegerField(String property, int columns) {
    	AmountField integerField = new AmountField();
    	integerField.setModelId(property);
    	integerField.setColumns(columns);
    	return integerField;
    }

    /**
     * Decimal fields default to FLOAT_FIELD_COLUMNS, which is 10 columns.
     */
    protected DecimalField createFloatField(String property) {
    	DecimalField floatField = new DecimalField();
    	floatField.setModelId(property);
    	floatField.setColumns(FLOAT_FIELD_COLUMNS);
    	return floatField;
    }

    protected DecimalField createFloatField(String property, int columns) {
    	DecimalField floatField = new DecimalField();
    	floatField.setModelId(property);
    	floatField.setColumns(columns);
    	return floatField;
    }

    protected ModelComboBox createComboBox(String labelText) {
		ModelComboBox comboBox = new ModelComboBox();
		comboBox.setModelId(labelText);
		return comboBox;
	}

	protected SelectionColumn createSelectionColumn(String property, int buttonLabelWidth) {
		return new SelectionColumn(property, buttonLabelWidth);
	}

	/**
	 * Uses WIDE_COLUMN_WIDTH, 185, as the button label width.
	 */
	protected SelectionColumn createSelectionColumn(String property) {
		return createSelectionColumn(property, WIDE_COLUMN_WIDTH);
	}

	/**
	 * Returns an empty group bound to modelId; the caller adds its own RadioButton children and
	 * chooses the layout.
	 */
	protected RadioGroupPanel createChoiceGroup(String modelId) {
		RadioGroupPanel panel = new RadioGroupPanel();
        panel.setModelId(modelId);
		return panel;
	}

	/**
	 * Builds a yes/no pair in its own GridBagLayout, yes first, with TRUEFALSE_BOOLEAN as the
	 * boolean option. HORIZONTAL puts yes at 0,0 and no at 1,0, while VERTICAL stacks both in
	 * column 0. Any other string adds no buttons, and a null orientation throws
	 * NullPointerException in the string switch.
	 */
	protected RadioGroupPanel createYesNoGroup(String modelId, String orientation) {
		RadioGroupPanel panel = new RadioGroupPanel();
		panel.setLayout(new GridBagLayout());
		panel.setModelId(modelId);
		panel.setBooleanOption(RadioGroupPanel.BooleanOption.TRUEFALSE_BOOLEAN);
		panel.setAlignment(7);
		switch (orientation) {
		case HORIZONTAL:
			// In the horizontal layout only yes gets the 10-pixel left inset, so the whole pair is
			// indented by 10 and no follows directly after yes. In the vertical layout both rows
			// get the inset so they stay aligned.
			panel.add(new RadioButton(GENERIC_YES), 
				gridConstraints(0, 0, 
					new Insets(0, 10, 0, 0)));
			panel.add(new RadioButton(GENERIC_NO),
				cellConstraints(1, 0));
			break;
		case VERTICAL:
			panel.add(new RadioButton(GENERIC_YES), 
				gridConstraints(0, 0, 
					new Insets(0, 10, 0, 0)));
			panel.add(new RadioButton(GENERIC_NO),
				gridConstraints(0, 1, 
					new Insets(0, 10, 0, 0)));
			break;
		default:
			break;
		}
		return panel;
	}

	/**
	 * Mirrors createYesNoGroup: no comes first and the option is FALSETRUE_BOOLEAN. Neither the
	 * 10-pixel indent nor setAlignment is applied here.
	 */
	protected RadioGroupPanel createNoYesGroup(String modelId, String orientation) {
		RadioGroupPanel panel = new RadioGroupPanel();
		panel.setLayout(new GridBagLayout());
		panel.setModelId(modelId);
		panel.setBooleanOption(RadioGroupPanel.BooleanOption.FALSETRUE_BOOLEAN);
		switch (orientation) {
		case HORIZONTAL:
			panel.add(new RadioButton(GENERIC_NO),
				cellConstraints(0, 0));
			panel.add(new RadioButton(GENERIC_YES), 
				cellConstraints(1, 0));
			break;
		case VERTICAL:
			panel.add(new RadioButton(GENERIC_NO),
				cellConstraints(0, 0));
			panel.add(new RadioButton(GENERIC_YES), 
				cellConstraints(0, 1));
			break;
		default:
			break;
		}
		return panel;
	}

	protected ModelTabbedPane createModelTabbedPane(String property) {
		// The braces form an ordinary statement block, not an anonymous subclass, so this returns
		// a plain ModelTabbedPane, unlike createUpdatingField.
		ModelTabbedPane field = new ModelTabbedPane(); {
			field.setModelId(property);
			field.setTabSelectionMode(ModelTabbedPane.TabSelectionMode.DEFAULT);
			field.setInactiveTabMode(ModelTabbedPane.InactiveTabMode.DISABLE);
		}
		return field;
	}

	protected ModelTabbedPane createUpdatingField (String property) {
		// This anonymous subclass calls onFieldUpdated only on the first DataEvent. The call comes
		// after super.update, so the field already shows the new data when the hook runs, and each
		// field created here has its own firstUpdate flag.
		ModelTabbedPane field = new ModelTabbedPane() {
			private static final long serialVersionUID = 1L;

			private boolean firstUpdate = true;

            @Override
            public void update(com.calbetra.fk.api.data.DataEvent event) {
                super.update(event);
                // The flag is cleared only after the hook returns. If onFieldUpdated throws,
                // firstUpdate stays true and the hook runs again on the next update.
                if (firstUpdate) {
                	AbstractFormsMainPanelARnP.this.onFieldUpdated();
                	firstUpdate = false;
                }
            }
        };
		field.setModelId(property);
		field.setTabSelectionMode(ModelTabbedPane.TabSelectionMode.DEFAULT);
		field.setInactiveTabMode(ModelTabbedPane.InactiveTabMode.DISABLE);
		return field;
	}

	protected void onFieldUpdated() {
		// Override to react to the first update of the field
	}

	protected TabbedPane createTabbedPane() {
		return new TabbedPane();
	}

	/**
	 * Returns a plain JPanel with a GridBagLayout so that gridConstraints results can be used for
	 * its children. Every composite panel builder below starts from this panel.
	 */
	protected JPanel createPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		return panel;
	}

	/**
	 * Date fields are sized with INTEGER_FIELD_COLUMNS, which is 10 columns.
	 */
	protected DateField createDateField(String labelText) {
		DateField dateField = new DateField();
		dateField.setModelId(labelText);
		dateField.setColumns(INTEGER_FIELD_COLUMNS);
		return dateField;
	}

	protected ModelCheckBox createLookupField(String property) {
		ModelCheckBox lookupField = new ModelCheckBox();
		lookupField.setModelId(property);
		return lookupField;
	}

	protected LeadTextField createLeadTextField(String property, String leadText) {
		LeadTextField staticText = new LeadTextField(leadText);
		staticText.setModelId(property);
		return staticText;
	}

	protected ModelCheckBox createCheckBox(String text) {
		ModelCheckBox checkBox = new ModelCheckBox();
		checkBox.setModelId(text);
		return checkBox;
	}

	protected ModelCheckBox createCheckBox(String text, int horizontalTextPosition, int verticalTextPosition) {
		ModelCheckBox checkBox = createCheckBox(text);
		// Pass -1 to keep the check box's default text position for that axis; any value of 0 or
		// more is applied.
		if (horizontalTextPosition > -1) checkBox.setHorizontalTextPosition(horizontalTextPosition);
		if (verticalTextPosition > -1) checkBox.setVerticalTextPosition(verticalTextPosition);
		return checkBox;
	}

	/**
	 * The check box is bound to modelId through createCheckBox and gets its caption from textKey,
	 * so the binding and the text are set independently.
	 */
	protected ModelCheckBox createStatusCheck(String modelId, String textKey) {
		ModelCheckBox statusCheck = createCheckBox(modelId);
		statusCheck.setTextKey(textKey);
		return statusCheck;
	}

	protected DetailTable createDetailTable(String labelText) {
		DetailTable detailTable = new DetailTable();
		detailTable.setModelId(labelText);
		return detailTable;
	}

	protected FormGrid createFormGrid() {
		return new FormGrid();
	}

	/**
	 * The default width is DATE_COLUMN_COLUMNS, 8.
	 */
	protected DateColumn createDateColumn(String key) {
		return createDateColumn(key, DATE_COLUMN_COLUMNS);
	}

	protected DateColumn createDateColumn(String key, Integer columns) {
		return new DateColumn(key, columns);
	}

	/**
	 * The default width is TEXT_COLUMN_COLUMNS, 30.
	 */
	protected TextColumn createTextColumn(String key) {
		return createTextColumn(key, TEXT_COLUMN_COLUMNS);
	}

	protected TextColumn createTextColumn(String key, Integer columns) {
		return new TextColumn(key, columns);
	}

	/**
	 * The overloads that take labelText wrap the key in a PropertyKey and pass the label
	 * separately. Those without a label hand the raw key string to the column constructor.
	 */
	protected TextColumn createTextColumn(String key, String labelText) {
		return createTextColumn(key, labelText, TEXT_COLUMN_COLUMNS);
	}

	protected TextColumn createTextColumn(String key, String labelText, Integer columns) {
		return new TextColumn(new PropertyKey(key), labelText, columns);
	}

	/**
	 * The default width is INTEGER_COLUMN_COLUMNS, 10, and the column type is AmountColumn, the
	 * same as the integer fields.
	 */
	protected AmountColumn createIntegerColumn(String key) {
		return createIntegerColumn(key, INTEGER_COLUMN_COLUMNS);
	}

	protected AmountColumn createIntegerColumn(String key, Integer columns) {
		return new AmountColumn(key, columns);
	}

	protected AmountColumn createIntegerColumn(String key, String labelText) {
		return createIntegerColumn(key, labelText, INTEGER_COLUMN_COLUMNS);
	}

	protected AmountColumn createIntegerColumn(String key, String labelText, Integer columns) {
		return new AmountColumn(new PropertyKey(key), labelText, columns);
	}

	/**
	 * Whatever the parameter is called, the string goes to CodeColumn as its property, with a
	 * width of 25 columns.
	 */
	protected CodeColumn createCodeColumn(String labelText) {
		return createCodeColumn(labelText, 25);
	}

	protected CodeColumn createCodeColumn(String property, Integer columns) {
		return new CodeColumn(property, columns);
	}

	protected CodeColumn createCodeColumn(String property, Integer columns, Integer rows) {
		return new CodeColumn(property, columns, rows);
	}

	protected CodeColumn createCodeColumn(String key, String labelText) {
		return createCodeColumn(key, labelText, 25);
	}

	protected CodeColumn createCodeColumn(String key, String labelText, Integer columns) {
		return new CodeColumn(new PropertyKey(key), labelText, columns);
	}

	protected HeadingLabel createHeading(String title) {
		HeadingLabel heading = new HeadingLabel();
		heading.setTextKey(title);
		return heading;
	}

	/**
	 * Help entries are HeadingLabel instances that carry a help id instead of a text key.
	 */
	protected HeadingLabel createHelpButton(String helpId) {
		HeadingLabel button = new HeadingLabel();
		button.setHelpId(helpId);
		button.setIconSize(1);
		return button;
	}

	protected IconLabel createIconButton(String key) {
		IconLabel button = new IconLabel();
		button.setTooltipKey(key);
		button.setIconSize(1);
		return button;
	}

	/**
	 * The button uses DEFAULT_SUBDIALOG_ICON, "document", as its icon name and the given key as
	 * its action key.
	 */
	protected DetailsButton createDocumentIcon(String key) {
		DetailsButton icon = new DetailsButton();
		icon.setActionKey(key);
		icon.setIconName(DEFAULT_SUBDIALOG_ICON);
		return icon;
	}

	/**
	 * With an icon name the property is wrapped in a PropertyKey, while the overload without one
	 * passes the raw string.
	 */
	protected FormattedColumn createTableColumn(String property, String labelText, String iconName, FormattersHolder formattersHolder) {
		return new FormattedColumn(new PropertyKey(property), labelText, iconName, formattersHolder);
	}

	protected FormattedColumn createTableColumn(String property, String labelText, FormattersHolder formattersHolder) {
		return new FormattedColumn(property, labelText, formattersHolder);
	}

	protected NoticeLabel createSeparator() {
		return new NoticeLabel();
	}

	/**
	 * Only the component returned by getTableComponent goes into the titled panel; the DetailTable
	 * object itself is not added.
	 */
	protected TitledPanel createNamedPanel(String labelText, DetailTable content) {
		TitledPanel panel = new TitledPanel(labelText);
		panel.setContent(content.getTableComponent());
		return panel;
	}

	protected AlignedWrapper createAlignedWrapper(Component component, AlignedWrapper.Position alignment) {
		AlignedWrapper wrapper = new AlignedWrapper(component);
		wrapper.setPosition(alignment);
		return wrapper;
	}

	protected AddButton createAddButton(String key, String buttonLabel) {
		// getClass() returns the runtime subclass, so a resource path without a leading slash
		// resolves against that subclass's package. FontProvider supplies the path for the
		// view_add icon.
		ImageIcon addIcon = new ImageIcon(getClass().getResource(FontProvider.getResourcePath("view_add", 0, false)));
		AddButton addButton = new AddButton(new PropertyKey(key), null, addIcon, buttonLabel, null);
		addButton.setAlignment(Alignment.CENTER);
		return addButton;
	}

	protected JPanel createValuePanel(String property, ValueKind valueKind) {
		JPanel panel = createPanel();

		// The label sits in column 0 with weightx 1, so it takes the spare width and pushes the
		// field against the right edge.
		panel.add(createLabel(property), 
				gridConstraints(0, 0,  null, GridBagConstraints.NORTHWEST, 1, null, null));
		// FLOAT adds a DecimalField in column 1, and a null kind leaves the panel with only the
		// label.
		if (ValueKind.FLOAT.equals(valueKind)) {
			panel.add(createFloatField(property), 
				gridConstraints(1, 0,  null, GridBagConstraints.NORTHEAST));
		} else if (ValueKind.INTEGER.equals(valueKind)) {
			// INTEGER instead returns a separate panel from createIntegerPanel, whose field has a
			// 4-pixel left gap; the panel built above is not used.
			return createIntegerPanel(property);
		}
		return panel;
	}

	protected JPanel createIntegerPanel(String property) {
		JPanel panel = createPanel();
	
		panel.add(createLabel(property), 
				gridConstraints(0, 0,  null, GridBagConstraints.NORTHWEST, 1, null, null));
		panel.add(createIntegerField(property), 
				gridConstraints(1, 0,  new Insets(0, 4, 0, 0), GridBagConstraints.NORTHEAST));
		return panel;
	}

	/**
	 * The label and the integer field fill row 0, then one separator per requested row is added
	 * below the field in column 1 and stretched horizontally. With rows 2 the separators land at y
	 * 1 and 2. A rows value of 0 or less adds none, and a null rows throws NullPointerException
	 * when unboxed in the loop test.
	 */
	protected JPanel createMultiRowPanel(String property, Integer rows) {
        JPanel panel = createPanel(); {
            int y = 0;
        	panel.add(createLabel(property), 
            gridConstraints(0, y,  new Insets(0, 0, 8, 0), 
            		GridBagConstraints.NORTHWEST, 1, null, null));
        	panel.add(createIntegerField(property), 
                gridConstraints(1, y++,  null, GridBagConstraints.NORTHEAST));
        	for (Integer i = 0; i < rows; i++) {
        		panel.add(createSeparator(), 
                    gridConstraints(1, y++,  new Insets(0, 0, 1, 0), 
                    		null, null, null, GridBagConstraints.HORIZONTAL));
        	}
		}
		return panel;
	}


	/**
	 * Three columns: the label with weightx 1 absorbs the extra width, then the unit text with
	 * 4-pixel gaps on both sides, then the integer field, so the unit and the field sit together
	 * at the right.
	 */
	protected JPanel createLabeledUnitPanel(String property, String unit) {
		JPanel panel = createPanel();

		panel.add(createLabel(property), 
				gridConstraints(0, 0,  null, GridBagConstraints.NORTHWEST, 1, null, null));
			panel.add(createStaticText(unit), 
				gridConstraints(1, 0,  new Insets(0, 4, 0, 4), GridBagConstraints.NORTHEAST));
		    panel.add(createIntegerField(property), 
				gridConstraints(2, 0,  null, GridBagConstraints.NORTHEAST));
		return panel;
	}
	
	/**
	 * Stacks rows like createMultiRowPanel, but with the unit in column 1, which moves the field
	 * and its separators to column 2. The label and the unit get an 8-pixel bottom inset that
	 * spaces row 0 from the separators.
	 */
	protected JPanel createMultiRowUnitPanel(String property, String unit, Integer rows) {
        JPanel panel = createPanel(); {
            int y = 0;
            panel.add(createLabel(property), 
            		gridConstraints(0, 0,  new Insets(0, 0, 8, 0), 
            				GridBagConstraints.NORTHWEST, 1, null, null));
        	panel.add(createStaticText(unit), 
                    gridConstraints(1, y,  new Insets(0, 4, 8, 4), GridBagConstraints.NORTHEAST));
        	panel.add(createIntegerField(property), 
                    gridConstraints(2, y++,  null, GridBagConstraints.NORTHEAST));
            
            for (Integer i = 0; i < rows; i++) {
            	panel.add(createSeparator(), 
                        gridConstraints(2, y++,  new Insets(0, 0, 1, 0), 
                        		null, null, null, GridBagConstraints.HORIZONTAL));
            }
		}
		return panel;
	}

	/**
	 * Sets the row count to the number of properties and adds, for each index i, a label and an
	 * integer field in row i, using weightedColumn minus one in both constraints. An empty array
	 * gives zero rows, and a null weightedColumn throws NullPointerException on unboxing.
	 */
	protected FormGrid createLabeledGrid(String[] properties, Integer weightedColumn) {
		FormGrid grid = createFormGrid();
		grid.setRowCount(properties.length);
        for (Integer i = 0; i < properties.length; i++) {
        	grid.add(createLabel(properties[i]), new FormGridLayout.Constraints(i, 0, weightedColumn - 1));
        	grid.add(createIntegerField(properties[i]), new FormGridLayout.Constraints(i, weightedColumn - 1));
        }
		return grid;
	}

	/**
	 * Static text comes first, then two integer fields. field1 carries weightx 1 so it takes the
	 * spare width, and the 2-pixel insets on facing sides leave 4 pixels between neighbouring
	 * components.
	 */
	protected JPanel createThreeFieldPanel(String labelText, String field1, String field2) {
		JPanel panel = createPanel();
	
		panel.add(createStaticText(labelText), 
				gridConstraints(0, 0,  new Insets(0, 0, 0, 2), GridBagConstraints.WEST));
		panel.add(createIntegerField(field1), 
			gridConstraints(1, 0,  new Insets(0, 2, 0, 2), GridBagConstraints.EAST, 1, null, null));
		panel.add(createIntegerField(field2), 
			gridConstraints(2, 0,  new Insets(0, 2, 0, 0), GridBagConstraints.EAST));
		return panel;
	}
}
