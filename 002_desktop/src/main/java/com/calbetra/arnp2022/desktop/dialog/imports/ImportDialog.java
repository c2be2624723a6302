/*
 * Modal Swing dialog that lets the user pick one file to import for a form instance, or go on
 * without importing. The file comes either from a searchable table of files in an import directory
 * or from a manual file chooser. populate builds the ImportFileList, hands it to the table and
 * localizes every text from the form's meta model; applySearch depends on that list, so populate
 * has to run first. Buttons and the search field send their commands to handleAction, which routes
 * them through ImportAction to chooseFile, confirmImport, proceedWithoutImport or applySearch.
 * Selection changes feed updateSelection, which keeps selectedDocument and the import button in
 * step, and closing copies confirmed into accepted for callers to read once the modal call
 * returns.
 */
package com.calbetra.arnp2022.desktop.dialog.imports;

import com.calbetra.action.ActionContext;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.core.SubmissionDataProvider;
import com.calbetra.data.DataScope;
import com.calbetra.documents.ImportDocument;
import com.calbetra.documents.file.FileDocument;
import com.calbetra.events.SelectionEvent;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.api.importer.ImportReader;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.fk.impl.sources.ImportSourceType;
import com.calbetra.forms.dialogs.ImportSelectionDialog;
import com.calbetra.documents.DocumentImporter;
import com.calbetra.importers.jaxb.ImportableExtensionNode;
import com.calbetra.imports.ImportDefinition;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFScrollableDialog;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.MetaModelAwareComponent;
import com.calbetra.swing.ReaderOption;
import com.calbetra.swing.ValueField;
import com.calbetra.swing.table.CellRenderer;
import com.calbetra.swing.table.ColumnDefinition;
import com.calbetra.swing.table.ColumnHeaderView;
import com.calbetra.swing.table.ColumnModel;
import com.calbetra.swing.table.EntryTable;
import com.calbetra.swing.table.TextCellRenderer;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.ActionScope;
import com.calbetra.util.DataValues;
import com.calbetra.util.NameMatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Dialog für den Import von Dateien.
 */
public class ImportDialog extends IFScrollableDialog implements ImportSelectionDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Message keys resolved against the form's meta model in applyTexts or by the components'
     * localize calls; COLUMN_HEADER_KEY gets a digit appended, giving columnHeader0 to
     * columnHeader4.
     */
    private static final String TITLE_KEY = "importDialog.title";
    private static final String SEARCH_BORDER_TITLE_KEY = "search.borderTitle";
    private static final String MANUAL_CHOICE_KEY = "manualChoice";
    private static final String FIELD_INFO_KEY = "fielToImportInfo";
    private static final String INFO_KEY = "import.Info";
    private static final String COLUMN_HEADER_KEY = "columnHeader";
    private static final String IMPORT_BUTTON_LABEL_KEY = "importButtonLabel";
    private static final String PROCESS_WITHOUT_IMPORT_KEY = "processWithoutImport";
    /**
     * Look-and-feel table header border, read once when the class loads, so the plain header
     * labels look like standard table headers.
     */
    private static final Border TABLE_HEADER_BORDER = UIManager.getBorder("TableHeader.cellBorder");

    /**
     * Created anew by each populate call and null before it, which is why updateSelection checks
     * it.
     */
    private ImportFileList importFiles;
    /**
     * Supplies the file chooser used by chooseFile; set through setImporter.
     */
    private DocumentImporter importer;
    /**
     * Last document returned by the chooser; it is kept even when the choice is rejected because
     * its path is missing or unchanged.
     */
    private ImportDocument chosenDocument;
    /**
     * The document to import: set from the selected table row or from a manual choice, and cleared
     * when the user proceeds without importing.
     */
    private FileDocument selectedDocument;
    /**
     * accepted is the result callers read; closeWithResult gives it the value confirmed has at
     * that moment, and confirmed changes only through setConfirmed.
     */
    private boolean accepted = false;
    private boolean confirmed = false;
    /**
     * Starts as an empty map, but setReaders may replace it with any map, including null.
     */
    private Map<ReaderOption, ImportReader> readers = new HashMap<ReaderOption, ImportReader>();

    private JPanel contentPanel;

    private LocalizedLabel infoLabel;
    private LocalizedTitledBorder searchBorder;
    private JPanel searchPanel;
    private ValueField searchBar;
    private MetaModelAwareComponent viewSelector;
    private ValueField searchField;
    private JScrollPane tableScrollPane;
    private EntryTable importTable;
    /**
     * One label per table column; initialize hands them to the column definitions and applyTexts
     * sets their texts.
     */
    private LocalizedLabel headerLabel0;
    private LocalizedLabel headerLabel1;
    private LocalizedLabel headerLabel2;
    private LocalizedLabel headerLabel3;
    private LocalizedLabel headerLabel4;
    private JPanel manualPanel;
    private LocalizedLabel fieldInfoLabel;
    private LocalizedTitledBorder manualBorder;
    private ValueField manualField;
    private IconButton chooseButton;
    private IconButton importButton;
    private IconButton proceedButton;

    /**
     * Standard-Konstruktor.
     */
    public ImportDialog() {
        initialize();
    }

    /**
     * Standard-Konstruktor.
     *
     * @param owner Das übergeordnete Fenster.
     */
    public ImportDialog(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * Initialisiert den Dialog.
     */
    private void initialize() {
        // Modal, so the showing caller waits until closeWithResult or the window's close button
        // disposes the dialog.
        setModal(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Getting the table creates it on first use, together with the column model that the
        // header view and the five columns share.
        ColumnModel tableModel = getImportTable().getColumnDefinitions();
        ColumnHeaderView columnHeaderView = new ColumnHeaderView(tableModel, getImportTable());

        int col0 = 10;
        int col1 = 15;
        int col2 = 20;
        int col3 = 22;
        int col4 = 70;

        // The columns follow the order of ImportFileList's column keys: pid, person, display name,
        // doctype, display path. Only the fourth uses DocTypeColumn, which turns the raw doc type
        // into text.
        tableModel.addColumn(new TextColumn(getHeaderLabel0(), 0, col0));
        tableModel.addColumn(new TextColumn(getHeaderLabel1(), 1, col1));
        tableModel.addColumn(new TextColumn(getHeaderLabel2(), 2, col2));
        tableModel.addColumn(new DocTypeColumn(getHeaderLabel3(), 3, col3));
        tableModel.addColumn(new TextColumn(getHeaderLabel4(), 4, col4));

        // The header view replaces the scroll pane's column header, so the labels created above
        // become the visible headers.
        getTableScrollPane().setColumnHeaderView(columnHeaderView);
        getImportButton().addActionListener(this); // ActionEvents der ImportAction in "handleAction"
        getProceedButton().addActionListener(this); // durchschleifen.
        // Besides the key listener that searches on each keystroke, the field's action event also
        // sends SEARCH.
        getSearchField().addActionListener(this);
        // The choose button sends CHOOSE_IMPORT_FILE, which opens the importer's file chooser.
        getChooseButton().addActionListener(this);
    }

    /**
     * Header labels are created on first use, so initialize and applyTexts work on the same
     * instances; each is centered and framed with the shared header border.
     */
    private LocalizedLabel getHeaderLabel0() {
        if (headerLabel0 == null) {
            headerLabel0 = new LocalizedLabel();
            headerLabel0.setBorder(TABLE_HEADER_BORDER);
            headerLabel0.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return headerLabel0;
    }

    private LocalizedLabel getHeaderLabel1() {
        if (headerLabel1 == null) {
            headerLabel1 = new LocalizedLabel();
            headerLabel1.setBorder(TABLE_HEADER_BORDER);
            headerLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return headerLabel1;
    }

    private LocalizedLabel getHeaderLabel2() {
        if (headerLabel2 == null) {
            headerLabel2 = new LocalizedLabel();
            headerLabel2.setBorder(TABLE_HEADER_BORDER);
            headerLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return headerLabel2;
    }

    private LocalizedLabel getHeaderLabel3() {
        if (headerLabel3 == null) {
            headerLabel3 = new LocalizedLabel();
            headerLabel3.setBorder(TABLE_HEADER_BORDER);
            headerLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return headerLabel3;
    }

    private LocalizedLabel getHeaderLabel4() {
        if (headerLabel4 == null) {
            headerLabel4 = new LocalizedLabel();
            headerLabel4.setBorder(TABLE_HEADER_BORDER);
            headerLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return headerLabel4;
    }

    @Override
    protected Component getMainComponent() {
        return getContentPanel();
    }

    /**
     * Three stacked rows: info label, search panel and manual choice panel. Only the search panel
     * has weights, so it takes all extra space when the dialog grows.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(0, 4, 8, 0);
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.gridx = 0;
            constraints.gridy = 0;
            contentPanel.add(getInfoLabel(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.insets = new Insets(0, 4, 4, 4);
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            contentPanel.add(getSearchPanel(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.insets = new Insets(0, 4, 4, 4);
            constraints.fill = GridBagConstraints.BOTH;
            contentPanel.add(getManualPanel(), constraints);
        }
        return contentPanel;
    }

    private LocalizedLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new LocalizedLabel(INFO_KEY);
            infoLabel.setIconName("information2");
            infoLabel.setIconPosition(1);
        }
        return infoLabel;
    }

    /**
     * The search bar sits on top and the table fills the rest of the panel.
     */
    private JPanel getSearchPanel() {
        if (searchPanel == null) {
            searchPanel = new JPanel();
            searchPanel.setLayout(new GridBagLayout());
            searchPanel.setBorder(getSearchBorder());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 8, 0);
            searchPanel.add(getSearchBar(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            searchPanel.add(getTableScrollPane(), constraints);
        }
        return searchPanel;
    }

    private LocalizedTitledBorder getSearchBorder() {
        if (searchBorder == null) {
            searchBorder = new LocalizedTitledBorder(SEARCH_BORDER_TITLE_KEY);
        }
        return searchBorder;
    }

    /**
     * Liefert die Suchleiste zum Absenden von Suchanfragen.
     *
     * @return Die Suchleiste.
     */
    public ValueField getSearchBar() {
        // A non-editable ValueField acts as a container: the view selector goes in column 0 and
        // the real search field in column 1, so the two look like one input box. Its 135 columns
        // match the manual field's width.
        if (searchBar == null) {
            searchBar = new ValueField();
            searchBar.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 2, 0, 0);
            searchBar.add(getViewSelector(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            searchBar.add(getSearchField(), constraints);
            searchBar.setColumns(135);
            searchBar.setEditable(false);
        }
        return searchBar;
    }

    public MetaModelAwareComponent getViewSelector() {
        if (viewSelector == null) {
            viewSelector = new MetaModelAwareComponent();
            viewSelector.setIconName("view");
            viewSelector.setIconPosition(0);
        }
        return viewSelector;
    }

    public ValueField getSearchField() {
        if (searchField == null) {
            searchField = new ValueField();
            // Two columns fewer than the surrounding bar and no border, so the field blends into
            // the bar next to the view selector.
            searchField.setColumns(132);
            // Action events carry the SEARCH command, which handleAction routes to applySearch.
            searchField.setActionCommand(ImportAction.SEARCH.getActionCommand());
            searchField.setBorder(null);
            // Der Cursor bleibt immer am Ende des Suchtextes.
            searchField.addCaretListener(new CaretListener() {

                @Override
                public void caretUpdate(CaretEvent e) {
                    // Any caret move away from the end, by click or arrow key, is undone by
                    // collapsing the selection to the end. For the text abc, a click at position 1
                    // puts the caret back at 3, and any selected text is deselected.
                    int caretPosition = getSearchField().getText().length();
                    if (e.getDot() != caretPosition) {
                        getSearchField().select(caretPosition, caretPosition);
                    }
                }
            });
            // Jede Tasteneingabe im Suchfeld startet die Suche.
            searchField.addKeyListener(new KeyListener() {

                @Override
                public void keyTyped(KeyEvent e) {
                    // A character key fires keyTyped and then keyReleased, so both run a search;
                    // keys without a character, such as the arrows, reach only keyReleased. Focus
                    // is pulled back because a search can reach updateSelection, which requests
                    // focus for a button.
                    applySearch();
                    getSearchField().requestFocusInWindow();
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    applySearch();
                    getSearchField().requestFocusInWindow();
                }

                @Override
                public void keyPressed(KeyEvent e) {
                }
            });
        }
        return searchField;
    }

    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            // The vertical scroll bar is always shown, so the layout does not shift when a search
            // changes the number of rows.
            tableScrollPane = new JScrollPane();
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setViewportView(getImportTable());
        }
        return tableScrollPane;
    }

    private EntryTable getImportTable() {
        if (importTable == null) {
            importTable = new EntryTable() {

                private static final long serialVersionUID = 1L;

                @Override
                protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                    // Key releases go straight to the default bindings; only presses of Up and
                    // Down are handled here.
                    if (!pressed) {
                        return super.processKeyBinding(ks, e, condition, pressed);
                    } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                        // Up moves one row up and consumes the key, except at row 0 or with no
                        // selection (index -1); those presses fall through to the default binding
                        // remapped below.
                        if (getSelectedIndex() > 0) {
                            setSelectedIndex(getSelectedIndex() - 1);
                            return true;
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        // Down moves one row down until the last row; with 5 entries the last
                        // index is 4, so Down at 4 falls through.
                        if (getSelectedIndex() < getEntryCount() - 1) {
                            setSelectedIndex(getSelectedIndex() + 1);
                            return true;
                        }
                    }
                    return super.processKeyBinding(ks, e, condition, pressed);
                }

                @Override
                public void selectionChanged(SelectionEvent event) {
                    // Reacts only when the event's source is this table's own selection handler,
                    // and then re-reads the selection through updateSelection.
                    if (((Object) getImportTable().getSelectionHandler()).equals(event.getSource())) updateSelection();
                }

            };
            importTable.setBounds(new Rectangle(0, 0, 0, 0));
            // Sorting is off, so rows keep the order ImportFileList produces, which is sorted by
            // pid.
            importTable.setSortable(false);
            importTable.setTextAlignment(2);
            // The table is sized to show twelve rows before it scrolls.
            importTable.setVisibleRows(12);
            importTable.setGridLinesVisible(false);
            importTable.setBackground(java.awt.Color.WHITE);
            // Die Pfeil-nach-oben-Taste erhält die Aktion von Strg+Pfeil-nach-oben.
            final Object action1 = importTable.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            final Object action2 = importTable.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 128));
            // The plain Up keystroke's action key now leads to the action of the modified Up
            // keystroke. This binding is reached only when processKeyBinding lets an Up press fall
            // through, at the first row or with no selection.
            final Action action3 = importTable.getActionMap().get(action2);
            importTable.getActionMap().put(action1, action3);
        }
        return importTable;
    }

    /**
     * Manual choice area: an info text spanning two columns, the read-only path field, and the
     * choose button below it.
     */
    private JPanel getManualPanel() {
        if (manualPanel == null) {
            manualPanel = new JPanel();
            manualPanel.setLayout(new GridBagLayout());
            manualPanel.setBorder(getManualBorder());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 2;
            constraints.insets = new Insets(4, 4, 4, 4);
            constraints.anchor = GridBagConstraints.WEST;
            manualPanel.add(getFieldInfoLabel(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.insets = new Insets(4, 4, 4, 40);
            constraints.anchor = GridBagConstraints.WEST;
            manualPanel.add(getManualField(), constraints);
            constraints = new GridBagConstraints();
            constraints.insets = new Insets(4, 4, 4, 0);
            constraints.anchor = GridBagConstraints.WEST;
            constraints.gridx = 0;
            constraints.gridy = 2;
            manualPanel.add(getChooseButton(), constraints);
        }
        return manualPanel;
    }

    private LocalizedTitledBorder getManualBorder() {
        if (manualBorder == null) {
            manualBorder = new LocalizedTitledBorder(MANUAL_CHOICE_KEY);
        }
        return manualBorder;
    }

    public LocalizedLabel getFieldInfoLabel() {
        if (fieldInfoLabel == null) {
            fieldInfoLabel = new LocalizedLabel(FIELD_INFO_KEY);
        }
        return fieldInfoLabel;
    }

    private ValueField getManualField() {
        if (manualField == null) {
            manualField = new ValueField();
            manualField.setColumns(135);
            // Read-only; only chooseFile writes the chosen path here, and a new choice is compared
            // with this value.
            manualField.setEditable(false);
        }
        return manualField;
    }

    private IconButton getChooseButton() {
        if (chooseButton == null) {
            chooseButton = new IconButton("import.choose.label");
            chooseButton.setActionCommand(ImportAction.CHOOSE_IMPORT_FILE.getActionCommand());
        }
        return chooseButton;
    }

    @Override
    protected void addButtons(JPanel buttonBarPanel) {
        // An empty panel that stretches in column 0 pushes the import and proceed buttons to the
        // right end of the button bar.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1D;
        buttonBarPanel.add(new JPanel(), constraints);
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 0, 0, 4);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 0;
        buttonBarPanel.add(getImportButton(), constraints);

        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 0, 0, 4);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 2;
        constraints.gridy = 0;
        buttonBarPanel.add(getProceedButton(), constraints);
    }

    private IconButton getImportButton() {
        if (importButton == null) {
            importButton = new IconButton(IMPORT_BUTTON_LABEL_KEY);
            // Stays disabled until updateSelection or chooseFile has a document to import.
            importButton.setEnabled(false);
            importButton.setActionCommand(ImportAction.IMPORT.getActionCommand());
        }
        return importButton;
    }

    public IconButton getProceedButton() {
        if (proceedButton == null) {
            proceedButton = new IconButton(PROCESS_WITHOUT_IMPORT_KEY);
            proceedButton.setActionCommand(ImportAction.PROCEED_WITHOUT_IMPORT.getActionCommand());
        }
        return proceedButton;
    }

    public FileDocument getSelectedDocument() {
        // After closing, this is the document to import; it is null after proceeding without
        // import or when nothing was ever selected.
        return selectedDocument;
    }

    /**
     * Gibt die zusammengeführte Auswahl aller eingebundenen Reader zurück.
     *
     * @return die zusammengeführte Auswahl oder null, wenn es keine gibt
     */
    public Set<String> getSelectedValues() {
        // Starts from null and folds each reader's selected field names in through
        // NameMatcher.merge, in the HashMap's iteration order; with a null or empty reader map the
        // result stays null.
        Set<String> names = null;
        if (readers != null) {
            for (Map.Entry<ReaderOption, ImportReader> entry : readers.entrySet()) {
                names = NameMatcher.merge(names, entry.getValue().getSelectedFieldNames());
            }
        }
        return names;
    }

    /**
     * Setzt den Wert, der beim Schließen des Dialogs als Ergebnis übernommen wird.
     *
     * @param confirmed das Ergebnis beim Schließen des Dialogs.
     */
    public void setConfirmed(boolean confirmed) {
        // The value is only stored here; closeWithResult turns it into the dialog's result,
        // whichever button closed the dialog.
        if (this.confirmed != confirmed) this.confirmed = confirmed;
    }

    /**
     * Gibt das beim Schließen des Dialogs übernommene Ergebnis zurück.
     *
     * @return true, wenn die Inhalte des Dialogs übernommen werden sollen.
     */
    public boolean isAccepted() {
        // Holds confirmed as it was when closeWithResult ran; it stays false when the dialog is
        // closed through the window, because DISPOSE_ON_CLOSE bypasses closeWithResult.
        return accepted;
    }

    @Override
    public IFDialog getDialog() {
        return this;
    }

    @Override
    public void populate(FormInstance formInstance) {
        super.populate(formInstance);
        // populate casts without a check, so it accepts only DataModel instances.
        DataModel dataModel = (DataModel) formInstance;
        MetaModel metaModel = dataModel.getMetaModel();
        // The list is built and set on the table before the first row is selected, so index 0
        // refers to a real entry when there is one.
        initImportFiles(formInstance);
        applyTexts(metaModel, dataModel);
        getImportTable().setSelectedIndex(0);
    }

    private void initImportFiles(FormInstance formInstance) {
        // The useimportpath setting, false when absent, is passed to the FileEntryList base class.
        boolean useImportPath = IFDefaultApplication.getInstance().getSettings().getBoolean("useimportpath", false);
        // A new list on each call, so repeating populate drops the previous search text and
        // entries.
        importFiles = new ImportFileList(useImportPath);
        DataModel dataModel = (DataModel) formInstance;
        // The tax year is read from the global data scope and must be a non-null Long for this
        // cast; ImportFileList only stores it.
        Object taxYear = DataValues.getValue(dataModel.getDataSet(), dataModel.getInstanceKey(), DataScope.GLOBAL, "taxYear");
        importFiles.setTaxYear(((Long) taxYear).intValue());
        // mit den individuellen Message-Bundle-Keys für den DocType
        VersionDescriptor j = SubmissionDataProvider.findSubmissionData(formInstance.getFormId());
        // Without submission data the doc type column gets no messages and shows blanks, and no
        // extension filter is set.
        if (j != null) {
            ColumnModel model = getImportTable().getColumnDefinitions();
            if (model != null) {
                // Only the first DocTypeColumn found receives the messages; initialize adds
                // exactly one.
                for (Iterator<ColumnDefinition> columns = model.getColumns().iterator(); columns.hasNext(); ) {
                    ColumnDefinition column = columns.next();
                    if (column instanceof DocTypeColumn) {
                        ((DocTypeColumn) column).setMessages(j);
                        break;
                    }
                }
            }
            // die Endungen der klassischen Exporte festlegen
            ImportDefinition importSpec = j.getImportDefinition(
                    ImportSourceType.LOCAL_PREVIOUS_YEAR.getKey());
            // The extensions come from the import definition for LOCAL_PREVIOUS_YEAR; each node
            // value gets a leading dot, so abc becomes .abc.
            if (importSpec != null) {
                List<ImportableExtensionNode> importableExtensionNodes = importSpec.getImportableExtensionNodes();
                if (importableExtensionNodes != null && !importableExtensionNodes.isEmpty()) {
                    List<String> importableExtensions = new ArrayList<>(importableExtensionNodes.size());
                    for (ImportableExtensionNode importableExtensionNode : importSpec.getImportableExtensionNodes()) {
                        importableExtensions.add("." + importableExtensionNode.getValue());
                    }
                    // Setting the extensions also reloads the list from disk with the new filter.
                    importFiles.setImportableExtensions(importableExtensions);
                }
            }
        }
        // Die Tabelle erhält die Liste der Importdateien.
        getImportTable().setEntryList(importFiles);
        getImportTable().getSelectionHandler().fireSelectionChanged(); // also quasi selectionChanged()
        getImportTable().setBackground(java.awt.Color.WHITE);
        // The table's default command is IMPORT, the same command the import button sends.
        getImportTable().setDefaultCommand(ImportAction.IMPORT.getActionCommand());
    }

    private void applyTexts(MetaModel metaModel, DataModel dataModel) {
        // Every visible text comes from the meta model: the title and the five header texts are
        // looked up directly, and the other components localize themselves.
        setTitle(metaModel.getText(getLocale(), TITLE_KEY));
        getInfoLabel().localize(metaModel, dataModel);
        getHeaderLabel0().setText(metaModel.getText(getLocale(), String.format("%s0", COLUMN_HEADER_KEY)));
        getHeaderLabel1().setText(metaModel.getText(getLocale(), String.format("%s1", COLUMN_HEADER_KEY)));
        getHeaderLabel2().setText(metaModel.getText(getLocale(), String.format("%s2", COLUMN_HEADER_KEY)));
        getHeaderLabel3().setText(metaModel.getText(getLocale(), String.format("%s3", COLUMN_HEADER_KEY)));
        getHeaderLabel4().setText(metaModel.getText(getLocale(), String.format("%s4", COLUMN_HEADER_KEY)));
        getSearchBorder().localize(metaModel, dataModel);
        getManualBorder().localize(metaModel, dataModel);
        getFieldInfoLabel().localize(metaModel, dataModel);
        getChooseButton().localize(metaModel, dataModel);
        // Buttons
        getImportButton().localize(metaModel, dataModel);
        getProceedButton().localize(metaModel, dataModel);
    }

    public void updateSelection() {
        // Any index from 0 upward loads that entry from importFiles as the document to import; the
        // entry must be a FileDocument.
        int index = getImportTable().getSelectedIndex();
        if (getImportTable().getSelectedIndex() >= 0) {
            if (importFiles != null) {
                selectedDocument = (FileDocument) importFiles.getEntry(index);
            } else selectedDocument = null;
            selectedDocument = getSelectedDocument();
            // The import button is enabled and focused only when the row yields a document.
            if (selectedDocument != null) {
                getImportButton().setEnabled(true);
                getImportButton().requestFocus();
            }
        } else { // wenn nichts selektiert ist ...
            getImportButton().setEnabled(false); // ... wird der Button deaktiviert
            // selectedDocument is left unchanged here, so a document picked through chooseFile
            // survives the deselection that chooseFile itself triggers.
            getProceedButton().requestFocus();
        }
    }

    private void chooseFile() {
        // Needs an importer from setImporter; its chooser returns the document or null.
        chosenDocument = importer.chooseDocument(ActionScope.findAncestor(Frame.class, this));
        if (chosenDocument != null) {
            String fileName = chosenDocument.getPath();
            // A choice is taken only when its path exists on disk and differs from the path
            // already shown; picking the same file again changes nothing.
            if (fileName != null && new File(fileName).exists()) {
                if (NameMatcher.differs(fileName, getManualField().getValue())) {
                    // The chosen document must be a FileDocument for this cast.
                    selectedDocument = (FileDocument) chosenDocument;
                    getManualField().setValue(fileName);
                    getImportTable().setSelectedIndex(-1); // the chosen file, not the list's row, is imported
                    getImportTable().getSelectionHandler().fireSelectionChanged(); // also quasi selectionChanged()
                }
            }
        }
        // This runs after the selection event above, whose index of -1 made updateSelection
        // disable the import button, so it re-enables the button for the manual choice. It also
        // re-enables the button when the chooser is cancelled but an earlier document is still
        // selected.
        if (selectedDocument != null) {
            getImportButton().setEnabled(true);
            getImportButton().requestFocus();
        }
    }

    private void confirmImport() {
        // Closes and keeps whatever row or manual choice set selectedDocument last.
        closeWithResult();
    }

    private void proceedWithoutImport() {
        // Clearing the document tells the caller, through getSelectedDocument, that nothing is to
        // be imported.
        selectedDocument = null;
        closeWithResult();
    }

    private void closeWithResult() {
        // The result is fixed before the beforeClose hook and dispose run.
        accepted = confirmed;
        beforeClose();
        dispose();
    }

    /**
     * Führt eine Suche durch.
     */
    public void applySearch() {
        // New search text reloads the file list from disk, filtered by that text. With exactly one
        // match that row is selected; otherwise a selection event is fired so updateSelection
        // checks the current index against the changed list.
        importFiles.setSearchText(getSearchField().getValue());
        if (getImportTable().getEntryCount() == 1) {
            getImportTable().setSelectedIndex(0);
        } else {
            getImportTable().getSelectionHandler().fireSelectionChanged(); // also quasi selectionChanged()
        }
    }

    @Override
    public void handleAction(Component component, String command, CommandType commandType) {
        // ActionDispatcher tries the ImportAction constants; commands none of them handles go to
        // the base dialog.
        if (!ActionDispatcher.dispatch(this, ImportAction.values(), component, command, commandType)) {
            super.handleAction(component, command, commandType);
        }
    }

    /**
     * Spalte, die den Dokumenttyp als lesbaren Text anzeigt.
     */
    private class DocTypeColumn extends TextColumn {

        /**
         * Set by initImportFiles; while it is null every cell shows a blank.
         */
        private VersionDescriptor messages;

        /**
         * A recognised raw value is one of these prefixes followed by exactly four digits.
         */
        private static final String NORMAL_PREFIX = "ARnP";
        private static final String TERMINATION_PREFIX = "ARBe";
        private static final String YEAR_PATTERN = "\\d{4}";
        private static final String NORMAL_KEY = "import.docType.normal";
        private static final String TERMINATION_KEY = "import.docType.termination";

        /**
         * Standardkonstruktor
         *
         * @param headerLabel Das Label für den Spaltenkopf dieser Spalte
         * @param modelIndex  Der Modell-Index der Spalte (_nicht_ die View-
         *                    Position)
         * @param width       Die Breite der Spalte
         */
        public DocTypeColumn(Object headerLabel, int modelIndex, int width) {
            super(headerLabel, modelIndex, width);
        }

        public void setMessages(VersionDescriptor j) {
            this.messages = j;
        }

        protected TextCellRenderer createDocTypeRenderer(EntryTable table, Table model) {
            // The renderer reads messages each time a cell is drawn, so messages set after the
            // column was built still take effect.
            return new TextCellRenderer("X") {

                private static final long serialVersionUID = 8120673677302512408L;

                @Override
                protected String getDisplayText(String value) {
                    // Falls back to a single space for a null value, missing messages or an
                    // unrecognised format.
                    String result = " ";
                    if (value != null && messages != null) {
                        String key = null;
                        String[] words = new String[0];
                        // Splitting on the prefix leaves an empty first part and the remainder:
                        // ARnP2021 splits into an empty string and 2021. Only a four-digit
                        // remainder passes the check below.
                        if (value.startsWith(NORMAL_PREFIX)) {
                            words = value.split(NORMAL_PREFIX);
                            key = NORMAL_KEY;
                        } else if (value.startsWith(TERMINATION_PREFIX)) {
                            words = value.split(TERMINATION_PREFIX);
                            key = TERMINATION_KEY;
                        }
                        if (words.length == 2 && words[1].matches(YEAR_PATTERN) && key != null) {
                            // The message for the matched key is formatted with the year as its
                            // only argument.
                            result = messages.getMessage(getLocale(), key, new Object[]{words[1]});
                        }
                    }
                    return result;
                }
            };
        }

        @Override
        protected CellRenderer createCellRenderer(EntryTable table, Table model) {
            // Every cell of this column uses the doc type renderer.
            return createDocTypeRenderer(table, model);
        }
    }

    /**
     * Setzt die eingebundenen Reader.
     */
    public void setReaders(Map<ReaderOption, ImportReader> readers) {
        // Replaces the map as a whole; getSelectedValues then reads the readers from the new map.
        this.readers = readers;
    }

    /**
     * Enumeration für die Dialog-Events.
     */
    public enum ImportAction implements ActionHandler {
        /**
         * Each constant's action command is its own name, so the strings set on the buttons and
         * the search field are the ones handleAction later matches.
         */
        CHOOSE_IMPORT_FILE() {

            @Override
            protected void perform(ImportDialog dialog, Component component, String command, CommandType commandType) {
                dialog.chooseFile();
            }
        },
        IMPORT() {

            @Override
            protected void perform(ImportDialog dialog, Component component, String command, CommandType commandType) {
                dialog.confirmImport();
            }
        },
        PROCEED_WITHOUT_IMPORT() {

            @Override
            protected void perform(ImportDialog dialog, Component component, String command, CommandType commandType) {
                dialog.proceedWithoutImport();
            }
        },
        SEARCH() {

            @Override
            protected void perform(ImportDialog dialog, Component component, String command, CommandType commandType) {
                dialog.applySearch();
            }
        };

        // ActionHandler

        @Override
        public boolean matches(String command, CommandTarget target) {
            // The command is compared with the constant's name through NameMatcher.
            return NameMatcher.matches(command, getActionCommand());
        }

        @Override
        public String getActionCommand() {
            return name();
        }

        @Override
        public <T extends CommandTarget> boolean dispatch(T target, Component component, String command,
                                                         CommandType commandType) {
            // Handles the command only for an ImportDialog target; any other target returns false
            // and leaves the command unhandled.
            if (target instanceof ImportDialog) {
                ImportDialog dialog = (ImportDialog) target;
                // perform runs inside an ActionScope context built from the component and the
                // dialog; the finally block closes that context even if perform throws.
                ActionContext actionScope = ActionScope.createContext(component, dialog);
                ActionScope.enter(actionScope);
                try {
                    perform(dialog, component, command, commandType);
                } finally {
                    ActionScope.close(actionScope);
                }
                return true;
            }
            return false;
        }

        /**
         * Each constant implements this by calling one private method of the dialog.
         */
        protected abstract void perform(ImportDialog dialog, Component component, String command, CommandType commandType);

    }

    public void setImporter(DocumentImporter formStatus) {
        // chooseFile uses this importer, so it must be set before the choose button is pressed.
        this.importer = formStatus;
    }

    public void setProceedEnabled(boolean enable) {
        // Affects only the proceed button; the import button stays under the control of
        // updateSelection and chooseFile.
        getProceedButton().setEnabled(enable);
    }

}
