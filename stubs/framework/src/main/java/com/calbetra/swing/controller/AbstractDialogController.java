/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.controller;

import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.scope.WindowScope;
import com.calbetra.fk.api.controller.ServiceController;
import com.calbetra.fk.api.controller.dependency.DependencyResolver;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.controller.TaxStatementDialogControllerImpl;
import com.calbetra.logging.Loggable;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Dialog controller base: creates the service controller of getControllerClass() (an
 * implementation found next to the interface, "…impl…Impl", or the given implementation) and
 * runs it on import.
 */
public abstract class AbstractDialogController implements DialogController, Loggable {
    protected ServiceController serviceController;
    private final Table table;
    private final FormInstance context;
    private final IFDialog dialog;
    private final WindowScope scope;
    private final DialogController outer;

    protected AbstractDialogController(Table table, FormInstance context, IFDialog dialog, WindowScope scope,
            DialogController outer, DependencyResolver resolver) {
        this.table = table;
        this.context = context;
        this.dialog = dialog;
        this.scope = scope;
        this.outer = outer;
        this.serviceController = createServiceController(table, context, dialog);
    }

    protected AbstractDialogController(TaxStatementDialogControllerImpl impl, IFDialog dialog, WindowScope scope) {
        this.table = null;
        this.context = null;
        this.dialog = dialog;
        this.scope = scope;
        this.outer = null;
        this.serviceController = ((Object) impl) instanceof ServiceController ? (ServiceController) (Object) impl : null;
    }

    protected abstract <T extends ServiceController> Class<T> getControllerClass();

    private ServiceController createServiceController(Object... candidates) {
        Class<?> type = getControllerClass();
        if (type == null) {
            return null;
        }
        for (String name : new String[] {type.getName(), type.getName().replace(".api.", ".impl.") + "Impl",
            TaxStatementDialogControllerImpl.class.getName()}) {
            try {
                Class<?> impl = Class.forName(name);
                if (impl.isInterface() || !type.isAssignableFrom(impl)) {
                    continue;
                }
                for (Constructor<?> c : impl.getConstructors()) {
                    Object[] args = match(c.getParameterTypes(), candidates);
                    if (args != null) {
                        return (ServiceController) c.newInstance(args);
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                getLogger().debug("no service controller {}", name, e);
            }
        }
        getLogger().warn("no implementation of {}", type.getName());
        return null;
    }

    private static Object[] match(Class<?>[] types, Object[] candidates) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Object c : candidates) {
                if (c != null && types[i].isInstance(c)) {
                    args[i] = c;
                }
            }
            if (args[i] == null && types[i].isPrimitive()) {
                return null;
            }
        }
        return args;
    }

    /** The model the dialog shows (the form instance). */
    public Object getDialogModel() {
        return context;
    }

    /** Ready to show: a service controller exists. */
    public boolean prepare() {
        return serviceController != null;
    }

    /** Runs after the (modal) dialog closed. */
    public void afterDialogShown() {
    }

    /** The service controller's summary (label key → value) for the dialog. */
    public java.util.Map<String, Object> getSummary() {
        return serviceController == null ? java.util.Map.of() : serviceController.getSummary();
    }

    /** The dialog's confirm button: runs {@link #importFile}; the dialog closes only on true. */
    public boolean confirm(Component source, CommandType commandType) {
        return importFile(source, commandType);
    }

    /** Runs the service controller's import ("importData"/"execute"/"run"); true on success. */
    protected boolean importFile(Component component, CommandType commandType) {
        if (serviceController == null) {
            return false;
        }
        for (String name : new String[] {"importData", "importFile", "execute", "run"}) {
            for (Method m : serviceController.getClass().getMethods()) {
                if (!m.getName().equals(name)) {
                    continue;
                }
                Object[] args = match(m.getParameterTypes(), new Object[] {context, table, component, commandType});
                if (args == null) {
                    continue;
                }
                try {
                    Object r = m.invoke(serviceController, args);
                    return !(r instanceof Boolean) || (Boolean) r;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    getLogger().error("import failed", e);
                    return false;
                }
            }
        }
        return false;
    }
}
