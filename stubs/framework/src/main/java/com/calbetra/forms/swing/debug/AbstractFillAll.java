/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing.debug;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Debug: fills every global value node that is mandatory (and not computed) or whose id matches one of
 * the fill patterns with a test value that its type accepts (tried in turn: the first code of its
 * enumeration, text, number, boolean, date).
 */
public abstract class AbstractFillAll extends AbstractFormsCustomAction {
    private static final long serialVersionUID = 1L;

    protected abstract List<String> getFillPatterns();

    @Override
    public void actionPerformed(ActionEvent event) {
        FormDocument form = getForm();
        DataModel model = form != null ? form.getModel() : null;
        if (model == null) {
            return;
        }
        List<Pattern> patterns = new ArrayList<>();
        for (String p : getFillPatterns()) {
            patterns.add(Pattern.compile(p));
        }
        Model tree = model.getNodeTree();
        int filled = 0;
        for (Node o : tree.getNodes()) {
            if (!(o instanceof ValueNode)) {
                continue;
            }
            String id = o.getId();
            boolean mandatory = ((ValueNode<?>) o).isMandatory() && !((ValueNode<?>) o).isComputed();
            if ((mandatory || patterns.stream().anyMatch(p -> p.matcher(id).matches())) && fill(model, tree, id)) {
                filled++;
            }
        }
        getLogger().info("filled {} fields", filled);
    }

    private boolean fill(DataModel model, Model tree, String id) {
        List<String[]> codes = com.calbetra.swing.Binding.entries(model, DataScope.GLOBAL, id);
        Object[] samples = {codes.isEmpty() ? null : codes.get(0)[0], "Test " + id, 1000L, Boolean.TRUE, java.util.Calendar.getInstance()};
        for (Object v : samples) {
            if (v == null) {
                continue;
            }
            try {
                tree.updateValue(model.getSession(), DataScope.GLOBAL, id, v, new UpdateContext(), ValueNode.ChangeSource.USER);
                return true;
            } catch (Exception e) {
                // try the next kind of value
            }
        }
        return false;
    }
}
