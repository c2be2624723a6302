/*
 * Writes the security held in the working area (the inherited workingAreaContext) back into a row
 * of the securities list, mirroring CopySecurityFromTableIntoWorkingArea. copySecurityValues
 * copies the single values, builds the form description from working-area data and copies the
 * rounded year-end tax value. It then marks the row as edited unless setEdited(true) was called
 * first. copyPrimaryValue copies the name and copyKeyedValues copies the revenue sub-table. The
 * no-argument constructor creates the key objects and shares them with the superclass, and
 * keyNames holds the rubric and original-currency detail keys.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.securities.SecurityDetailKeys;
import com.calbetra.arnp2022.model.securities.SecuritiesList;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.securities.model.SecurityFilter;
import com.calbetra.securities.model.actions.WorkingAreaToTableAction;
import com.calbetra.update.UpdateContext;
import com.calbetra.util.ModelValues;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Action copies values from the details panel into the list panel. By default
 * the values are copied line wise and the location indicated by the key
 * columns.
 */
public class CopySecurityFromWorkingAreaIntoTable extends WorkingAreaToTableAction {
	/**
	 * A two-element list of detail keys, rubric then original currency, fixed at construction and
	 * returned by getKeyNames; Arrays.asList makes it fixed-size.
	 */
	private final Collection<String> keyNames;
	private SecuritiesList listFields;
	private SecurityDetailKeys detailFields;
	/**
	 * Starts false, so by default every copySecurityValues call marks the list row as edited; only
	 * setEdited(true) suppresses that.
	 */
	private boolean edited = false;

	private CopySecurityFromWorkingAreaIntoTable(SecurityDetailKeys detailFields, SecuritiesList listFields) {
		super(detailFields, listFields);
		this.detailFields = detailFields;
		this.listFields = listFields;
		this.keyNames = Arrays.asList(new String[] {
			detailFields.getRubricKey(),
			detailFields.getOriginalCurrencyKey()
		});
	}
	
	public CopySecurityFromWorkingAreaIntoTable() {
		this(new SecurityDetailKeys(), new SecuritiesList());
	}

	/**
	 * No filter is supplied here, so callers of createSecurityFilter receive null.
	 */
	protected SecurityFilter createSecurityFilter() {
		return null;
	}

	/**
	 * Does nothing before the copy; the hook is left empty in this action.
	 */
	protected void onBeforeCopy(Model model, ModelData data, DataContext row,
			UpdateContext updateContext, Locale locale) {
	}

	/**
	 * All copies run from workingAreaContext into the given list row. The first block uses the
	 * superclass source and target keys, the second uses the typed detail and list keys. Unlike
	 * the copy into the working area, the year-end tax value is copied here with a plain copyValue
	 * and no special change source.
	 */
	protected void copySecurityValues(Model model, ModelData data,
			DataContext row, UpdateContext updateContext, Locale locale) {
		copyValue(model, data, workingAreaContext, getSourceKeys().getSecurityIdKey(), row,
				getTargetKeys().getSecurityIdKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getValorKey(), row, getTargetKeys().getValorKey(),
				updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getIsinKey(), row,
				getTargetKeys().getIsinKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getQuantityKey(), row,
				getTargetKeys().getQuantityKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getCurrencyKey(), row,
				getTargetKeys().getCurrencyKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getCountryKey(), row,
				getTargetKeys().getCountryKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getSecurityTypeKey(), row,
				getTargetKeys().getSecurityTypeKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getInterestRateKey(), row,
				getTargetKeys().getInterestRateKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getMaturityDateKey(), row,
				getTargetKeys().getMaturityDateKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getGrossRevenueKey(), row,
				getTargetKeys().getGrossRevenueKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getSecurityCategoryKey(), row,
				getTargetKeys().getSecurityCategoryKey(), updateContext);
		copyValue(model, data, workingAreaContext, getSourceKeys().getTaxValueKey(), row,
				getTargetKeys().getTaxValueDetailKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getDepositNumberKey(), row, getListFields()
				.getDepositNumberKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields().getUidKey(),
				row, getListFields().getUidKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields().getRubricKey(),
				row, getListFields().getRubricKey(),
				updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getTaxValueBaseTypeKey(), row, getListFields()
				.getTaxValueBaseTypeDetailKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields().getTaxValueKey(),
				row, getListFields().getTaxValueDetailKey(),
				updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getTaxValueEndOfYearRubricAKey(), row, getListFields()
				.getTaxValueEndOfYearRubricAKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getTaxValueEndOfYearRubricBKey(), row, getListFields()
				.getTaxValueEndOfYearRubricBKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getGrossRevenueRubricAKey(), row, getListFields()
				.getGrossRevenueRubricAKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getGrossRevenueRubricBKey(), row, getListFields()
				.getGrossRevenueRubricBKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getRedemptionFromSearchKey(), row, getListFields()
				.getRedemptionFromSearchKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getQuotationTypeFromDbKey(), row, getListFields()
				.getQuotationTypeFromDbKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getKindGroupFromDbKey(), row, getListFields()
				.getKindGroupFromDbKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getKindTypeFromDbKey(), row, getListFields()
				.getKindTypeFromDbKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getCalculatedRubricFkKey(), row, getListFields()
				.getCalculatedRubricFkKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getAdditionDivestitureTotalPanelKey(), row, getListFields()
				.getAdditionDivestitureTotalPanelKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getAdditionDivestitureStartQuantityKey(), row, getListFields()
				.getAdditionDivestitureStartQuantityKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getAdditionDivestitureEndQuantityKey(), row, getListFields()
				.getAdditionDivestitureEndQuantityKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getShortDescriptionInternalKey(), row, getListFields()
				.getShortDescriptionInternalKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields().getIsDbEntryKey(),
				row, getListFields().getIsDbEntryKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getTaxValueEndOfYearKey(), row, getListFields()
				.getTaxValueEndOfYearKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getFaceValueQuantityTypeKey(), row, getListFields()
				.getFaceValueQuantityTypeKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getGrossRevenueCalculatedKey(), row, getListFields()
				.getGrossRevenueCalculatedKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getIsIupWithoutWithholdingTaxKey(), row, getListFields()
				.getIsIupWithoutWithholdingTaxKey(), updateContext);
		copyValue(model, data, workingAreaContext, getDetailFields()
				.getIupAmountWithoutWithholdingTaxKey(), row, getListFields()
				.getIupAmountWithoutWithholdingTaxKey(), updateContext);

		// Runs after the scalar copies. It reads only working-area values, so its text does not
		// depend on what those copies wrote into the row.
		buildFormDescription(model, data, row, updateContext, locale);
		// The rounded calculated year-end tax value goes into the list column without the _Round
		// suffix. The reverse action copies that list column back only when the row's tax
		// statement flag is TRUE.
		copyValue(model, data, workingAreaContext, "securityDetail_TaxValueEndOfYear_Calculated_Round", row, "securityList_TaxValueEndOfYear_Calculated", updateContext);


		// The flag is set to TRUE with ChangeSource.NONE; nothing in this class ever sets it back
		// to FALSE.
		if (!edited) {
			setValue(model, data, row, "securityList_isEdited", Boolean.TRUE, updateContext, ValueNode.ChangeSource.NONE);
		}

	}

	/**
	 * Only the name column is copied as the primary value.
	 */
	protected void copyPrimaryValue(Model model, ModelData data, DataContext row, UpdateContext updateContext, Locale locale) {
		copyValue(model, data, workingAreaContext, getSourceKeys().getNameKey(), row, getTargetKeys().getNameKey(), updateContext);
	}

	/**
	 * Builds a multi-line text for securityList_FormDescription. Example: short description "Bond"
	 * plus one addition row dated 5 March with quantity 10.0 gives "Bond\n05.03. Kauf: 10.0
	 * Stück". A TRUE tax statement flag returns before anything is written, so the row keeps
	 * whatever description it already had.
	 */
	protected void buildFormDescription(Model model, ModelData data, DataContext row, UpdateContext updateContext, Locale locale) {
		StringBuffer desc = new StringBuffer();
		try {
			Object flag = model.getValue(data, workingAreaContext, "securityDetail_eSteuerauszugFlag");
			if (Boolean.TRUE.equals(flag)) {
				// don't enter description
				return;
			}

			// The internal short description wins, and the name is the fallback; with both null
			// the text starts empty.
			Object desc_ = model.getValue(data, workingAreaContext, getSourceKeys().getShortDescriptionInternalKey());
			if(desc_ != null) {
				desc.append(desc_.toString());
			}
			else {
				desc_ = model.getValue(data, workingAreaContext, getSourceKeys().getNameKey());
				if(desc_ != null) {
					desc.append(desc_.toString());
				}
			}
			
			// Each entry of the working area's addition and divestiture table can add one line.
			TableNode tableCols = (TableNode)model.getNode(getSourceKeys().getAdditionDivestitureTableKey());
			List<DataContext> allrows = tableCols.getEntryContexts(data, workingAreaContext);
			// one line per row: date, addition or divestiture, quantity
			for(int i=0;i<allrows.size();i++) {
				DataContext r = allrows.get(i);
				// Rows with a null date, type or quantity are left out of the description.
				Calendar date = (Calendar)ModelValues.read(model, data, r, getSourceKeys().getAdditionDivestitureDateKey());
				String name = (String)ModelValues.read(model, data, r, getSourceKeys().getAdditionDivestitureTypeKey());
				Double number = (Double)ModelValues.read(model, data, r, getSourceKeys().getAdditionDivestitureQuantityKey());
				if (date == null || name == null || number == null) {
					continue;
				}
				desc.append("\n");
				// Only day and month are printed. A new formatter is made per row, using
				// SimpleDateFormat's default time zone.
				desc.append(new SimpleDateFormat("dd.MM.").format(date.getTime()));
				desc.append(" ");
				// Types other than "addition" or "divestiture" get no label, so the date runs
				// straight into the quantity. Double.toString prints whole quantities with ".0",
				// so 10 becomes "10.0".
				if(name.equals("addition")) desc.append("Kauf: ");
				else if(name.equals("divestiture")) desc.append("Verkauf: ");
				desc.append(number.toString());
				desc.append(" St\u00fcck");
			}
		} catch (ContextException e) {
			e.printStackTrace();
		} catch (GroupException e) {
			e.printStackTrace();
		}
		writeValue(model, data, row, "securityList_FormDescription", desc, updateContext);
	}

	/**
	 * Copies the working-area revenue table into the row's revenue table, reading the
	 * detailKeyColumns columns and writing the listKeyColumns columns, index-aligned as in the
	 * reverse action.
	 */
	protected void copyKeyedValues(Model model, ModelData data, DataContext row, UpdateContext updateContext) {
		copyTable(model, data, workingAreaContext, getSourceKeys().getRevenueTableKey(), detailKeyColumns(), row, getTargetKeys().getRevenueTableKey(), listKeyColumns(), updateContext);
	}

	/**
	 * Target columns; position i must match position i in detailKeyColumns, so index 2 pairs the
	 * list detail number with the detail revenue number.
	 */
	private String[] listKeyColumns() {
		String[] keyColumns = new String[] { 
				getTargetKeys().getRevenueDateKey(), getTargetKeys().getRevenueTypeKey(),
				getTargetKeys().getRevenueDetailNumberKey(), getTargetKeys().getRevenueAmountKey(),
				getTargetKeys().getRevenueAmountChfKey(),
				getTargetKeys().getRevenueExchangeRateKey(), getTargetKeys().getRevenueQuantityKey(),
				getTargetKeys().getRevenueRubricKey(), getTargetKeys().getRevenuePaymentDateKey(),
				getTargetKeys().getRevenueSourceKey(),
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

	/**
	 * Source columns in the same length and order as listKeyColumns: ten from the superclass
	 * source keys and eleven from the typed detail keys.
	 */
	private String[] detailKeyColumns() {
		String[] keyColumns = new String[] { 
				getSourceKeys().getRevenueDateKey(), getSourceKeys().getRevenueTypeKey(),
				getSourceKeys().getRevenueNumberKey(),getSourceKeys().getRevenueAmountKey(),
				getSourceKeys().getRevenueAmountChfKey(), 
				getSourceKeys().getRevenueExchangeRateKey(), getSourceKeys().getRevenueQuantityKey(),
				getSourceKeys().getRevenueRubricKey(), getSourceKeys().getRevenuePaymentDateKey(),
				getSourceKeys().getRevenueSourceKey(),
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

	private SecurityDetailKeys getDetailFields() {
		return detailFields;
	}
	
	private SecuritiesList getListFields() {
		return listFields;
	}

	/**
	 * Returns the same fixed list on every call.
	 */
	protected Collection<String> getKeyNames() {
		return keyNames;
	}
	
	/**
	 * Decides whether copySecurityValues sets securityList_isEdited. The value stays on the
	 * instance and applies to every later run until it is changed.
	 */
	public void setEdited(boolean edited) {
		this.edited = edited;
	}
}
