/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.wizard;

import com.calbetra.securities.model.ISecuritiesListModel;

/**
 * Context of the securities wizard: the list row being edited, read from the row-context node (JSON),
 * or the root when no row is remembered.
 */
public abstract class AbstractWizardContextProvider {
    private final ISecuritiesListModel keys;

    protected AbstractWizardContextProvider(ISecuritiesListModel keys) {
        this.keys = keys;
    }
}
