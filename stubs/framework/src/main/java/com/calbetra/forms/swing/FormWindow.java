/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing;

import com.calbetra.data.DataScope;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.swing.Binding;
import com.calbetra.swing.FormScrollPane;
import com.calbetra.swing.IParameterizablePanel;

import java.awt.Component;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Window of one form dialog inside the form frame: shows the mapped panel bound to the
 * declaration; runs the dialog's load action on open and its pre-save/before-close/after-close
 * actions when it is closed.
 */
public class FormWindow extends JInternalFrame {
    private static final long serialVersionUID = 1L;
    private final String id;
    private final String resourceName;
    private int currentPageIndex;
    private String currentPageConditionId;
    private transient FormInstance form;
    private transient Map<String, String> parameters;

    public FormWindow(String id, String title, Class<?> panelClass, FormInstance form, Map<String, String> params)
            throws ReflectiveOperationException {
        super(title, true, true, true, true);
        this.id = id;
        this.resourceName = panelClass.getName();
        this.form = form;
        this.parameters = params;
        // a dialog that is a page of a print form: its index there, else -1 (no page shown)
        var sequence = form.getMetaModel() == null ? null
                : form.getMetaModel().getPrintSequence(com.calbetra.fk.api.sequence.PrintSequenceType.MAIN.getId());
        var printForm = sequence == null ? null : sequence.getForm(id);
        this.currentPageIndex = printForm == null ? -1 : printForm.getGroups().indexOf(id);
        this.currentPageConditionId = currentPageIndex >= 0 ? id : null;
        Object instance = panelClass.getDeclaredConstructor().newInstance();
        Component panel = instance instanceof Component ? (Component) instance
                : ((IParameterizablePanel) instance).getPanelComponent();
        if (panel instanceof FormsMainPanel) {
            ((FormsMainPanel) panel).applyParameters(params);
        } else if (instance instanceof IParameterizablePanel) {
            ((IParameterizablePanel) instance).applyParameters(params);
        }
        FormsDialog.runPhaseAction(null, form, DataScope.GLOBAL, id, params, 0);
        if (!panel.isPreferredSizeSet() && panel.getWidth() > 0 && panel.getHeight() > 0) {
            panel.setPreferredSize(panel.getSize()); // a size the panel set itself is the size it asks for
        }
        setContentPane(new FormScrollPane(panel));
        if (panel instanceof FormsMainPanel) {
            ((FormsMainPanel) panel).setContainer(this);
            ((FormsMainPanel) panel).setFormInstance(form);
            ((FormsMainPanel) panel).formInstanceLoaded(form);
        } else {
            Binding.bindTree(panel, form, DataScope.GLOBAL);
        }
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                close();
            }
        });
    }

    /** Runs the closing actions; a failing pre-save keeps the window open. */
    public boolean close() {
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        try {
            FormsDialog.runPhaseAction(this, form, DataScope.GLOBAL, id, parameters, 1);
            FormsDialog.runPhaseAction(this, form, DataScope.GLOBAL, id, parameters, 2);
        } catch (IllegalStateException e) {
            return false;
        }
        dispose();
        try {
            FormsDialog.runPhaseAction(null, form, DataScope.GLOBAL, id, parameters, 3);
        } catch (IllegalStateException e) {
            // reported by the action
        }
        return true;
    }

    public String getId() {
        return id;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public String getCurrentPageConditionId() {
        return currentPageConditionId;
    }

    public String getResourceName() {
        return resourceName;
    }
}
