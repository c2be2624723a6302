/*
 * Provides the button that starts a tax statement import and the command that runs it. The button
 * carries the CHOOSE_IMPORT_FILE action command and reports clicks to the FormsMainPanel it is
 * given. That panel's handleAction, as in ListOfTaxStatements, dispatches back into ImportCommand.
 * dispatch opens an action scope, and performAction asks a TaxStatementImporter for a file and
 * then imports it. The form instance and the controller have to be set on the button before a
 * click, because performAction hands both fields to the importer.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import com.calbetra.action.ActionContext;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.controller.Controller;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.util.ActionScope;
import com.calbetra.util.NameMatcher;

import java.awt.Component;
import java.nio.file.Path;

public class ImportButton extends IconButton
{
    private static final long serialVersionUID = -3237180574702775618L;
    

    private FormInstance context;
    
    private DialogController controller;
    
    public static enum ImportCommand implements ActionHandler
    {
        CHOOSE_IMPORT_FILE
        {
            @Override
            protected void performAction(ImportButton button, Component component, String actionCommand, CommandType commandType)
            {
         
                TaxStatementImporter contextEMFactory = new TaxStatementImporter(button.context, button.controller,button.getParent(), button.getLocale());
                
                // A null path means the chooser was cancelled, and nothing is imported.
                Path selectedFile = contextEMFactory.chooseImportFile();
                if (selectedFile != null)
                {
                    contextEMFactory.importFile(selectedFile);
                }
            }
        };

        public boolean matches(String actionCommand, CommandTarget commandTarget)
        {
            return NameMatcher.matches(actionCommand, this.getActionCommand());
        }

        public String getActionCommand()
        {
            return this.name();
        }

        /**
         * Acts only for a FormsMainPanel target and returns false otherwise, so the caller can
         * fall back. The component is cast to ImportButton, so only this button's events may reach
         * here. The scope is closed in finally even when the import throws.
         */
        public <T extends CommandTarget> boolean dispatch(T commandTarget, Component component, String actionCommand, CommandType commandType)
        {
            if (commandTarget instanceof FormsMainPanel)
            {
                ActionContext actionContext = ActionScope.createContext(component, (FormsMainPanel) commandTarget);
                ActionScope.enter(actionContext);
                try
                {
                    performAction((ImportButton) component, component, actionCommand, commandType);
                }
                finally
                {
                    ActionScope.close(actionContext);
                }
                return true;
            }
            return false;
        }

        protected abstract void performAction(ImportButton button, Component component, String actionCommand, CommandType commandType);

    }

    public ImportButton(FormsMainPanel contextPanel, String key)
    {
        super();
        setTextKey(key);
        setActionCommand(ImportCommand.CHOOSE_IMPORT_FILE.getActionCommand());
        // Removing the panel before adding it keeps it registered as a listener once, not twice.
        removeActionListener(contextPanel);
        addActionListener(contextPanel);
    }

    /**
     * @param context
     *            the context to set
     */
    public void setContext(FormInstance context)
    {
    
        this.context = context;
    }
    
    /**
     * Other controller types are ignored and leave the previous value in place.
     */
    public void setController(Controller controller)
    {
       if(controller instanceof DialogController)
       {
           this.controller = (DialogController)controller;
       }
    }
}
