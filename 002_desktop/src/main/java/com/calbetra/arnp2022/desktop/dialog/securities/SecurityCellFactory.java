/*
 * Creates SecurityCell instances as both editors and renderers for a table column, so editing and
 * display share the same update filtering. Each request builds a new cell bound to the row's
 * table, or to the global table when there is no row, using the model id given to the constructor.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.swing.table.CellFactory;
import com.calbetra.swing.table.ColumnContext;
import com.calbetra.swing.table.ModelCellEditor;
import com.calbetra.swing.table.ModelCellRenderer;

public class SecurityCellFactory extends CellFactory
{	
	/**
	 * Both constructors apply this display mode; the two-argument constructor leaves modelId null.
	 */
	private static final int DISPLAY_MODE = 2;
	private String modelId;
	
	public SecurityCellFactory( Object declaringObject, String name )
	{
		super( declaringObject, name );
		this.setDisplayMode( DISPLAY_MODE );
	}
	
	public SecurityCellFactory( Object declaringObject, String name, String modelId )
	{
		super( declaringObject, name );
		this.setDisplayMode( DISPLAY_MODE );
		this.modelId = modelId;
	}
	
	// Cells without a row are bound to the global table.
	protected SecurityCell createCell( ColumnContext column, Table emptyTableHint )
	{
		final Table cellTable;
		if( column.getRow() == null )
		{
			cellTable = Tables.GLOBAL;
		}
		else
		{
			cellTable = column.getRow().getEntity().getDataContext().getTable();
		}
		
		return new SecurityCell( cellTable, this.modelId );
	}	

	@Override
	protected ModelCellEditor createTableEditor( ColumnContext column, Table emptyTableHint )
	{
		return this.createCell( column, emptyTableHint );
	}
	
	@Override
	protected ModelCellRenderer createCellRenderer( ColumnContext column, Table emptyTableHint )
	{
		return this.createCell( column, emptyTableHint );
	}
}
