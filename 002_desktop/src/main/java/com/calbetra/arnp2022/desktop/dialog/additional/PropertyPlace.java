/*
 * Provides a municipality search panel: a filter row with a label, an info icon, a text field and
 * a search button, above a read-only, unsortable results table. The table lists a description, a
 * canton code and a municipality code. The constructor builds the whole layout at once and
 * registers the panel as the listener of the search button, whose action command is the SEARCH
 * constant's name. handleAction and getActionHandler try the PlaceCommand enum through
 * ActionDispatcher first and fall back to the superclass. SEARCH runs the form definition's search
 * action against the form instance saved by setFormInstance, then selects the first result row or
 * shows a no-results error.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.action.ActionContext;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.fk.api.action.ExecutionException;
import com.calbetra.fk.api.action.FormAction;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.form.FormDefinition;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.logging.Loggable;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.table.DataTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DataTableHeader;
import com.calbetra.swing.table.DetailColumnModel;
import com.calbetra.util.ActionScope;
import com.calbetra.util.MessageDialogs;
import com.calbetra.util.NameMatcher;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PropertyPlace extends FormsMainPanel
{
    private static final long serialVersionUID = 1L;

    private static final String MUNICIPALITY_LABEL_KEY = "municipalityLabel";
    private static final String SEARCH_MUNICIPALITY_INFO_KEY = "searchMunipalityInfo";
    private static final String SEARCH_BUTTON_KEY = "search";

    private static final String PROPERTY_PLACE_DETAIL_KEY = "listOfPropertiesDetailPropertyPlaceDetail";
    private static final String PROPERTY_PLACE_DESCRIPTION_KEY = "listOfPropertiesDetailPropertyPlaceDetailDescription";
    private static final String PROPERTY_PLACE_MUNICIPALITY_KEY = "listOfPropertiesDetailPropertyPlaceDetailMunicipality";
    private static final String PROPERTY_PLACE_CANTON_CODE_KEY = "listOfPropertiesDetailPropertyPlaceDetailCantonCode";
    private static final String PROPERTY_PLACE_MUNICIPALITY_CODE_KEY = "listOfPropertiesDetailPropertyPlaceDetailMunicipalityCode";

    private static final String PROPERTY_PLACE_SEARCH_KEY = "propertyPlaceSearch";
    private static final String ERROR_NO_RESULT_KEY = "error.search.noResult";

    private static final String SAVE_SELECTED_INDEX_KEY = "saveSelectedIndex";

    private JPanel resultsPanel;
    private BasePanel filterPanel;
    private LocalizedLabel municipalityLabel;
    private IconLabel searchMunicipalityInfoButton;
    private TextField filterField;
    private IconButton searchButton;
    private JScrollPane scrollPane;
    private DataTable resultsTable;
    /**
     * Set only by setFormInstance; SEARCH dereferences it without a null check, so setFormInstance
     * must run before any search.
     */
    private FormInstance context;

    public PropertyPlace()
    {
        // The layout is built in the constructor, so all getters below return ready components
        // from the start.
        buildUi();
    }

    private void buildUi()
    {
        setLayout(new GridBagLayout());

        // Runs before the content panel is built and creates the results table and scroll pane
        // through their getters; createContentPanel then reuses that same scroll pane.
        createColumns();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        add(createContentPanel(), gbc);

        // The panel itself receives the button's events; the button carries the SEARCH command
        // that the dispatch below matches.
        getSearchButton().addActionListener(this);
    }

    private void createColumns()
    {
        DetailColumnModel columnModel = getResultsTable().getDetailColumnModel();
        // The header is built from the table's column model and installed on the scroll pane at
        // the end of this method, after all three columns exist.
        DataTableHeader columnHeader = new DataTableHeader(columnModel, getResultsTable());

        TextColumn colDescription = new TextColumn(PROPERTY_PLACE_DESCRIPTION_KEY, 25);
        colDescription.setReadOnly(true);
        columnModel.addDetailColumn(colDescription);

        // Second column: the canton code, six wide, centred (0 is SwingConstants.CENTER),
        // read-only like every column.
        TextColumn colZipCode = new TextColumn(PROPERTY_PLACE_CANTON_CODE_KEY, 6);
        colZipCode.setReadOnly(true);
        colZipCode.setHorizontalAlignment(0);
        columnModel.addDetailColumn(colZipCode);

        // Third column: the municipality code, ten wide, centred and read-only.
        TextColumn colMunicipality = new TextColumn(PROPERTY_PLACE_MUNICIPALITY_CODE_KEY, 10);
        colMunicipality.setReadOnly(true);
        colMunicipality.setHorizontalAlignment(0);
        columnModel.addDetailColumn(colMunicipality);
        getScrollPane().setColumnHeaderView(columnHeader);
    }

    private JPanel createContentPanel()
    {
        if (resultsPanel == null)
        {
            resultsPanel = new JPanel();
            resultsPanel.setLayout(new GridBagLayout());

            // Filter row: stretches horizontally only, with a 4-pixel gap below it.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 4, 0);

            resultsPanel.add(createFilterPanel(), constraints);

            // Results row: weightx and weighty of 1 with BOTH fill give the scroll pane all
            // remaining space.
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.fill = GridBagConstraints.BOTH;

            resultsPanel.add(getScrollPane(), constraints);
        }

        return resultsPanel;
    }

    private BasePanel createFilterPanel()
    {
        if (filterPanel == null)
        {
            filterPanel = new BasePanel();
            filterPanel.setLayout(new GridBagLayout());

            // The filter row uses grid columns 0 to 3 in order: label, info icon, text field and
            // search button.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 8);

            filterPanel.add(getMunicipalityLabel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 8);

            filterPanel.add(getSearchMunicipalityInfoButton(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            // Only the text field has weight and horizontal fill, so it takes all extra row width.
            constraints.weightx = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 0, 4);

            filterPanel.add(getFilterField(), constraints);

            // Default constraints leave the button centred in its cell at its preferred size.
            constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 0;

            filterPanel.add(getSearchButton(), constraints);
        }

        return filterPanel;
    }

    public LocalizedLabel getMunicipalityLabel()
    {
        if (municipalityLabel == null)
        {
            municipalityLabel = new LocalizedLabel(MUNICIPALITY_LABEL_KEY);
        }

        return municipalityLabel;
    }

    public IconLabel getSearchMunicipalityInfoButton()
    {
        if (searchMunicipalityInfoButton == null)
        {
            searchMunicipalityInfoButton = new IconLabel();
            searchMunicipalityInfoButton.setTooltipKey(SEARCH_MUNICIPALITY_INFO_KEY);
            // The icon is not focus traversable, so keyboard focus skips from the label area
            // straight to the text field.
            searchMunicipalityInfoButton.setIconSize(1);
            searchMunicipalityInfoButton.setFocusTraversable(false);
        }
        return searchMunicipalityInfoButton;
    }

    public TextField getFilterField()
    {
        if (filterField == null)
        {
            filterField = new TextField();
            // 45 columns sets the field's preferred width; its value is bound through the literal
            // model id.
            filterField.setColumns(45);
            filterField.setModelId("listOfPropertiesDetailPlaceFilter");
        }

        return filterField;
    }

    public IconButton getSearchButton()
    {
        if (searchButton == null)
        {
            searchButton = new IconButton(SEARCH_BUTTON_KEY);
            // VK_UNDEFINED leaves the button without a keyboard mnemonic.
            searchButton.setMnemonic(KeyEvent.VK_UNDEFINED);
            // The command string is "SEARCH", because getActionCommand returns the constant's
            // name().
            searchButton.setActionCommand(PlaceCommand.SEARCH.getActionCommand());
        }
        return searchButton;
    }

    private JScrollPane getScrollPane()
    {
        if (scrollPane == null)
        {
            scrollPane = new JScrollPane();
            // The vertical scrollbar is always shown, so the table width stays the same whether or
            // not the results exceed the 10 visible rows.
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPane.setViewportView(getResultsTable());
        }

        return scrollPane;
    }

    public DataTable getResultsTable()
    {
        if (resultsTable == null)
        {
            resultsTable = new DataTable();
            resultsTable.setModelKey(PROPERTY_PLACE_DETAIL_KEY);
            resultsTable.setVisibleRowCount(10);
            resultsTable.setEditable(false);
            resultsTable.setRowSelectionMode(2);
            resultsTable.setSortable(false);
            // Selection changes issue the command named by SAVE_SELECTED_INDEX_KEY; PlaceCommand
            // has no constant for it.
            resultsTable.setSelectionCommand(SAVE_SELECTED_INDEX_KEY);
        }

        return resultsTable;
    }

    @Override
    public void handleAction(Component source, String command, CommandType type)
    {
        // dispatch returns false when no PlaceCommand takes the command, and only then does the
        // superclass handle it.
        if (!ActionDispatcher.dispatch(this, PlaceCommand.values(), source, command, type))
        {
            super.handleAction(source, command, type);
        }
    }

    @Override
    public ActionHandler getActionHandler(final String command)
    {
        // findHandler returns null when no PlaceCommand matches; the superclass lookup is then
        // used.
        ActionHandler result = ActionDispatcher.findHandler(this, PlaceCommand.values(), command);

        if (result == null)
        {
            result = super.getActionHandler(command);
        }

        return result;
    }

    @Override
    public void setFormInstance(FormInstance context)
    {
        // The superclass gets the instance first; the local copy then serves SEARCH.
        super.setFormInstance(context);
        this.context = context;
    }

    /**
     * Each constant supplies perform; the shared dispatch wraps every call in an ActionScope
     * context.
     */
    public static enum PlaceCommand implements ActionHandler, Loggable
    {
        SEARCH
        {
            @Override
            protected void perform(PropertyPlace panel, Component source, String command,
                CommandType type)
            {
                // The form definition supplies both the search action and the no-result message
                // below.
                final FormDefinition instance = panel.context.getFormDefinition();
                FormAction action = instance.getAction(PROPERTY_PLACE_SEARCH_KEY);

                try
                {
                    // Runs the search against the saved form instance and the panel's data
                    // context, in the panel's locale.
                    action.execute(panel.context, panel.getFormModel().getDataContext(), panel.getLocale());
                }
                catch (ExecutionException | InvalidContextException e)
                {
                    // Failures are only logged; execution continues to the row check, so an empty
                    // table after a failure still produces the no-result dialog.
                    getLogger().error("Failed executing the SEARCH command. ", e);
                }

                // For example, 3 rows after the search selects row 0; 0 rows shows the error
                // instead.
                if (panel.getResultsTable().getDataModel().getRowCount() > 0)
                {
                    panel.getResultsTable().selectRow(0);
                }
                else
                {
                    MessageDialogs.showError(panel, instance.getMessage(
                        panel.getLocale(), ERROR_NO_RESULT_KEY));
                }
            }
        };

        public boolean matches(String actionName, CommandTarget target)
        {
            return NameMatcher.matches(actionName, getActionCommand());
        }

        public String getActionCommand()
        {
            return name();
        }

        public <T extends CommandTarget> boolean dispatch(T target, Component source,
            String command, CommandType type)
        {
            // Targets other than PropertyPlace are refused with false, so the caller can try other
            // handlers.
            if (target instanceof PropertyPlace)
            {
                PropertyPlace panel = (PropertyPlace)target;
                // The context is entered before perform and closed in finally, so it is closed
                // even when perform throws; in that case the exception propagates and true is not
                // returned.
                final ActionContext context = ActionScope.createContext(source, panel);
                ActionScope.enter(context);
                try
                {
                    perform(panel, source, command, type);
                }
                finally
                {
                    ActionScope.close(context);
                }
                return true;
            }

            return false;
        }

        /**
         * Implemented by each constant; called only from dispatch, inside an open ActionScope
         * context.
         */
        protected abstract void perform(PropertyPlace panel, Component source, String command,
            CommandType type);
    }
}
