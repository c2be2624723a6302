/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.validation;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.RowPath;
import com.calbetra.data.ValueStore;
import com.calbetra.expression.Values;
import com.calbetra.fk.api.dialog.DialogContext;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.validation.ValidationMessage;
import com.calbetra.fk.api.validation.ValidationResults;
import com.calbetra.fk.api.validation.Validator;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.fk.impl.dialog.DialogContextImpl;
import com.calbetra.fk.impl.meta.XmlMetaModel;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.ValueNode;
import com.calbetra.model.extension.AbstractValidatorFunction;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.slf4j.LoggerFactory;

/**
 * Validator of a declaration: empty mandatory fields (ERROR, text "validation.mandatory" with {0} = field label),
 * values refused by their validators (ERROR, the validator's message), and the meta model's &lt;check&gt;s
 * (their severity and message). Each message points at node, row and dialog id.
 */
public class ModelValidator implements Validator {

    public record Message(Severity severity, String text, String nodeId, DialogContext source) implements ValidationMessage {
        @Override public Severity getSeverity() { return severity; }
        @Override public String getText() { return text; }
        @Override public String getNodeId() { return nodeId; }
        @Override public DialogContext getSource() { return source; }
        @Override public String toString() { return severity + " " + nodeId + "@" + source + ": " + text; }
    }

    private final DataModel form;

    public ModelValidator(DataModel form) { this.form = form; }

    @Override
    public ValidationResults getResults(Object scope) {
        List<ValidationMessage> out = new ArrayList<>();
        Model model = form.getNodeTree();
        ValueStore store = form.getSession();
        XmlMetaModel meta = form.getMetaModel();
        Locale locale = Locale.getDefault();
        RowPath within = scope instanceof DataContext c ? RowPath.of(c) : RowPath.ROOT;
        for (Node n : model.getNodes()) {
            if (!(n instanceof ValueNode<?> v)) continue;
            if (!v.isMandatory() && v.getValidators().isEmpty()) continue;
            for (RowPath row : model.rowsOf(store, v, RowPath.ROOT)) {
                if (!inside(row, within)) continue;
                Object value;
                try { value = v.getValue(store, row); } catch (GroupException e) { continue; }
                if (!v.isVisible(store, row)) continue;
                if (v.isMandatory() && Values.isEmpty(value)) {
                    String label = meta.getText(locale, v.getId());
                    String t = meta.getText(locale, "validation.mandatory");
                    out.add(msg(Severity.ERROR, com.calbetra.util.TextFormat.format(t != null ? t : "Pflichtfeld leer: {0}", label != null ? label : v.getId()), v.getId(), row));
                }
                if (value != null)
                    for (AbstractValidatorFunction f : v.getValidators()) {
                        try {
                            f.validate(v, store, row, value);
                        } catch (ConstraintsException e) {
                            out.add(msg(Severity.ERROR, meta.getMessage(locale, e.getMessage()), v.getId(), row));
                        } catch (RuntimeException e) {
                            LoggerFactory.getLogger(ModelValidator.class).warn("validator of {} failed", v.getId(), e);
                        }
                    }
            }
        }
        for (XmlMetaModel.Check c : meta.getChecks()) {
            List<RowPath> rows = new ArrayList<>();
            Node t = c.tableId() == null ? null : model.getNode(c.tableId());
            if (t == null) rows.add(RowPath.ROOT);
            else for (DataContext r : store.rows(RowPath.ROOT, t.getId())) rows.add(RowPath.of(r));
            if (t != null && !t.getTableChain().isEmpty()) {
                rows.clear();
                for (RowPath p : model.rowsOf(store, t, RowPath.ROOT)) for (DataContext r : store.rows(p, t.getId())) rows.add(RowPath.of(r));
            }
            for (RowPath row : rows) {
                if (!inside(row, within)) continue;
                Object ok;
                try { ok = c.condition().evaluate(store, row); } catch (RuntimeException e) { ok = Boolean.TRUE; }
                if (!Values.isTrue(ok)) {
                    DialogContext src = new DialogContextImpl(c.dialog() != null ? c.dialog() : c.nodeId() == null ? null : meta.getDialogOf(c.nodeId()), Tables.forContext(row));
                    out.add(new Message(c.severity(), form.getMessages().formatText(locale, c.message(), form, row), c.nodeId(), src));
                }
            }
        }
        return new ValidationResults(out);
    }

    private static boolean inside(RowPath row, RowPath within) {
        return within.isRoot() || (row.depth() >= within.depth() && row.getSegments().subList(0, within.depth()).equals(within.getSegments()));
    }

    private Message msg(Severity s, String text, String nodeId, RowPath row) {
        return new Message(s, text, nodeId, new DialogContextImpl(form.getMetaModel().getDialogOf(nodeId), Tables.forContext(row)));
    }

    /** Messages of a severity: in a list of messages (counted as given), else in the contexts' tables (null = all). */
    @Override
    public int count(Severity severity, List<?> contexts) {
        int n = 0;
        if (contexts != null && !contexts.isEmpty() && contexts.stream().allMatch(ValidationMessage.class::isInstance)) {
            for (Object o : contexts) if (((ValidationMessage) o).getSeverity() == severity) n++;
            return n;
        }
        for (ValidationMessage m : getResults(null).getMessages())
            if (m.getSeverity() == severity && (contexts == null || contexts.contains(m.getSource().getTable()))) n++;
        return n;
    }

    @Override
    public ValidationResults getMessages(Object scope, Severity severity) {
        List<ValidationMessage> l = new ArrayList<>();
        for (ValidationMessage m : getResults(scope).getMessages()) if (severity == null || m.getSeverity() == severity) l.add(m);
        return new ValidationResults(l);
    }
}
