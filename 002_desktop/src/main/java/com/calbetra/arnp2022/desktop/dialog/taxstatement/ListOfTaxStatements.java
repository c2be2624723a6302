/*
 * Lays out the list of imported tax statements, with an import button above a table bound to the
 * "taxStatements" model, and routes the button's command to its handler. Clicks on the button come
 * back through handleAction, which tries ImportButton.ImportCommand first and falls back to the
 * inherited handling. setFormInstance passes the form instance, its meta model and the panel's
 * controller on to the button, which needs them before it can import. Each child component is
 * built lazily by its getter, once.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ListOfTaxStatements extends FormsMainPanel
{

    private static final long serialVersionUID = 1L;

    private JPanel mainPanel;

    private ImportButton importButton;

    private TaxStatementTable taxStatementTable;

    private RadioGroupPanel lumpSumPanel;

    /**
     * The argument is not used; both constructors build the same layout.
     */
    public ListOfTaxStatements(final Object context)
    {

        super();
        buildLayout();
    }

    public ListOfTaxStatements()
    {
        super();
        buildLayout();
    }

    private void buildLayout()
    {
        // A single cell with both weights at 1.0 and fill BOTH lets the main panel take all the
        // space the form gives this panel.
        setLayout(new GridBagLayout());

        final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(2, 0, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.CENTER;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(getMainPanel(), gridBagConstraints1);
    }

    private JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            // Row 1 holds the button, anchored top-left and not stretched. Row 2 holds the table,
            // whose weights and BOTH fill give it all the remaining space.
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints4.insets = new Insets(2, 4, 0, 4);
            mainPanel.add(getImportButton(), gridBagConstraints4);

            final GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 2;
            gridBagConstraints15.insets =new Insets(0, 4, 0, 4);
            gridBagConstraints15.anchor = GridBagConstraints.CENTER;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.weighty = 1.0D;
            gridBagConstraints15.fill = GridBagConstraints.BOTH;
            mainPanel.add(getTaxStatementTable(), gridBagConstraints15);
        }

        return mainPanel;
    }

    /**
     * This method initializes yes/no-RadioGroup.
     */
    private RadioGroupPanel getLumpSumPanel()
    {
        // Builds a yes/no radio group bound to the "taxStatementSecuritiesWithLumpSumTaxCredits"
        // model id and stored as a true/false boolean. The label spans both columns of row 0, yes
        // sits in column 0 of row 1, and no sits in column 1, where it takes the spare width.
        if (lumpSumPanel == null)
        {
            lumpSumPanel = new RadioGroupPanel();
            lumpSumPanel.setModelId("taxStatementSecuritiesWithLumpSumTaxCredits");
            lumpSumPanel.setLayout(new GridBagLayout());
            lumpSumPanel.setBooleanOption(RadioGroupPanel.BooleanOption.TRUEFALSE_BOOLEAN);

            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(2, 10, 5, 5);
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            lumpSumPanel.add(new FieldLabel("taxStatementSecuritiesWithLumpSumTaxCredits"), gridBagConstraints);

            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.insets = new Insets(2, 10, 5, 5);
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            lumpSumPanel.add(new RadioButton("generic.radioButtonLabel.yes"), gridBagConstraints5);

            final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.insets = new Insets(2, 5, 5, 5);
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            lumpSumPanel.add(new RadioButton("generic.radioButtonLabel.no"), gridBagConstraints6);
        }
        return lumpSumPanel;
    }

    /**
     * This method initializes taxStatementTable
     */
    private TaxStatementTable getTaxStatementTable()
    {
        if (taxStatementTable == null)
        {
            taxStatementTable = new TaxStatementTable();
            taxStatementTable.setModelId("taxStatements");

            // Sorting stays off because RowDeletingTable passes the selected row index straight to
            // the model as the entry index when it deletes the row's file. That relies on view
            // order matching model order.
            taxStatementTable.setToolbarVisible(false);
            taxStatementTable.setSortingEnabled(false);
            // One text column holds the institution name, followed by four amount columns for tax
            // value, gross revenue A, gross revenue B and withholding tax claim.
            taxStatementTable.addColumn(new TextColumn("taxStatementInstitutionName", 40));
            taxStatementTable.addColumn(new AmountColumn("taxStatementTotalTaxValue", 12));
            taxStatementTable.addColumn(new AmountColumn("taxStatementTotalGrossRevenueA", 10));
            taxStatementTable.addColumn(new AmountColumn("taxStatementTotalGrossRevenueB", 10));
            taxStatementTable.addColumn(new AmountColumn("taxStatementTotalWithHoldingTaxClaim", 8));
        }

        return taxStatementTable;
    }

    private ImportButton getImportButton()
    {
        if (importButton == null)
        {
            importButton = new ImportButton(this, "taxStatement.import");
        }

        return importButton;
    }

    @Override
    public void handleAction(final Component button, final String action, final CommandType commandType)
    {
        // dispatch returns true once one ImportCommand has handled the action; only otherwise does
        // the superclass see it.
        if (!ActionDispatcher.dispatch(this, ImportButton.ImportCommand.values(), button, action, commandType))
        {
            super.handleAction(button, action, commandType);
        }
    }

    @Override
    public void setFormInstance(final FormInstance context)
    {
        // The superclass receives the instance first. The button then receives the same instance,
        // its meta model, and whatever getController returns at this point.
        super.setFormInstance(context);
        getImportButton().setContext(context);
        getImportButton().setMetaModel(context.getMetaModel());
        getImportButton().setController(getController());
    }


}
