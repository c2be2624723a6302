/*
 * Looks up a security from the number a user typed and saves its details into the model, or clears
 * earlier results when nothing is found. applyChange stores the change's group, entry and model in
 * fields and decides from the text whether it is a valor number or an ISIN. It then builds a
 * search request, and findInstrument queries the securities database obtained from a
 * SecuritySearchAdapter. findInstrument must run before saveInstrument, because it sets the
 * securitiesDB field that saveInstrument receives.
 */
package com.calbetra.arnp2022.model.changehandlers;

import com.calbetra.arnp2022.model.securities.adapters.SecuritySearchAdapter;
import com.calbetra.update.UpdateContext;
import com.calbetra.securities.SecurityCodes;
import com.calbetra.securities.SecuritiesCatalog;
import com.calbetra.data.DataChange;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataLocation;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.AbstractChangeFunction;
import com.calbetra.securities.DBException;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.InstrumentRecord;
import com.calbetra.securities.SearchDescription;
import com.calbetra.securities.onlinedb.ICTaxConnectionException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SecurityNumberEnteredByUserChangeHandler extends AbstractChangeFunction {

	private static final String allertIdOnFailureParam = "allertIdOnFailure";
	/**
	 * Optional comma-separated list of node ids that are cleared when a search that earlier
	 * succeeded now finds nothing.
	 */
	private static final String resetFieldListOnFailureParam = "resetFieldListOnFailure";
	/**
	 * Set at the start of each applyChange and read later by findInstrument.
	 */
	private ModelData dataGroup;
	private DataContext dataEntry;
	private Model model;
	private SecuritySearchAdapter securitySearchAdapter;
	private ISecuritiesDB securitiesDB;

	@Override
	public ChangeAction applyChange(ValueNode node, DataChange change, UpdateContext context) {
		DataLocation location = change.getLocation();
		dataGroup = location.getGroup();
		dataEntry = location.getEntry();
		model = node.getModel();

		try {
			// Text that parses as a long, such as "1234567", is searched by valor; anything else,
			// such as "AB12" or null, is searched by ISIN.
			boolean byValorNbr = true;
			String nodeId = node.getId();
			String value = (String) model.getValue(dataGroup, dataEntry, nodeId);
			try {
				Long.valueOf(value);
			} catch (NumberFormatException e) {
				byValorNbr = false;
			}
			// A new adapter is created for each change and bound to this model as both data model
			// and reference model, and to the change's group and entry.
			securitySearchAdapter = new SecuritySearchAdapter();
			securitySearchAdapter.setModel(model);
			securitySearchAdapter.setDataEntry(dataEntry);
			securitySearchAdapter.setReferenceModel(model);
			securitySearchAdapter.setDataGroup(dataGroup);
			Instrument instrument = null;
			try {
				SearchDescription searchRequest = byValorNbr
						? createSearchRequest(SearchDescription.SearchType.BY_VALOR, value)
						: createSearchRequest(SearchDescription.SearchType.BY_ISIN, value);
				instrument = findInstrument(searchRequest);
			} catch (DBException e) {
				this.getLogger().error("Get instrument with id={}: instrument not found in db, saving details failed.",
						value, e);
				// The only paths that return an action are database failures and
				// provider-connection failures, which return "dberror" and "ictaxerror".
				return new ChangeAction("dberror");
			} catch (ICTaxConnectionException e) {
				this.getLogger().error("Get instrument with id={}: instrument not found in db, saving details failed.",
						value, e);
				return new ChangeAction("ictaxerror");
			}
			if (instrument == null) {
				// reset the saved on success results
				if (isSearchSuccessful(model, dataGroup, dataEntry)) {
					this.resetFieldsAndNotify(model, location, context);
				}
				return null;
			}

			// Saves using the JVM's default locale.
			securitySearchAdapter.saveInstrument(dataGroup, context, instrument, securitiesDB, Locale.getDefault());

		} catch (Exception e) {
			// Any other failure, including a failed cast of the entered value, is logged, and null
			// is returned.
			this.getLogger().error("Failed invoking the changehandler for securities search.", e);
		}

		return null;
	}

	private void resetFieldsAndNotify(Model model, DataLocation location, UpdateContext context) {

		String listParm = getParameter(resetFieldListOnFailureParam);
		if (listParm != null) {
			// Ids are split on commas without trimming, so "a, b" yields " b" as the second id.
			List<String> fieldIds = Arrays.asList(listParm.split(","));
			for (String fieldId : fieldIds) {
				setInternalValue(model, location, fieldId, null, context);
			}
		}

		// After the listed fields are cleared with the INTERNAL source, notifySearchResult is set
		// to null with the USER source.
		updateNodeValue(model, location, "notifySearchResult", null, context, ValueNode.ChangeSource.USER);

	}

	private boolean isSearchSuccessful(Model model, ModelData group, DataContext entry) {
		// A missing node or a read failure makes getNodeValue return null, which counts as
		// unsuccessful.
		Object result = getNodeValue("notifySearchResult", model, group, entry);
		return result != null && Boolean.TRUE.equals(result);
	}

	private void setInternalValue(Model model, DataLocation location, String id, Object value,
			UpdateContext context) {
		updateNodeValue(model, location, id, value, context, ValueNode.ChangeSource.INTERNAL);
	}

	/**
	 * Failures, including a missing node, are logged here, so one bad id does not stop the
	 * remaining fields from being reset.
	 */
	private void updateNodeValue(Model model, DataLocation location, String id, Object value, UpdateContext context,
			ValueNode.ChangeSource source) {
		try {
			ValueNode node = (ValueNode) model.getNode(id);
			node.updateValue(location.getGroup(), location.getEntry(), value, context, source);
		} catch (Exception e) {
			this.getLogger().error("Error setting value for id:{}", id, e);
		}
	}

	private Object getNodeValue(String id, Model model, ModelData group, DataContext entry) {
		try {
			ValueNode node = (ValueNode) model.getNode(id);
			return node.getValue(group, entry);
		} catch (Exception e) {
			this.getLogger().error("Failed getting the value for id:{}", id, e);
			return null;
		}
	}

	@Override
	public boolean validateParameters(Map<String, String> nodeParms) {
		if (!nodeParms.containsKey(allertIdOnFailureParam)) {
			return false;
		}
		return true;
	}

	private SearchDescription createSearchRequest(SearchDescription.SearchType type, String value) {
		SearchDescription request = new SearchDescription();
		request.setSearchType(type);
		request.setSearchValue(value);
		// All four include flags are set for both search types.
		request.setIncludeDetails(true);
		request.setIncludePrices(true);
		request.setIncludeRatings(true);
		request.setIncludeHistory(true);
		return request;
	}

	private Instrument findInstrument(SearchDescription searchDescription)
			throws DBException, ICTaxConnectionException {

		Instrument instrument = null;

		if (searchDescription != null) {

			securitiesDB = securitySearchAdapter.getSecuritiesDB(dataGroup);

			if (searchDescription.getSearchType() == SearchDescription.SearchType.BY_VALOR) {
				// perform the search on valornbr in securities data bank
				instrument = securitiesDB.getInstrument(searchDescription.getSearchValue());
			} else {
				// The user entered an ISIN number to identify the instrument
				// securities DB provider only accepts valor nbr as key to the
				// instrument, perform a search on the provider then use the
				// valor again to get the instrument from securities DB
				List<?> records = securitiesDB.search(searchDescription).getRecords();
				// No records, or a null first record, leaves instrument null, and applyChange
				// treats that as not found.
				if (records != null && !records.isEmpty()) {
					// get the first record in the list
					InstrumentRecord rec = (InstrumentRecord) records.get(0);
					if (rec != null) {
						String valor = String.valueOf(rec.getAttribute("VALORNUMBER"));
						// perform a search using the valor number from the value database
						instrument = securitiesDB.getInstrument(valor);
					}
				}
			}

		}
		// Also null when searchDescription is null.
		return instrument;
	}

}
