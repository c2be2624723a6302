/*
 * A detail table for tax statements with its toolbar hidden, whose table view is a
 * RowDeletingTable so that deleting a row also deletes its attached file.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.EditableTable;
import com.calbetra.swing.table.TableView;

public class TaxStatementTable extends DetailTable
{

    private static final long serialVersionUID = 9191514285645950937L;

    public TaxStatementTable()
    {
        super();
        initialize();

    }

    public TaxStatementTable(int numberOfColumns, boolean editable)
    {
        super(numberOfColumns, editable);
        initialize();
    }

    private void initialize()
    {
        setToolbarVisible(false);
    }

    /**
     * New rows go to the end of the table, and row numbers are hidden.
     */
    protected TableView createTableModel()
    {
        RowDeletingTable tableModel = new RowDeletingTable();
        tableModel.setInsertPosition(EditableTable.InsertPosition.END_OF_TABLE);
        tableModel.setShowRowNumbers(false);
        return tableModel;
    }
}
