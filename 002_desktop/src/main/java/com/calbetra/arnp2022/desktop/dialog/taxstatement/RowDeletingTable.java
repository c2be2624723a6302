/*
 * Extends the editable table so that deleting a row also deletes the tax statement file attached
 * to it. installActions registers the delete, move-up and move-down actions. The delete action
 * first looks up the row's "taxStatementFilePath" value and removes that file from the
 * list-of-securities attachment folder, then deletes the selected row. The file lookup reads the
 * entry at the selected row, so it has to run before the row is gone.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import com.calbetra.action.ActionContext;
import com.calbetra.model.ValueNode;
import com.calbetra.arnp2022.desktop.dialog.submit.chooser.AttachmentManager;
import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.desktop.attachments.controller.AttachmentController;
import com.calbetra.desktop.attachments.util.AttachmentFolders;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.i18n.Messages;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.swing.table.EditableTable;
import com.calbetra.swing.table.TableDataModel;
import com.calbetra.util.ActionScope;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RowDeletingTable extends EditableTable
{
    private static final long serialVersionUID = 175858100758444150L;

	public RowDeletingTable()
	{
		this(new TableDataModel(), 2);
    }

    public RowDeletingTable(int cellHeightInFixedPixels)
	{
        this(new TableDataModel(), cellHeightInFixedPixels);
    }

    public RowDeletingTable(TableDataModel model, int cellHeightInFixedPixels)
	{
        super(model, cellHeightInFixedPixels);
    }

    public void installActions()
	{
        // Each action is stored only when its key is still empty, so an action already registered
        // under that key is kept.
        if (getTableAction("TAB_DEL_ROW") == null)
		{
            putTableAction("TAB_DEL_ROW", new DeleteRowAction());
        }
        if (getTableAction("TAB_MOVE_UP") == null)
		{
            putTableAction("TAB_MOVE_UP", new MoveUpAction(this));
        }
        if (getTableAction("TAB_MOVE_DOWN") == null)
		{
            putTableAction("TAB_MOVE_DOWN", new MoveDownAction(this));
        }
    }

    public boolean requestFocusOnInputComponent()
	{
    	return false;
    }

    public class DeleteRowAction extends AbstractAction
	{

        private static final long serialVersionUID = 1317972119522298372L;

        public DeleteRowAction()
		{
	        // The label and the tooltip come from the same message, and transposed tables use
	        // their own message key.
	        this(Messages.getString(RowDeletingTable.this.getLocale(),
	    			(RowDeletingTable.this.isTransposed() ? "table.tooltip.deleterow.transposed" : "table.tooltip.deleterow")));
        }

        public DeleteRowAction(String deleteRowDescription)
		{
            this.putValue(SHORT_DESCRIPTION, deleteRowDescription);
            this.putValue(Action.NAME, deleteRowDescription);
            this.putValue(Action.ACTION_COMMAND_KEY, "TAB_DEL_ROW");
        }

        @Override
        public void actionPerformed(ActionEvent e)
		{
            // The file goes first and the row second, because the file name is read from the
            // selected row's entry, which deleteSelectedRow removes. A failed lookup is only
            // logged, so the row is deleted even when its file is not.
            deleteAttachmentFile();
            RowDeletingTable.this.deleteSelectedRow();
        }

    }
    
    private void deleteAttachmentFile(){
    	// Without a binding there is no model to read, and only the row deletion happens.
    	if (binding != null)
        {
            ActionContext actionContext = ActionScope.contextFor(this);
            ActionScope.enter(actionContext);
            try
            {
                String lSRowId = binding.getModelBinding().getNodeReference().getNodeId();
                DataModel context = (DataModel) binding.getModelBinding().getContext();
                Model model = context.getNodeTree();
                ModelData dataSession = context.getSession();
                TableNode lsNode = (TableNode)model.getNode(lSRowId);
  

	            // The selected row index is used directly as the entry index in global scope.
	            DataContext lsContextForAttachment =  lsNode.getEntryContext(dataSession, DataScope.GLOBAL, getSelectedRow());

                ValueNode filePathNode = (ValueNode)model.getNode("taxStatementFilePath");
                String taxStatementFilePath = (String) filePathNode.getValue(dataSession, lsContextForAttachment);
                if (taxStatementFilePath != null){
                    
	                AttachmentController attachmentController = new AttachmentController(context);
					File selectedDirectory = new File(attachmentController.getAttachmentDirectory().getAbsolutePath());
	
					AttachmentManager documentManager = new AttachmentManager(context, getLocale(), selectedDirectory);
					
					// This is the same folder computation as
					// TaxStatementImportController.findAttachmentDirectory, so the file copied
					// there on import is the one deleted here. With no folder name, nothing is
					// deleted.
					String directory = AttachmentFolders.getFolderName(AttachmentType.LIST_OF_SECURITIES, context.getMetaModel(), getLocale());
					
					File securitiesDirectory = null;
					if (directory != null){
						securitiesDirectory = new File(selectedDirectory , directory);
					}
	
	                if (securitiesDirectory  != null)
	                {
	                	documentManager.deleteFile(new File(securitiesDirectory , taxStatementFilePath));
	                }
                }
                else{
                    // A row without a stored file name has no file to delete; only a warning is
                    // logged.
                    getLogger().warn("Missing attachment-file-name for taxStatement of context:{}" , lsContextForAttachment);
                }
            }
            catch (GroupException e)
            {
                getLogger().error("Couldn't retrieve the filename to delete.", e);
            }
            finally
            {
                // The scope entered above is closed on every path, including after a
                // GroupException.
                ActionScope.close(actionContext);
            }
        }
    	
    }

}
