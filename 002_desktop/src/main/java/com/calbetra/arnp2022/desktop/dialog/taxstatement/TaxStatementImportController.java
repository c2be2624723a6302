/*
 * Drives the dialog for one tax statement import and files the imported PDF as an attachment. The
 * first constructor loads the file bytes into the TaxStatementController service and prepares an
 * AttachmentManager and the list-of-securities folder. importFile then runs the inherited import;
 * on success it writes the file name into the newest statement entry and copies the file into that
 * folder. Only the first constructor fills the fields that importFile relies on.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import com.calbetra.arnp2022.desktop.dialog.submit.chooser.AttachmentManager;
import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.scope.WindowScope;
import com.calbetra.desktop.attachments.controller.AttachmentController;
import com.calbetra.desktop.attachments.validation.ValidationResult;
import com.calbetra.desktop.attachments.validation.ValidationStatus;
import com.calbetra.desktop.attachments.util.AttachmentFolders;
import com.calbetra.fk.api.action.ActionResult;
import com.calbetra.fk.api.controller.ServiceController;
import com.calbetra.fk.api.controller.TaxStatementController;
import com.calbetra.fk.api.controller.dependency.DependencyResolver;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.data.TableGroup;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.validation.ValidationException;
import com.calbetra.fk.impl.controller.TaxStatementDialogControllerImpl;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.AbstractDialogController;
import com.calbetra.swing.controller.DialogController;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public class TaxStatementImportController extends AbstractDialogController
{

    private AttachmentManager attachmentHandler;

    private File attachmentDirectory;

    private Path importedFile;
    
    private FormInstance context;

    public TaxStatementImportController(Table table, FormInstance context, IFDialog dialog, Path importedFile,
                               WindowScope scope, DialogController outerController, DependencyResolver controllerDependencyResolver)
    {
        super(table, context, dialog, scope, outerController, controllerDependencyResolver);

        try
        {
            // Reads the whole file into memory for the service controller. A read failure is only
            // logged; construction goes on and the service gets no PDF.
            byte[] bytes = Files.readAllBytes(importedFile);
            getTaxStatementController().setTaxStatementPdf(bytes);
        }
        catch (IOException e)
        {
            getLogger().error("Couldn't read the content of the selected file:{}", importedFile, e);
        }

        AttachmentController attachmentController = new AttachmentController((DataModel) context);
        // The attachment root is rebuilt from its absolute path, and the target folder below it is
        // the LIST_OF_SECURITIES category folder.
        File selectedDirectory = new File(attachmentController.getAttachmentDirectory().getAbsolutePath());
        this.attachmentHandler = new AttachmentManager(context, dialog.getLocale(), selectedDirectory);
        attachmentDirectory = findAttachmentDirectory(context, dialog.getLocale(), selectedDirectory);
        this.importedFile = importedFile;

        this.context = context;
    }

    public TaxStatementImportController(TaxStatementDialogControllerImpl importController,
                                        IFDialog dialog,
                                        WindowScope scope)
    {
        // Wraps an existing dialog controller; the attachment fields and the imported path stay
        // null.
        super(importController, dialog, scope);
    }

    /**
     * The cast through raw Class lets the fixed TaxStatementController class be returned for any
     * requested T, and the generic check is unchecked.
     */
    protected <T extends ServiceController> Class<T> getControllerClass()
    {
        return (Class<T>) (Class) TaxStatementController.class;
    }

    protected TaxStatementController getTaxStatementController()
    {
        return (TaxStatementController) serviceController;
    }

    private AttachmentManager getAttachmentHandler()
    {
        return this.attachmentHandler;
    }

    private File getAttachmentDirectory()
    {
        return this.attachmentDirectory;
    }

    private Path getImportedFile()
    {
        return this.importedFile;
    }

    private FormInstance getContext()
    {
        return this.context;
    }

    @Override
    protected boolean importFile(Component component, CommandType commandType)
    {
        // Succeeds only when both steps succeed: the base import and a copy whose status is OK.
        // The file name is stored before the copy, so a failed copy leaves the name recorded while
        // the attachment is missing, and false is returned.
        Boolean isImportSuccessful = super.importFile(component, commandType);
        if (Boolean.TRUE.equals(isImportSuccessful))
        {
            this.persistFileName(getImportedFile().toFile().getName());
            ValidationResult status = getAttachmentHandler().copyAttachments(getAttachmentDirectory(), new File[] {getImportedFile().toFile()});
            if (ValidationStatus.OK == status.getStatus())
            {
                return Boolean.TRUE;
            }
            else
            {
                getLogger().warn("TaxStatement was sucessfully imported into the valuebase, but the file was not added as an attachment, because of '{}'", status.getStatus());
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Joins the localised folder name for LIST_OF_SECURITIES to the root, and returns null when
     * the meta model gives no folder name.
     */
    private File findAttachmentDirectory(FormInstance context, Locale locale, File root)
    {
        String directory = AttachmentFolders.getFolderName(AttachmentType.LIST_OF_SECURITIES, context.getMetaModel(), locale);

        File attachmentDirectory = null;
        if (directory != null)
        {
            attachmentDirectory = new File(root, directory);
        }
        return attachmentDirectory;
    }

    private ActionResult persistFileName(String filename)
    {
        ActionResult status = null;
        try
        {
            FormInstance context = getContext();
            // Navigates from the form root to the "taxStatements" group and picks its last table
            // as the statement just imported. RowDeletingTable later reads the same
            // taxStatementFilePath field to find the file to delete.
            TableGroup rootTable = (TableGroup) context.getField(context.getFieldKey("taxStatements", context.getRoot()));
            List list = rootTable.getTables();
            Object field = context.getField(context.getFieldKey("taxStatementFilePath", (Table) list.get(list.size() - 1)));
            status =((FieldValue)field).setValue(filename);
        }
        catch (InvalidContextException
              | ValidationException ex)
        {
            getLogger().error("Couldn't presist the filename:{} of the attached taxStatement.", filename, ex);
        }
        // Returns null when the field could not be resolved or rejected the value; importFile
        // ignores the result either way.
        return status;
    }
}
