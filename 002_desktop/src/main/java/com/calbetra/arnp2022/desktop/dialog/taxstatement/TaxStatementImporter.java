/*
 * Lets the user pick a tax statement PDF and opens the import dialog for it. chooseImportFile
 * shows an open dialog filtered to the PDF extension and remembers the chosen folder for next
 * time. importFile resolves the "taxStatement" dialog mapping, builds the dialog with a
 * TaxStatementImportController for that file, and shows it. The caller passes the chooser's result
 * to importFile, as ImportButton does. The form instance, controller, container and locale given
 * at construction feed both steps.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.files.DocumentStorage;
import com.calbetra.files.FileChooser;
import com.calbetra.files.FileLocation;
import com.calbetra.files.local.LocalFile;
import com.calbetra.fk.api.dialog.DialogContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.dialog.DialogContextImpl;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.print.OutputFormat;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.i18n.Messages;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.util.ActionScope;
import com.calbetra.util.SystemFolders;

import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaxStatementImporter
{
    private static final List<String> DOCUMENT_FILTERS = Arrays.asList(OutputFormat.PDF.getExtension());

    private FormInstance context;

    private DialogController controller;

    private Container container;

    private Locale locale;

    public TaxStatementImporter(FormInstance context, DialogController controller, Container container, Locale locale)
    {
        this.context = context;
        this.controller = controller;
        this.container = container;
        this.locale = locale;
    }

    public Path chooseImportFile()
    {
        final String KEY = "attachment.filechooser.path";

        IFDefaultApplication app = IFDefaultApplication.getInstance();
        DocumentStorage format = app.getDocumentStorage("DOCUMENT_IMPORT");
        FileChooser chooser = app.getFileChooser(format);
        // The starting folder is the one saved under KEY by an earlier pick, or else the system
        // "Personal" folder.
        String defaultStartPath = IFDefaultApplication.getInstance().getPreference(KEY);
        String startPath = SystemFolders.getFolder("Personal");
        if (defaultStartPath != null)
        {
            startPath = defaultStartPath;
        }
        FileLocation filePath = format.resolve(((FormsApplication) IFDefaultApplication.getInstance()).resolvePath(startPath));
        // The title text is looked up with the JVM default locale, not the locale passed in.
        LocalFile selectedFile = (LocalFile) chooser.showOpenDialog(IFDefaultApplication.getInstance().mainFrame(),
                                                                    Messages.getString(Locale.getDefault(), "import.file.title"),
                                                                    DOCUMENT_FILTERS, filePath);
        // A null result is treated as a cancelled chooser and returned as null.
        if (selectedFile != null)
        {
            Path prettyPath = Paths.get(selectedFile.getPath());
            // Stores the parent folder of the pick, so the next chooser opens where this one
            // ended.
            IFDefaultApplication.getInstance().setPreference(KEY, prettyPath.getParent().toString());
            return prettyPath;
        }
        return null;
    }

    public void importFile(Path file)
    {
        // The dialog context is named "taxStatement" and rooted at the form's root. Its name
        // selects the mapping, and its table is handed to the import controller.
        DialogContext context = new DialogContextImpl("taxStatement", this.context.getRoot());

        // Finds the window that contains the given container; that window owns the dialog and
        // supplies the controller's window scope.
        Window ownerWindow = ActionScope.findAncestor(Window.class, getContainer());

        MappingNode mapping = MappingRegistry.forApplication(getContext().getApplicationId()).getMapping(context.getName());
        // With no mapping, or with no dialog created from it, the method returns without showing
        // anything.
        if (mapping != null)
        {
            IFDialog dialog = FormsDialog.createDialog(mapping.getMappingClass(), ownerWindow);
            if (dialog != null)
            {
                dialog.setDialogName(context.getName());

                dialog.setLocale(getLocale());
                Map params = mapping.getParams();
                if (params != null)
                {
                    dialog.setParameters(params);
                }
                // The controller gets the file path and the outer dialog controller, with null for
                // the dependency resolver, and it reads the file while it is being built.
                TaxStatementImportController taxStatementImportController = new TaxStatementImportController(context.getTable(),
                                                                                                             getContext(), dialog, file,
                                                                                                             ActionScope.getScope(ownerWindow),
                                                                                                             getController(), null);
                dialog.setController(taxStatementImportController);
                dialog.setDialogModel(taxStatementImportController.getDialogModel());

                // A dialog is shown only for a prepared controller. For a FormsDialog, the content
                // is initialised and the controller's dialog model applied before showing, and
                // afterDialogShown runs once showDialog returns.
                if (taxStatementImportController.prepare())
                {
                    if (dialog instanceof FormsDialog)
                    {
                        ((FormsDialog) dialog).initializeContent();
                        ((FormsDialog) dialog).applyDialogModel(taxStatementImportController.getDialogModel());
                    }
                    dialog.showDialog(ownerWindow);
                    taxStatementImportController.afterDialogShown();
                }
            }
        }
    }

    /**
     * @return the context
     */
    private FormInstance getContext()
    {
        return context;
    }
    private Container getContainer()
    {
        return this.container;
    }

    private Locale getLocale()
    {
        return this.locale;
    }

    private DialogController getController()
    {
        return this.controller;
    }
}
