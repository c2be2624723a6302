/*
 * Fills the effective maintenance costs table under the given row with one entry per key of a
 * locale-specific resource bundle. Each bundle text goes into the description column, and the
 * action returns a successful result.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Populates the effective maintenance costs table with defaults depending on the current language, which are
 * read from a resource bundle.
 */
public class InsertDefaultPropertyMaintenanceCostsAction extends AbstractModelAction {
    private static final java.lang.String EFFECTIVE_DETAIL_NODE = "listOfPropertiesDetailMaintenanceCostsEffectiveDetail";
    private static final java.lang.String EFFECTIVE_DETAIL_DESCRIPTION_FIELD = 
        "listOfPropertiesDetailMaintenanceCostsEffectiveDetailDescription";
    private static final java.lang.String BUNDLE_NAME = 
        "default-property-maintenance-costs";

    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext updateContext,
                                               Locale locale) throws GroupException,
        ContextException,
        ConstraintsException,
        ActionExecutionException {

        TableNode table = (TableNode) model.getNode(EFFECTIVE_DETAIL_NODE);

        // The bundle name joins the model version's bundle prefix with the fixed base name.
        // ResourceBundle.getBundle throws MissingResourceException when no bundle matches, and
        // getKeys also returns keys inherited from parent bundles.
        ResourceBundle bundle =
            ResourceBundle.getBundle(model.getVersionDescriptor().getBundlePrefix() + BUNDLE_NAME, locale);
        List keys = Collections.list(bundle.getKeys());
        // rows are inserted in key order
        Collections.sort(keys);

        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String next = (String) it.next();
            // Rows are appended after any existing ones and nothing is removed, so running the
            // action twice adds the defaults twice.
            DataContext newContext = table.appendRow(data, row, updateContext);
            model.updateValue(data, newContext, EFFECTIVE_DETAIL_DESCRIPTION_FIELD, bundle.getString(next),
                updateContext, ValueNode.ChangeSource.INTERNAL);
        }

        return new ActionResult(true);
    }
}
