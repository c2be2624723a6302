/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.actions;

import com.calbetra.core.versions.SecuritiesVersionDescriptor;
import com.calbetra.core.versions.Versions;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.ictax2022.IctaxModel;
import com.calbetra.message.dialog.DialogMessage;
import com.calbetra.message.dialog.DialogType;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.securities.DBException;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.InstrumentRecord;
import com.calbetra.securities.SearchDescription;
import com.calbetra.securities.SecurityCodes;
import com.calbetra.securities.model.TaxModel;
import com.calbetra.securities.onlinedb.ICTaxConnectionException;
import com.calbetra.update.UpdateContext;

import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The securities search of the search dialog (form action "search"): reads the name and currency filters,
 * the include* category boxes and the online box, asks the offline database or the online service of the
 * tax year ({@link ISecuritiesDB#search}) and fills the result table (valor, group, description, currency,
 * nominal value). Messages: nodb, dberror, ictaxerror.
 */
public class SecuritySearchAction extends AbstractModelAction {
    private final TaxModel taxModel = new IctaxModel();

    @Override
    public ActionResult execute(Model model, ModelData data, DataContext ctx, UpdateContext update, Locale locale) {
        SecuritiesVersionDescriptor version = Versions.forYear(taxModel.getTaxYear());
        boolean online = Boolean.TRUE.equals(read(model, data, taxModel.getOnlineKey()));
        ISecuritiesDB db = version == null ? null : online ? version.getOnlineDB() : version.getOfflineDB();
        if (db == null) {
            return failure("nodb");
        }
        SearchDescription d = new SearchDescription();
        d.setSearchType(SearchDescription.SearchType.BY_FILTER);
        Object name = read(model, data, param("name", "filterSecurityName"));
        d.setSearchValue(name == null ? null : name.toString());
        Object currency = read(model, data, param("currency", "filterCurrency"));
        d.setCurrency(currency == null ? null : currency.toString());
        Set<SecurityCodes.CategoryCode> categories = EnumSet.noneOf(SecurityCodes.CategoryCode.class);
        include(model, data, param("shares", "includeShares"), SecurityCodes.CategoryCode.SHARE, categories);
        include(model, data, param("derivatives", "includeDevts"), SecurityCodes.CategoryCode.DEVT, categories);
        include(model, data, param("funds", "includeFonds"), SecurityCodes.CategoryCode.FUND, categories);
        include(model, data, param("bonds", "includeBonds"), SecurityCodes.CategoryCode.BOND, categories);
        // no box ticked: all categories
        d.setCategories(categories.isEmpty() ? null : categories);
        List<InstrumentRecord> records;
        try {
            records = db.search(d).getRecords();
        } catch (DBException e) {
            getLogger().error("Securities search failed", e);
            return failure("dberror");
        } catch (ICTaxConnectionException e) {
            getLogger().error("Online securities search not available", e);
            return failure("ictaxerror");
        }
        String table = taxModel.getResultBranchKey();
        List<DataContext> rows = SecuritiesModelSupport.resize(model, data, DataScope.GLOBAL, table, records.size(), update);
        for (int i = 0; i < rows.size() && i < records.size(); i++) {
            InstrumentRecord r = records.get(i);
            DataContext row = rows.get(i);
            SecurityCodes.CategoryCode category = r.getCategory();
            write(model, data, row, "securityNumber", r.getAttribute("VALORNUMBER"), update);
            write(model, data, row, "securityGroupText",
                    category == null ? null : text(category.getResourceKey(), locale), update);
            write(model, data, row, "description", join(r.getName(locale), r.getDescription(locale)), update);
            write(model, data, row, "currency", r.getAttribute("CURRENCY"), update);
            write(model, data, row, "nominal", r.getAttribute("NOMINAL_AMOUNT"), update);
        }
        SecuritiesModelSupport.write(model, data, DataScope.GLOBAL, taxModel.getSelectionKey(), null, update,
                ValueNode.ChangeSource.INTERNAL);
        return new ActionResult(true);
    }

    private String param(String name, String fallback) {
        String v = getCalculatorKey(name);
        return v == null ? fallback : v;
    }

    private static Object read(Model model, ModelData data, String id) {
        return SecuritiesModelSupport.read(model, data, DataScope.GLOBAL, id);
    }

    private static void include(Model model, ModelData data, String id, SecurityCodes.CategoryCode code,
            Set<SecurityCodes.CategoryCode> into) {
        if (Boolean.TRUE.equals(read(model, data, id))) {
            into.add(code);
        }
    }

    private static void write(Model model, ModelData data, DataContext row, String id, Object value, UpdateContext update) {
        SecuritiesModelSupport.write(model, data, row, id, value, update, ValueNode.ChangeSource.INTERNAL);
    }

    private static String join(String a, String b) {
        if (a == null || a.isBlank()) {
            return b;
        }
        return b == null || b.isBlank() || a.contains(b) ? a : a + ", " + b;
    }

    /** Text of the program's "securities" resource bundle (the catalogue's names), else the key. */
    private static String text(String key, Locale locale) {
        try {
            java.util.ResourceBundle b = java.util.ResourceBundle.getBundle("securities", locale == null ? Locale.getDefault() : locale);
            return b.containsKey(key) ? b.getString(key) : key;
        } catch (java.util.MissingResourceException e) {
            return key;
        }
    }

    private static ActionResult failure(String message) {
        return new ActionResult(new ActionStatus(false, new DialogMessage(message, DialogType.Buttons.OK)), new IViewAction[0]);
    }
}
