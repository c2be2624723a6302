/*
 * Copies one row of the securities list into the working area, which is the detail context held in
 * the inherited workingAreaContext, and works as the counterpart of
 * CopySecurityFromWorkingAreaIntoTable. copySecurityToWorkingArea moves the single values.
 * copyKeyColumns moves the revenue sub-table, using two column arrays whose entries at the same
 * index belong together. copyRowValues takes over for the revenue number column pair while that
 * table is copied. The no-argument constructor creates the list and detail key objects, passes
 * them to the superclass and keeps them here, so the typed getters can reach keys that the
 * superclass getters do not expose.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.securities.SecurityDetailKeys;
import com.calbetra.arnp2022.model.securities.SecuritiesList;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.securities.model.actions.TableToWorkingAreaAction;
import com.calbetra.update.UpdateContext;

import java.util.List;
import java.util.Locale;

/**
 * Standard implementation form copying data from the security list into the current or newly created
 * security container. Just override method <code>copySecurityToWorkingArea</code> 
 * to use a different set of columns.
 */
public class CopySecurityFromTableIntoWorkingArea extends TableToWorkingAreaAction {
	/**
	 * The same object the superclass receives as its table keys, kept with its own type so the
	 * list-specific keys used below can be read.
	 */
	private SecuritiesList listFields;
	/**
	 * The same object the superclass receives as its working-area keys, kept typed for the
	 * detail-specific keys.
	 */
	private SecurityDetailKeys detailFields;

	/**
	 * Private, so the only way to build the action is the no-argument constructor, which always
	 * supplies fresh key objects.
	 */
	private CopySecurityFromTableIntoWorkingArea(SecuritiesList listFields, SecurityDetailKeys detailFields) {
		super(listFields, detailFields);
		this.listFields = listFields;
		this.detailFields = detailFields;
	}
	
	public CopySecurityFromTableIntoWorkingArea() {
		this(new SecuritiesList(), new SecurityDetailKeys());
	}

	/**
	 * Every copyValue call reads one column from the list row and writes one column of
	 * workingAreaContext. The order only matters at the end, where two columns are written again
	 * with a different change source.
	 */
	protected void copySecurityToWorkingArea(Model model, ModelData data, DataContext row, 
			UpdateContext updateContext, Locale locale) {
		// These four copies use the superclass key sets; the table's tax value detail column feeds
		// the working area's plain tax value column.
		copyValue(model, data, row, getTableKeys().getSecurityCategoryKey(), workingAreaContext, getWorkingAreaKeys().getSecurityCategoryKey(), updateContext);
		copyValue(model, data, row, getTableKeys().getTaxValueDetailKey(), workingAreaContext, getWorkingAreaKeys().getTaxValueKey(), updateContext);
		copyValue(model, data, row, getTableKeys().getQuantityKey(), workingAreaContext, getWorkingAreaKeys().getQuantityKey(), updateContext);
		copyValue(model, data, row, getTableKeys().getGrossRevenueKey(), workingAreaContext, getWorkingAreaKeys().getGrossRevenueKey(), updateContext);
		// From here on the typed list and detail keys are used; most columns map to the detail
		// column of the same name, but the tax value base type and the tax value read the list's
		// detail-suffixed keys.
		copyValue(model, data, row, getListFields().getDepositNumberKey(), workingAreaContext, getDetailFields().getDepositNumberKey(), updateContext);
		copyValue(model, data, row, getListFields().getUidKey(), workingAreaContext, getDetailFields().getUidKey(), updateContext);
		copyValue(model, data, row, getListFields().getRubricKey(), workingAreaContext, getDetailFields().getRubricKey(), updateContext);
		copyValue(model, data, row, getListFields().getTaxValueBaseTypeDetailKey(), workingAreaContext, getDetailFields().getTaxValueBaseTypeKey(), updateContext);
		copyValue(model, data, row, getListFields().getTaxValueDetailKey(),workingAreaContext, getDetailFields().getTaxValueKey(), updateContext);
		copyValue(model, data, row, getListFields().getTaxValueEndOfYearRubricAKey(),workingAreaContext, getDetailFields().getTaxValueEndOfYearRubricAKey(), updateContext);
		copyValue(model, data, row, getListFields().getTaxValueEndOfYearRubricBKey(),workingAreaContext, getDetailFields().getTaxValueEndOfYearRubricBKey(), updateContext);
		copyValue(model, data, row, getListFields().getGrossRevenueRubricAKey(),workingAreaContext, getDetailFields().getGrossRevenueRubricAKey(), updateContext);
		copyValue(model, data, row, getListFields().getGrossRevenueRubricBKey(),workingAreaContext, getDetailFields().getGrossRevenueRubricBKey(), updateContext);
		copyValue(model, data, row, getListFields().getRedemptionFromSearchKey(),workingAreaContext, getDetailFields().getRedemptionFromSearchKey(), updateContext);
		copyValue(model, data, row, getListFields().getQuotationTypeFromDbKey(),workingAreaContext, getDetailFields().getQuotationTypeFromDbKey(), updateContext);
		copyValue(model, data, row, getListFields().getKindGroupFromDbKey(),workingAreaContext, getDetailFields().getKindGroupFromDbKey(), updateContext);
		copyValue(model, data, row, getListFields().getKindTypeFromDbKey(),workingAreaContext, getDetailFields().getKindTypeFromDbKey(), updateContext);
		copyValue(model, data, row, getListFields().getCalculatedRubricFkKey(),workingAreaContext, getDetailFields().getCalculatedRubricFkKey(), updateContext);
		copyValue(model, data, row, getListFields().getAdditionDivestitureTotalPanelKey(),workingAreaContext, getDetailFields().getAdditionDivestitureTotalPanelKey(), updateContext);
		copyValue(model, data, row, getListFields().getAdditionDivestitureStartQuantityKey(),workingAreaContext, getDetailFields().getAdditionDivestitureStartQuantityKey(), updateContext);
		copyValue(model, data, row, getListFields().getAdditionDivestitureEndQuantityKey(),workingAreaContext, getDetailFields().getAdditionDivestitureEndQuantityKey(), updateContext);
		copyValue(model, data, row, getListFields().getShortDescriptionInternalKey(),workingAreaContext, getDetailFields().getShortDescriptionInternalKey(), updateContext);
		copyValue(model, data, row, getListFields().getIsDbEntryKey(), workingAreaContext, getDetailFields().getIsDbEntryKey(), updateContext);
		copyValue(model, data, row, getListFields().getFaceValueQuantityTypeKey(),workingAreaContext, getDetailFields().getFaceValueQuantityTypeKey(), updateContext);
		copyValue(model, data, row, getListFields().getGrossRevenueCalculatedKey(),workingAreaContext, getDetailFields().getGrossRevenueCalculatedKey(), updateContext);
		copyValue(model, data, row, getListFields().getIsIupWithoutWithholdingTaxKey(),workingAreaContext, getDetailFields().getIsIupWithoutWithholdingTaxKey(), updateContext);
		copyValue(model, data, row, getListFields().getIupAmountWithoutWithholdingTaxKey(),workingAreaContext, getDetailFields().getIupAmountWithoutWithholdingTaxKey(), updateContext);
		
		// The tax statement ID is copied unconditionally, before the flag is checked.
		copyValue(model, data, row, "securityList_eSteuerauszugID", workingAreaContext, "securityDetail_eSteuerauszugID", updateContext);
		// Only Boolean.TRUE enables the three extra copies; null, FALSE or any non-Boolean value
		// skips them and leaves those working-area columns untouched.
		Object eSteuerauszugFlag = readValue(model, data, row, "securityList_eSteuerauszugFlag");
		if (Boolean.TRUE.equals(eSteuerauszugFlag)) {
			copyValue(model, data, row, "securityList_TaxValueBaseType", workingAreaContext, "securityDetail_TaxValueBaseType", updateContext);
			copyValue(model, data, row, "securityList_ExchangeRate_EndYear_Internal", workingAreaContext, "securityDetail_ExchangeRate_EndYear_Internal", updateContext);
			copyValue(model, data, row, "securityList_TaxValueEndOfYear_Calculated", workingAreaContext, "securityDetail_TaxValueEndOfYear_Calculated", updateContext);
		}
		
		// set these values again with the user as change source
		Object grossRevenue = readValue(model, data, row, getListFields().getGrossRevenueKey());
		// Gross revenue was already copied above with the action's default change source; this
		// later write makes USER the source it ends with, so it must stay after that copy.
		setValue(model, data, workingAreaContext, getDetailFields().getGrossRevenueKey(), grossRevenue, updateContext, ValueNode.ChangeSource.USER);
		// The year-end tax value is not among the copies above, so this is its only write in this
		// method.
		Object taxValueEndOfYear = readValue(model, data, row, getListFields().getTaxValueEndOfYearKey());
		setValue(model, data, workingAreaContext, getDetailFields().getTaxValueEndOfYearKey(), taxValueEndOfYear, updateContext, ValueNode.ChangeSource.USER);
	}
	
	/**
	 * Copies the revenue sub-table of the list row into the working area's revenue table.
	 * listKeyColumns gives the source columns and detailKeyColumns the target columns, built so
	 * that entries at the same index belong together.
	 */
	protected void copyKeyColumns(Model model, ModelData data, DataContext row, UpdateContext updateContext) {
		copyTable(model, data, row, getTableKeys().getRevenueTableKey(), listKeyColumns(), workingAreaContext, getWorkingAreaKeys().getRevenueTableKey(), detailKeyColumns(), updateContext);
	}
	
	/**
	 * Replaces the per-column row copy for the revenue number pair, which sits at index 2 of both
	 * key arrays. A match on either column id is enough, and then the four fixed nodes below are
	 * used instead of the passed ids. Rows are paired by index, so childRows must hold at least as
	 * many entries as parentRows. A failure on one row is logged and the loop goes on with the
	 * next.
	 */
	@Override
	protected void copyRowValues(Model model, ModelData data, List<DataContext> parentRows,
			String parentColumnId, List<DataContext> childRows, String childColumnId,
			UpdateContext updateContext) {
		if (parentColumnId.equals(getListFields().getRevenueDetailNumberKey()) || childColumnId.equals(getDetailFields().getRevenueNumberKey())) {
			// the revenue number is copied together with its calculated column
			ValueNode listColumnPapiernummer = (ValueNode) model.getNode(getListFields().getRevenueNumberCalculatedKey());
			ValueNode listColumnNecKey = (ValueNode) model.getNode(getListFields().getRevenueDetailNumberKey());
			ValueNode detailColumnCalculated = (ValueNode) model.getNode(getDetailFields().getRevenueNumberCalculatedKey());
			ValueNode detailColumn = (ValueNode) model.getNode(getDetailFields().getRevenueNumberKey());
			for (int i = 0; i < parentRows.size(); ++i) {
				DataContext currentParentRow = parentRows.get(i);
				DataContext currentChildRow = childRows.get(i);
				try {
					Object valuePapiernummer = listColumnPapiernummer.getValue(data, currentParentRow);
					Object valueNecKey = listColumnNecKey.getValue(data, currentParentRow);
					// The detail calculated column is always refreshed from the list's calculated
					// value, whichever value the visible number column gets.
					detailColumnCalculated.updateValue(data, currentChildRow, valuePapiernummer, updateContext, getChangeSource());
					// Example: a calculated list value "A" and a list detail number "B" give a
					// detail calculated value "A" and a detail number "B". When the list detail
					// number is null or equals "A", both detail columns get "A".
					Object valueToBeCopied = valuePapiernummer;
					if (valueNecKey != null && !valueNecKey.equals(valuePapiernummer)) {
						// keep the existing value if it differs from the calculated one
						valueToBeCopied = valueNecKey;
					}
					detailColumn.updateValue(data, currentChildRow, valueToBeCopied, updateContext, getChangeSource());
				} catch (Exception e) {
					getLogger().error("Failed copying the values.", e);
				}
			}
		} else {
			super.copyRowValues(model, data, parentRows, parentColumnId, childRows, childColumnId, updateContext);
		}
	}

	/**
	 * Target columns for copyKeyColumns: ten from the superclass working-area keys, then eleven
	 * from the typed detail keys. A new array is built on every call.
	 */
	private String[] detailKeyColumns() {
		String[] keyColumns = new String[] { 
				getWorkingAreaKeys().getRevenueDateKey(), getWorkingAreaKeys().getRevenueTypeKey(),
				getWorkingAreaKeys().getRevenueNumberKey(), getWorkingAreaKeys().getRevenueAmountKey(),
				getWorkingAreaKeys().getRevenueAmountChfKey(), 
				getWorkingAreaKeys().getRevenueExchangeRateKey(),getWorkingAreaKeys().getRevenueQuantityKey(),
				getWorkingAreaKeys().getRevenueRubricKey(), getWorkingAreaKeys().getRevenuePaymentDateKey(),
				getWorkingAreaKeys().getRevenueSourceKey(),
				getDetailFields().getRevenueNumberCalculatedKey(),
				getDetailFields().getRevenueIdKey(),
				getDetailFields().getRevenueBruttoFwKey(),
				getDetailFields().getRevenueCurrencyKey(),
				getDetailFields().getRevenueCouponKey(),
				getDetailFields().getRevenueNotesKey(),
				getDetailFields().getRevenueIsUndefinedKey(),
				getDetailFields().getRevenueIsCapitalGainKey(),
				getDetailFields().getRevenueIsKepKey(),
				getDetailFields().getRevenueIsWithHoldingTaxKey(),
				getDetailFields().getRevenueValueWithHoldingTaxKey()
		};
		return keyColumns;
	}

	/**
	 * Source columns for copyKeyColumns; index i here must pair with index i of detailKeyColumns,
	 * so a new column has to go into both arrays at the same position.
	 */
	private String[] listKeyColumns() {
		String[] keyColumns = new String[] { 
				getTableKeys().getRevenueDateKey(), getTableKeys().getRevenueTypeKey(),
				getTableKeys().getRevenueDetailNumberKey(), getTableKeys().getRevenueAmountKey(),
				getTableKeys().getRevenueAmountChfKey(),
				getTableKeys().getRevenueExchangeRateKey(), getTableKeys().getRevenueQuantityKey(),
				getTableKeys().getRevenueRubricKey(), getTableKeys().getRevenuePaymentDateKey(),
				getTableKeys().getRevenueSourceKey(),
				getListFields().getRevenueNumberCalculatedKey(),
				getListFields().getRevenueIdKey(),
				getListFields().getRevenueBruttoFwKey(),
				getListFields().getRevenueCurrencyKey(),
				getListFields().getRevenueCouponKey(),
				getListFields().getRevenueNotesKey(),
				getListFields().getRevenueIsUndefinedKey(),
				getListFields().getRevenueIsCapitalGainKey(),
				getListFields().getRevenueIsKepKey(),
				getListFields().getRevenueIsWithHoldingTaxKey(),
				getListFields().getRevenueValueWithHoldingTaxKey() };
		return keyColumns;
	}
	
	private SecuritiesList getListFields() {
		return listFields;
	}

    private SecurityDetailKeys getDetailFields() {
    	return detailFields;
    }
}
