/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.GroupException;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.event.DataChangeEvent;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContainerException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.enumeration.EnumerationEntry;
import com.calbetra.model.enumeration.jaxb.AbstractEnumerationNode;
import com.calbetra.update.UpdateContext;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The binding engine: reads and writes node values of a form instance in a data (row) context,
 * resolves labels, texts and node state from the meta model, and walks component trees.
 */
public final class Binding {
    private static final Logger LOG = LoggerFactory.getLogger(Binding.class);
    private static volatile MetaModel defaultMetaModel;
    private static final Deque<Journal> JOURNALS = new ArrayDeque<>();

    private Binding() {
    }

    /** Event handed to {@link Bindable#update}; wraps the model's change event (null = initial read). */
    public static final class Update implements com.calbetra.fk.api.data.DataEvent {
        private final DataChangeEvent event;

        public Update(DataChangeEvent event) {
            this.event = event;
        }
    }

    public static final Update INITIAL = new Update(null);

    // ---------------------------------------------------------------- texts

    public static void setDefaultMetaModel(MetaModel metaModel) {
        if (metaModel != null) {
            defaultMetaModel = metaModel;
        }
    }

    /** Localized text of a resource key (meta model, then form messages); the key itself if unknown. */
    public static String text(FormInstance form, String key) {
        if (key == null) {
            return "";
        }
        Locale locale = Locale.getDefault();
        String text = null;
        MetaModel mm = null;
        try {
            mm = form != null ? form.getMetaModel() : null;
        } catch (RuntimeException e) {
            LOG.debug("no meta model", e);
        }
        text = text(mm != null ? mm : defaultMetaModel, key, null);
        if (isEmpty(text) && form != null) {
            try {
                MessageSource ms = form.getMessages();
                text = ms != null ? ms.getText(locale, key) : null;
            } catch (RuntimeException e) {
                LOG.debug("no message for {}", key, e);
            }
        }
        return isEmpty(text) ? key : text;
    }

    /** Text of a key from a given meta model; the fallback if the key is unknown. */
    public static String text(MetaModel metaModel, String key, String fallback) {
        if (key == null) {
            return fallback;
        }
        MetaModel mm = metaModel != null ? metaModel : defaultMetaModel;
        String text = null;
        if (mm != null) {
            try {
                text = mm.getText(Locale.getDefault(), key);
            } catch (RuntimeException e) {
                LOG.debug("no text for {}", key, e);
            }
        }
        return isEmpty(text) ? fallback : text;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- data

    public static DataModel model(FormInstance form) {
        return form instanceof DataModel ? (DataModel) form : null;
    }

    public static DataContext context(DataContext ctx) {
        return ctx != null ? ctx : DataScope.GLOBAL;
    }

    public static Node node(FormInstance form, String id) {
        DataModel dm = model(form);
        if (dm == null || id == null) {
            return null;
        }
        try {
            Model tree = dm.getNodeTree();
            return tree != null ? tree.getNode(id) : null;
        } catch (RuntimeException e) {
            LOG.debug("node {} not resolved", id, e);
            return null;
        }
    }

    public static Object read(FormInstance form, DataContext ctx, String id) {
        DataModel dm = model(form);
        if (node(form, id) == null) {
            return null;
        }
        try {
            return dm.getNodeTree().getValue(dm.getSession(), context(ctx), id);
        } catch (ContextException | GroupException | RuntimeException e) {
            LOG.debug("cannot read {}", id, e);
            return null;
        }
    }

    /**
     * Writes a user value through the model (validators and change handlers run), records it in
     * the open dialog journal and refreshes the widgets of the source's binding root.
     */
    public static boolean write(Component source, FormInstance form, DataContext ctx, String id, Object value) {
        DataModel dm = model(form);
        if (node(form, id) == null) {
            return false;
        }
        Object old = read(form, ctx, id);
        if (sameValue(old, value)) {
            return true;
        }
        try {
            dm.getNodeTree().updateValue(dm.getSession(), context(ctx), id, value, new UpdateContext(),
                    ValueNode.ChangeSource.USER);
            Journal journal = JOURNALS.peek();
            if (journal != null) {
                journal.record(form, ctx, id, old);
            }
            try {
                dm.setChanged(true);
            } catch (RuntimeException e) {
                LOG.debug("setChanged failed", e);
            }
        } catch (ConstraintsException e) {
            showError(source, text(form, e.getMessage()));
            refresh(source);
            return false;
        } catch (ContextException | GroupException | RuntimeException e) {
            LOG.warn("cannot write {}", id, e);
            return false;
        }
        refresh(source);
        return true;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof String && ((String) a).isEmpty()) {
            a = null;
        }
        if (b instanceof String && ((String) b).isEmpty()) {
            b = null;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        if (a instanceof Calendar && b instanceof Calendar) {
            Calendar x = (Calendar) a, y = (Calendar) b;
            return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
        }
        return Objects.equals(a, b);
    }

    /** Active = the node is visible in the context (its meta-model visibility condition holds); unknown ids are active. */
    public static boolean isActive(FormInstance form, DataContext ctx, String id) {
        Node n = node(form, id);
        return !(n instanceof ValueNode) || ((ValueNode<?>) n).isVisible(model(form).getSession(), context(ctx));
    }

    /**
     * An inactive widget is only disabled, unless its grid row holds alternatives (two widgets in one
     * GridBag cell, e.g. fields shown by the kind of an entry): there it is hidden, so the active one shows.
     */
    public static void showActive(Component c, boolean active) {
        Container p = c.getParent();
        boolean hide = false;
        if (!active && p != null && p.getLayout() instanceof java.awt.GridBagLayout) {
            java.awt.GridBagLayout layout = (java.awt.GridBagLayout) p.getLayout();
            int row = layout.getConstraints(c).gridy;
            java.util.Set<Integer> cells = new java.util.HashSet<>();
            for (Component s : p.getComponents()) {
                java.awt.GridBagConstraints k = layout.getConstraints(s);
                if (k.gridy == row && !cells.add(k.gridx)) {
                    hide = true;
                }
            }
        }
        if (hide) {
            c.setVisible(false);
            ((javax.swing.JComponent) c).putClientProperty(HIDDEN_INACTIVE, Boolean.TRUE);
        } else if (Boolean.TRUE.equals(((javax.swing.JComponent) c).getClientProperty(HIDDEN_INACTIVE))) {
            ((javax.swing.JComponent) c).putClientProperty(HIDDEN_INACTIVE, null);
            c.setVisible(true);
        }
    }

    private static final String HIDDEN_INACTIVE = "binding.hiddenInactive";

    /** Mandatory flag of the node in the meta model. */
    public static boolean isMandatory(FormInstance form, DataContext ctx, String id) {
        Node n = node(form, id);
        return n instanceof ValueNode && ((ValueNode<?>) n).isMandatory();
    }

    /** Read-only = the node is computed (has a formula) or the declaration was submitted (node "readOnly"). */
    public static boolean isReadOnly(FormInstance form, DataContext ctx, String id) {
        Node n = node(form, id);
        return n instanceof ValueNode && (((ValueNode<?>) n).isComputed() && !((ValueNode<?>) n).isEditable() || Boolean.TRUE.equals(read(form, null, com.calbetra.core.Session.READ_ONLY_ID)));
    }

    /** Code list of an enumeration node: {code, label} pairs in order. */
    public static List<String[]> entries(FormInstance form, DataContext ctx, String id) {
        List<String[]> result = new ArrayList<>();
        Node n = node(form, id);
        AbstractEnumerationNode en = n instanceof ValueNode ? ((ValueNode<?>) n).getEnumeration() : null;
        if (en != null) {
            for (EnumerationEntry e : en.getEntries(model(form).getSession(), context(ctx))) {
                result.add(new String[] {e.getKey(), e.getLabel()});
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- trees

    /** Binds every Bindable below root (and localizes titled borders). */
    public static void bindTree(Component root, FormInstance form, DataContext ctx) {
        walk(root, c -> {
            if (c instanceof Bindable) {
                ((Bindable) c).bind(form, ctx);
            }
            if (c instanceof JComponent && ((JComponent) c).getBorder() instanceof LocalizedTitledBorder) {
                ((LocalizedTitledBorder) ((JComponent) c).getBorder()).localize(form);
                c.repaint();
            }
        });
    }

    public static void updateTree(Component root, com.calbetra.fk.api.data.DataEvent event) {
        walk(root, c -> {
            if (c instanceof Bindable) {
                ((Bindable) c).update(event);
            }
        });
    }

    public static void walk(Component root, java.util.function.Consumer<Component> visitor) {
        if (root == null) {
            return;
        }
        visitor.accept(root);
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                walk(child, visitor);
            }
        }
    }

    /** Nearest ancestor (or self) that is a binding root with a form instance. */
    public static BindingRoot rootOf(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p instanceof BindingRoot && ((BindingRoot) p).getBindingForm() != null) {
                return (BindingRoot) p;
            }
        }
        return null;
    }

    /** Binds a widget that was added after its root was bound (called from addNotify). */
    public static void autoBind(Bindable widget) {
        BindingRoot root = rootOf((Component) widget);
        if (root != null && root != widget) {
            widget.bind(root.getBindingForm(), root.getBindingContext());
        }
    }

    /** Refreshes the widgets of the binding root of the source (after a write). */
    public static void refresh(Component source) {
        BindingRoot root = rootOf(source);
        if (root != null) {
            root.refreshBindings();
        } else if (source instanceof Bindable) {
            ((Bindable) source).update(INITIAL);
        }
    }

    public static void showError(Component source, String message) {
        JOptionPane.showMessageDialog(source != null ? SwingUtilities.getWindowAncestor(source) : null, message,
                text((FormInstance) null, "error.title"), JOptionPane.ERROR_MESSAGE);
    }

    // ---------------------------------------------------------------- journal (dialog cancel)

    /** Records the values a dialog's user changed and the rows added or deleted, so Cancel can put them back. */
    public static final class Journal {
        private final List<Object[]> entries = new ArrayList<>();

        void record(FormInstance form, DataContext ctx, String id, Object old) {
            for (Object[] e : entries) {
                if (e[0] == form && Objects.equals(e[1], ctx) && e[2].equals(id)) {
                    return; // keep the first (original) value
                }
            }
            entries.add(new Object[] {form, ctx, id, old});
        }

        /**
         * Keeps the form's computed values a user may overwrite (outside tables) as the dialog found them: a row added or
         * deleted in it recomputes them (e.g. a field that takes its detail rows' sum), and Cancel puts them back last.
         */
        public void keepEditableValues(FormInstance form) {
            for (Node n : model(form).getNodeTree().getNodes()) {
                if (n instanceof ValueNode<?> v && v.isEditable() && v.isComputed() && v.getParent() == null) {
                    record(form, DataScope.GLOBAL, v.getId(), read(form, DataScope.GLOBAL, v.getId()));
                }
            }
        }

        /** A row added to ({@code deleted} null) or deleted from (at index, with its stored {@code deleted} data) a table. */
        void recordRow(FormInstance form, DataContext parent, TableNode table, DataContext row, int index, Object deleted) {
            entries.add(new Object[] {form, parent, table, row, index, deleted});
        }

        public void revert() {
            for (int i = entries.size() - 1; i >= 0; i--) {
                Object[] e = entries.get(i);
                DataModel dm = model((FormInstance) e[0]);
                try {
                    if (e[2] instanceof TableNode && e[5] == null) {
                        ((TableNode) e[2]).deleteRow(dm.getSession(), (DataContext) e[1], (DataContext) e[3], new UpdateContext());
                    } else if (e[2] instanceof TableNode) {
                        ((TableNode) e[2]).restoreRow(dm.getSession(), (DataContext) e[1], (Integer) e[4], e[5], new UpdateContext());
                    } else {
                        dm.getNodeTree().updateValue(dm.getSession(), context((DataContext) e[1]), (String) e[2], e[3],
                                new UpdateContext(), ValueNode.ChangeSource.USER);
                    }
                } catch (ConstraintsException | ContainerException | ContextException | GroupException | RuntimeException ex) {
                    LOG.warn("cannot restore {}", e[2], ex);
                }
            }
            entries.clear();
        }
    }

    /** Records a row added or deleted through a table widget in the open dialog journal (see {@link Journal#recordRow}). */
    public static void journalRow(FormInstance form, DataContext parent, TableNode table, DataContext row, int index, Object deleted) {
        Journal journal = JOURNALS.peek();
        if (journal != null) {
            journal.recordRow(form, parent, table, row, index, deleted);
        }
    }

    public static Journal beginJournal() {
        Journal j = new Journal();
        JOURNALS.push(j);
        return j;
    }

    public static void endJournal(Journal journal) {
        JOURNALS.remove(journal);
    }
}
