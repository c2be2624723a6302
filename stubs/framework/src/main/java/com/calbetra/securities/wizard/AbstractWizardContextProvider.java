/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.wizard;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.securities.model.ISecuritiesListModel;
import com.calbetra.securities.model.actions.SecuritiesModelSupport;

/**
 * Context of the securities wizard: the list row being edited, read from the row-context node (JSON),
 * or the root when no row is remembered. Named on the wizard in the meta model (contextprovider).
 */
public abstract class AbstractWizardContextProvider {
    private final ISecuritiesListModel keys;

    protected AbstractWizardContextProvider(ISecuritiesListModel keys) {
        this.keys = keys;
    }

    /** The remembered row, or null (the wizard then runs its actions in its own context). */
    public DataContext getContext(Model model, ModelData data) {
        return SecuritiesModelSupport.storedRow(model, data, keys);
    }
}
