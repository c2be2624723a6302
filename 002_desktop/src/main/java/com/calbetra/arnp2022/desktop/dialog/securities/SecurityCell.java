/*
 * Filters model updates of a security cell. update reads three flags from the entity's own table
 * through the form's locator lookup, then scans the validator's warnings for that table. Depending
 * on the result, it either returns early or defers to the inherited update.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.fk.api.data.Entity;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.validation.ValidationMessage;
import com.calbetra.fk.api.validation.Validator;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.impl.locator.Locator;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.swing.table.ModelCellEditor;

import java.util.List;

public class SecurityCell extends ModelCellEditor 
{

	private static final long serialVersionUID = 1L;

	public SecurityCell( Table table, String modelId )
	{
		super( table, modelId );
	}
	
	@Override
	public void update( Entity entity )
	{
		// Entities in the global table skip even the inherited update; the factory binds row-less
		// cells to that table.
		if( !Tables.GLOBAL.equals( entity.getDataContext().getTable() ) )
		{
			final FormInstance form = entity.getForm();
			final Validator validator = form.getValidator();	
			
			try
			{
				final Tables tables = (Tables) entity.getDataContext().getTable();
				final FieldValue isImported = (FieldValue) form.find( new Locator( tables, "securityList_isImported" ) );
				final FieldValue isEdited = (FieldValue) form.find( new Locator( tables, "securityList_isEdited" ) );
				final FieldValue isColumnsEnabled = (FieldValue) form.find( new Locator( tables, "securityListColumn_DirectColumnsEnabled" ) );
				
				// Only Boolean.TRUE counts as set. A null or FALSE edit flag counts as not edited,
				// so an imported row with no edit flag still takes the restricted path.
				Object isImportedValue = isImported.getValue();
				Object isEditedValue = isEdited.getValue();
				Object isColumnsEnabledValue = isColumnsEnabled.getValue();
				
				// Imported, unedited securities are only updated when they have warnings or direct columns are enabled.
				if( Boolean.TRUE.equals( isImportedValue ) && !Boolean.TRUE.equals( isEditedValue ) )
				{
					// Stays true only while no warning comes from this entity's table; the first
					// matching warning sets it false and ends the scan. Example: imported, not
					// edited, no warnings and a null direct-columns flag, so the method returns
					// without updating.
					Boolean validationSetting = true;
					
					final List<ValidationMessage> warnings = (List<ValidationMessage>) (List) validator.getMessages( null, Severity.WARNING ).getAll();	
					for( ValidationMessage entityRecord : warnings )
					{
						if( entityRecord.getSource().getTable().equals( tables ) )
						{
							validationSetting = false;
							break;
						}
					}
					
					if( validationSetting && !Boolean.TRUE.equals( isColumnsEnabledValue ) )
					{
						return;
					}
					else
					{
						super.update( entity );
					}
				}
				else
				{
					super.update( entity );
				}
			}
			catch( InvalidContextException exception )
			{
				// A failed lookup raising InvalidContextException is logged together with the
				// entity, and the cell is not updated.
				this.getLogger().error( "Failed updaing the cell of entity:{}", entity, exception );
			}
		}
	}
}
