/*
 * Removes the last row of a source-systems table when that row names this application in its
 * current version. The table node and its name and version columns are found by turning configured
 * parameter keys into node keys with getCalculatorKey. checkRequiredParams reports whether all
 * five parameter keys are configured. execute walks the rows in order, remembers the last row and
 * its values, and after the loop deletes at most that one row. Any exception is logged and turned
 * into a failed result.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.update.UpdateContext;
import com.calbetra.core.ApplicationInfo;
import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.util.ModelActionUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UpdateSourceSystemsAction extends AbstractModelAction {

	/**
	 * Parameter keys of this action; each constant carries the string key that is looked up in the
	 * configuration map.
	 */
	protected enum ParamKey {
		
		SYSTEMS_TABLE_ID("systemsTableId"),
		SYSTEM_NAME_COL_ID("systemNameColId"),
		SYSTEM_VERSION_COL_ID("systemVersionColId"),
		SYSTEM_CREATION_DATE_COL_ID("systemCreationDateColId"),
		SYSTEM_MODIFICATION_DATE_COL_ID("systemModificationDateColId");

		private String value;
		
		ParamKey(String paramValue) {
			this.value = paramValue;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Builds the string keys in declaration order, for example five entries starting with
		 * systemsTableId, so the presence check can test them all at once.
		 */
		public static String[] getValues() {
			final ParamKey[] keys = values();
			final String[] array = new String[keys.length];
			for (int i = 0; i < array.length; i++) {
				array[i] = keys[i].getValue();
			}
			return array;
		}
	}
	
	
	/**
	 * Yields true only when the map holds every key from ParamKey.getValues; one missing key is
	 * enough to fail.
	 */
	public boolean checkRequiredParams(Map<String, String> parameters) {
		return ModelActionUtils.hasAllParams(parameters, ParamKey.getValues());
	}

	public ActionResult execute(final Model model, final ModelData group, final DataContext context,
			final UpdateContext changes, final Locale locale)
			throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
		
		try {
			// The node found under the configured table key is cast to TableNode; a node of
			// another type throws ClassCastException, which the catch below turns into a failed
			// result.
			final TableNode table = (TableNode)model.getNode(getCalculatorKey(ParamKey.SYSTEMS_TABLE_ID.getValue()));
			final Map<String, String> systemVersions = new LinkedHashMap<String, String>();
			String systemName = null;
			String systemVersion = null;
			DataContext curEntry = null, lastEntry = null;
			// The raw-list cast turns the entry contexts into rows typed as DataContext; an
			// element of another type would only fail later, at the iterator's implicit cast.
			final List<DataContext> tableRowContexts = (List<DataContext>) (List) table.getEntryContexts(group, context);
			Iterator<DataContext> iter = tableRowContexts.iterator();
			while (iter.hasNext()) {
				curEntry = iter.next();
				systemName = (String)ModelActionUtils.getNodeValue(model, group, curEntry, getCalculatorKey(ParamKey.SYSTEM_NAME_COL_ID.getValue()));
				systemVersion = (String)ModelActionUtils.getNodeValue(model, group, curEntry, getCalculatorKey(ParamKey.SYSTEM_VERSION_COL_ID.getValue()));
				// After the loop, systemName, systemVersion and lastEntry hold the final row's
				// values, and the deletion check below depends on that.
				lastEntry = curEntry;
				// Rows with a null or empty name, or with this application's name, are left out of
				// the map; a repeated name keeps its first insertion position but takes the later
				// version.
				if (systemName != null && !systemName.isEmpty() && !systemName.equals(ApplicationInfo.getApplicationName())) {
					systemVersions.put(systemName, systemVersion);
				}
			}
			// On an empty table systemName stays null, so nothing is deleted. A last row with the
			// application's name but an older or null version is also kept; only an exact name and
			// version match removes it.
			if (systemName != null && systemName.equals(ApplicationInfo.getApplicationName()) && systemVersion != null && systemVersion.equals(ApplicationInfo.getApplicationVersion())) {
				// the last row describes this application in its current version and is removed
				table.deleteRow(group, context, lastEntry, changes);
			}
			return new ActionResult(true);
		} catch(final Exception e) {
			getLogger().error("Failed updating the source system table.", e);
			return new ActionResult(false);
		}
	}

}
