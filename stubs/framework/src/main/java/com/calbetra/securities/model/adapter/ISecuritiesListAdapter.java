/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.adapter;

import com.calbetra.core.VersionInfo;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.model.action.ActionResult;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.update.UpdateContext;

import java.util.Locale;

/** Writes securities database data into the securities model (search dialog, valor entry). */
public interface ISecuritiesListAdapter {
    VersionInfo getCoreDescriptor();

    void loadDefaults(ModelData data);

    /** The database to use for this model (online or offline); null if none. */
    ISecuritiesDB getSecuritiesDB(ModelData data);

    void applyVersionEntries();

    /** Loads the selected valor from the database and writes it (saveInstrument). */
    ActionResult saveDetails(ModelData data, UpdateContext update, Locale locale);

    ActionResult saveInstrument(ModelData data, UpdateContext update, Instrument instrument, ISecuritiesDB db, Locale locale);

    String renderHtml(DataContext context, Locale locale) throws GroupException;
}
