/*
 * Turns imported statement data, read from a source ModelData through securities-list column keys,
 * into tax-statement target rows, using the inherited readValue, copyValue and writeValue helpers.
 * createTaxStatement refuses to import a statement whose ID already exists in the taxStatements
 * table; otherwise it appends a row and hands off to the superclass. The protected copy methods
 * each fill one target context from a source index context, for liabilities, security values and
 * security details. The details copy also rebuilds the nested payment and addition/divestiture
 * tables and derives the rubric, gross revenue and start-of-period quantity from them. The lookup
 * helpers turn type and category codes into lowercase kind names through the shared
 * SecurityDetailKeys instance.
 */
package com.calbetra.arnp2022.model.adapters;

import com.calbetra.arnp2022.model.securities.SecurityDetailKeys;
import com.calbetra.arnp2022.model.securities.SecuritiesList;
import com.calbetra.data.DataScope;
import com.calbetra.message.dialog.DialogType;
import com.calbetra.model.ValueNode;
import com.calbetra.securities.SecuritiesCatalog;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.math.Numbers;
import com.calbetra.message.dialog.DialogMessage;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.ContextException;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.securities.SecurityCodes;
import com.calbetra.arnp2022.model.securities.SecuritiesModelTypes.QuotationType;
import com.calbetra.securities.model.SecurityCategory;
import com.calbetra.securities.model.SecurityType;
import com.calbetra.taxstatement.model.adapters.AbstractTaxStatementAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TaxStatementAdapter extends AbstractTaxStatementAdapter {

    /**
     * Used by the lookup helpers below to resolve quotation types, instrument types and security
     * categories.
     */
    private SecurityDetailKeys securityMapper = new SecurityDetailKeys();
    /**
     * Supplies the target keys (saldo, kind, rubric, gross revenue, payment flags, addition
     * reason) that the copy methods write to.
     */
    private SecuritiesList securityKeys = new SecuritiesList();

    /**
     * These are fixed values written into target rows. OTHER_CREDITS goes into the other-credits
     * column, MEDIUM_TERM_NOTES is the fallback security kind, and ADDITION or DIVESTITURE labels
     * each addition row by the sign of its quantity.
     */
    private final static String OTHER_CREDITS = "otherCredits";
    private final static String MEDIUM_TERM_NOTES = "mediumTermNotes";
    private static final String ADDITION = "addition";
    private static final String DIVESTITURE = "divestiture";

    /**
     * Gives the superclass a new TaxStatementColumns instance.
     */
    public TaxStatementAdapter() {
        super(new TaxStatementColumns());
    }

    @Override
    public ActionResult createTaxStatement(ModelData source, UpdateContext metaData, Locale caller)
    {
        // The ID is read from global scope. A null ID never equals an existing one, so a null ID
        // always leads to a new row.
        String esteuerauszugId = (String) readValue(source, DataScope.GLOBAL, getSecuritiesListColumns().getESteuerauszugIdKey());

        TableNode taxStatementsList = (TableNode) getTargetContext().getNode("taxStatements");
        try {
            // Scans every existing statement row. Rows without an ID are skipped, and the first
            // row whose ID matches ends the call with the duplicate result before anything is
            // appended.
            Iterator taxStatements = taxStatementsList.getEntryContexts(getCurrentContext(), DataScope.GLOBAL).iterator();
            while(taxStatements.hasNext())
            {
                DataContext statement = (DataContext) taxStatements.next();

                String existingId = (String) readField(statement, "taxStatementId");

                if(existingId != null)
                {
                    if(existingId.equals(esteuerauszugId))
                        return duplicateResult("duplicate");
                }
            }
            // This is reached only when no row matched. The new row is appended and registered
            // before the superclass call runs.
            registerRow(taxStatementsList.appendRow(getCurrentContext(), DataScope.GLOBAL, metaData));
            return super.createTaxStatement(source, metaData, caller);
        } catch (ContextException e) {
            getLogger().error("Couldn't create a table row to store the taxStatement.", e);
            return null;
        } catch (GroupException e) {
            getLogger().error("Couldn't create a table row to store the taxStatement.", e);
            return null;
        }
    }

    /**
     * Builds an unsuccessful result whose dialog shows the named message with only an OK button,
     * uses mode NONE and has no view actions.
     */
    private ActionResult duplicateResult(String messageName) {
        return new ActionResult(
                new ActionStatus(false, new DialogMessage(messageName, DialogType.Buttons.OK), ActionStatus.Mode.NONE),
                new IViewAction[0]);
    }

    /**
     * The first three values are read per row through idxctx. The last two come from global scope,
     * so every liability row of one statement gets the same ID and institution name.
     */
    protected void copyPrivateLiabilitiesDetail(ModelData source, DataContext target, DataContext idxctx, UpdateContext metaData) {
        copyValue(getTaxStatementColumns().getPrivateLiabilitiesDetailIdentificationName(), target, source, idxctx, getSecuritiesListColumns().getPrivateLiabilitiesDetailIdentificationKey(), metaData);
        copyValue(getTaxStatementColumns().getPrivateLiabilitiesDetailESteuerauszugLiabilityName(), target, source, idxctx, getSecuritiesListColumns().getPrivateLiabilitiesDetailLiabilityKey(), metaData);
        copyValue(getTaxStatementColumns().getPrivateLiabilitiesDetailESteuerauszugLiabilityInterestName(), target, source, idxctx, getSecuritiesListColumns().getPrivateLiabilitiesDetailValueKey(), metaData);

        // Also store the statement's ID and institution name with the liability.
        copyValue("privateLiabilitiesDetailESteuerauszugID", target, source, DataScope.GLOBAL, getSecuritiesListColumns().getESteuerauszugIdKey(), metaData);
        copyValue("privateLiabilitiesDetailESteuerauszugInstitutionName", target, source, DataScope.GLOBAL, getSecuritiesListColumns().getInstitutionNameKey(), metaData);
    }

    /**
     * Fills one security value row. The ID and institution come from global scope, and the rest
     * comes from idxctx.
     */
    protected void copySecurityValues(ModelData source, DataContext target, DataContext idxctx, UpdateContext metaData) {

        copyValue("securityList_eSteuerauszugID", target, source, DataScope.GLOBAL, getSecuritiesListColumns().getESteuerauszugIdKey(), metaData);
        copyValue("securityList_eSteuerauszugInstitutionName", target, source, DataScope.GLOBAL, getSecuritiesListColumns().getInstitutionNameKey(), metaData);

        // These two columns always receive fixed values, whatever the source holds.
        writeValue(getTaxStatementColumns().getOtherCreditsName(), target, OTHER_CREDITS, metaData);
        writeValue(securityKeys.getSaldoKey(), target, "saldo", metaData);

        copyValue(getTaxStatementColumns().getSecurityBalanceName(), target, source, idxctx, getSecuritiesListColumns().getSecurityBalanceKey(), metaData);
        // The flag is copied only when it is set in the source. An unset flag writes nothing and
        // leaves the target column as it was.
        if(isFlagSet(source, idxctx, getSecuritiesListColumns().getSecurityIsFlaggedKey()))
            copyValue(getTaxStatementColumns().getSecurityIsFlaggedName(), target, source, idxctx, getSecuritiesListColumns().getSecurityIsFlaggedKey(), metaData);

        // The end-of-year value is read once and written to both the bank-account tax value and
        // the calculated end-of-year column, so the two start out equal.
        Object securityValueEndOfYear = readValue(source, idxctx, getSecuritiesListColumns().getSecurityEndOfYearValueKey());
        writeValue(getTaxStatementColumns().getBankAccountTaxValueName(), target, securityValueEndOfYear, metaData);
        writeValue("securityList_TaxValueEndOfYear_Calculated", target, securityValueEndOfYear, metaData);

        // The security currency takes the source currency, while the bank-account currency takes
        // the original currency.
        copyValue(getTaxStatementColumns().getSecurityCurrencyName(), target, source, idxctx, getSecuritiesListColumns().getSecurityCurrencyKey(), metaData);
        copyValue(getTaxStatementColumns().getBankAccountCurrencyName(), target, source, idxctx, getSecuritiesListColumns().getSecurityOriginalCurrencyKey(), metaData);

        // One description fills three columns: the visible one, the internal short description and
        // the form description.
        Object securityDescription = readValue(source, idxctx, getSecuritiesListColumns().getSecurityDescriptionKey());
        writeValue(getTaxStatementColumns().getSecurityDescriptionName(), target, securityDescription, metaData);
        writeValue("securityList_shortDescription_Internal", target, securityDescription, metaData);
        writeValue("securityList_FormDescription", target, securityDescription, metaData);


        // The quantity is base plus addition. For example, base 100 and addition 20 give 120,
        // which is written to both gross-revenue keys below.
        Number securityNumberBase = (Number) readValue(source, idxctx, getSecuritiesListColumns().getSecurityNumberKey());
        Number securityNumberAddition = (Number) readValue(source, idxctx, getSecuritiesListColumns().getSecurityNumberAdditionKey());

        Number totalQuantity = Numbers.add(securityNumberBase, securityNumberAddition);

        Number step2Value = totalQuantity;
        // The rubric depends only on the base number. A base of 100 selects withHoldingTax with
        // "A", while a null, zero or negative base selects withoutHoldingTax with "B". The KEP
        // flag is false here.
        writeHoldingTax(securityNumberBase != null && securityNumberBase.doubleValue() > 0, false, target, metaData);

        writeValue(securityKeys.getGrossRevenueKey(), target, step2Value, metaData);
        writeValue(securityKeys.getGrossRevenueCalculatedKey(), target, step2Value, metaData);
    }

    /**
     * Fills one security detail row and rebuilds its payment and addition/divestiture child
     * tables. Later steps use sums gathered in those loops, so the order of the sections matters.
     */
    protected void copySecurityDetails(ModelData source, DataContext target, DataContext idxctx, UpdateContext metaData) {

        copyValue("securityList_eSteuerauszugID", target, source, DataScope.GLOBAL, getSecuritiesListColumns().getESteuerauszugIdKey(), metaData);
        copyValue("securityList_eSteuerauszugInstitutionName", target, source, DataScope.GLOBAL, getSecuritiesListColumns().getInstitutionNameKey(), metaData);

        // Set the security kind and type
        String securityKind = null;
        // Kind resolution prefers the security type. If the type parses as an InstrumentKind, its
        // group is stored and the name comes from getSecurityTypeName. Otherwise the raw category
        // is stored and mapped through getSecurityKindName.
        String securityType = (String) readValue(source, idxctx, getSecuritiesListColumns().getSecurityTypeKey());
        if (securityType != null && SecuritiesCatalog.InstrumentKind.parse(securityType) != null) {
            writeValue(securityKeys.getKindGroupFromDbKey(), target, SecuritiesCatalog.InstrumentKind.parse(securityType).getGroup(), metaData);
            securityKind = getSecurityTypeName(securityType);
        } else {
            String securityCategory = (String) readValue(source, idxctx, getSecuritiesListColumns().getSecurityKindKey());
            if (securityCategory != null) {
                writeValue(securityKeys.getKindGroupFromDbKey(), target, securityCategory, metaData);
                securityKind = getSecurityKindName(securityCategory);
            }
        }

        // When neither path yields a name, the kind falls back to MEDIUM_TERM_NOTES. This includes
        // a type that parses but has no type mapping.
        if (securityKind != null)
            writeValue(securityKeys.getKindKey(), target, securityKind, metaData);
        else
            writeValue(securityKeys.getKindKey(), target, MEDIUM_TERM_NOTES, metaData);

        copyValue(getTaxStatementColumns().getSecurityRubricName(), target, source, idxctx, getSecuritiesListColumns().getSecurityRubricKey(), metaData);

        // As with the flag in copySecurityValues, this is copied only when set in the source.
        if(isFlagSet(source, idxctx, getSecuritiesListColumns().getSecurityLiabilityFlagKey()))
            copyValue(getTaxStatementColumns().getSecurityLiabilityFlagName(), target, source, idxctx, getSecuritiesListColumns().getSecurityLiabilityFlagKey(), metaData);

        // Here the form, not the description, fills the three description columns.
        Object securityForm = readValue(source, idxctx, getSecuritiesListColumns().getSecurityFormKey());
        writeValue(getTaxStatementColumns().getSecurityFormName(), target, securityForm, metaData);
        writeValue("securityList_shortDescription_Internal", target, securityForm, metaData);
        writeValue("securityList_FormDescription", target, securityForm, metaData);


        copyValue(getTaxStatementColumns().getSecurityDateName(), target, source, idxctx, getSecuritiesListColumns().getSecurityDateKey(), metaData);
        copyValue(getTaxStatementColumns().getSecurityTaxValueMarketValueName(), target, source, idxctx, getSecuritiesListColumns().getSecurityMarketKey(), metaData);

        // The raw base type is stored as read, and its page form from mapValueBaseType is stored
        // next to it.
        String securityValueBaseType = (String) readValue(source, idxctx, getSecuritiesListColumns().getSecurityValueBaseTypeKey());
        writeValue(securityKeys.getQuotationTypeFromDbKey(), target, securityValueBaseType, metaData);
        writeValue("securityList_TaxValueBaseType", target, mapValueBaseType(securityValueBaseType), metaData);

        Object unitValue = readValue(source, idxctx, getSecuritiesListColumns().getSecurityUnitValueKey());
        // A PERCENT quotation with no unit value gets 1.0 as its unit price. Other base types keep
        // a null unit value.
        if ("PERCENT".equals(securityValueBaseType) && unitValue == null) {
            unitValue = 1.0;
        }
        writeValue(getTaxStatementColumns().getSecurityTaxValueUnitPriceName(), target, unitValue, metaData);

        // numberValue is also used at the end of the method for the start-of-period quantity.
        Number numberValue = (Number) readValue(source, idxctx, getSecuritiesListColumns().getSecurityNumberValueKey());
        writeValue(getTaxStatementColumns().getSecurityTaxValueQuantityName(), target, numberValue, metaData);

        copyValue(getTaxStatementColumns().getSecurityTaxValueExchangeRateName(), target, source, idxctx, getSecuritiesListColumns().getSecurityTaxRateKey(), metaData);

        // A missing end-of-year exchange rate is written as 1.0, so the internal rate column is
        // written in both cases.
        Number exchangeRate = (Number) readValue(source, idxctx, getSecuritiesListColumns().getSecurityExchangeRateKey());
        if(exchangeRate != null)
            writeValue("securityList_ExchangeRate_EndYear_Internal", target, exchangeRate, metaData);
        else
            writeValue("securityList_ExchangeRate_EndYear_Internal", target, 1.0d, metaData);

        // The end-of-year tax value goes to both the tax amount and the calculated end-of-year
        // column.
        Number endOfYearTax = (Number) readValue(source, idxctx, getSecuritiesListColumns().getSecurityEndOfYearTaxKey());
        writeValue(getTaxStatementColumns().getSecurityTaxValueAmountName(), target, endOfYearTax, metaData);
        writeValue("securityList_TaxValueEndOfYear_Calculated", target, endOfYearTax, metaData);

        copyValue(getTaxStatementColumns().getSecurityRevenueName(), target, source, idxctx, getSecuritiesListColumns().getSecurityRevenueKey(), metaData);

        // These are running sums over all payments. They start as null rather than zero, and their
        // null state is tested after the loop when choosing the rubric.
        Number withHoldingSum = null;
        Number withHoldingGrossSum = null;
        Number kepFromDivSum = null;
        Number kepFromGrossSum = null;

        Object receivableValueAtEndOfPeriodForLumpSumTaxCredits = null;
        try {
            // clearAll is called on this security's target payment table before any row is
            // appended, then one row is added per source payment in source order.
            TableNode paymentsTarget = (TableNode) getTargetContext().getNode(getTaxStatementColumns().getSecurityPaymentName());
            paymentsTarget.clearAll(getCurrentContext(), target, metaData);

            TableNode payments = (TableNode) getSourceContext().getNode(getSecuritiesListColumns().getSecurityListKey());
            List paymentIDxCtxs = payments.getEntryContexts(source, idxctx);
            Iterator pendingPayments = paymentIDxCtxs.iterator();

            while (pendingPayments.hasNext()) {
                DataContext payment = (DataContext) pendingPayments.next();
                DataContext row = paymentsTarget.appendRow(getCurrentContext(), target, metaData);

                copyValue(getTaxStatementColumns().getSecurityPaymentDateName(), row, source, payment, getSecuritiesListColumns().getSecurityPaymentDateKey(), metaData);
                copyValue(getTaxStatementColumns().getSecurityPaymentAmountName(), row, source, payment, getSecuritiesListColumns().getSecurityPaymentAmountKey(), metaData);
                copyValue(getTaxStatementColumns().getSecurityPaymentCurrencyName(), row, source, payment, getSecuritiesListColumns().getSecurityPaymentCurrencyKey(), metaData);
                String paymentType = (String) readValue(source, payment, getSecuritiesListColumns().getSecurityPaymentTypeKey());
                writeValue(getTaxStatementColumns().getSecurityPaymentTypeName(), row, paymentType, metaData);
                // Only the exact type string "KEP" sets the KEP revenue flag. Any other type
                // leaves it unset.
                if ("KEP".equals(paymentType)) {
                    writeValue(securityKeys.getRevenueIsKepKey(), row, Boolean.TRUE, metaData);
                }
                Number grossValue = (Number) readValue(source, payment, getSecuritiesListColumns().getSecurityPaymentGrossKey());
                String unitMeasure = (String) readValue(source, payment, getSecuritiesListColumns().getSecurityPaymentUnitKey());
                // A PERCENT unit turns the gross value into a fraction, so 2.5 becomes 0.025.
                if ("PERCENT".equals(unitMeasure)) {
                    grossValue = Numbers.divide(grossValue, 100);
                }
                writeValue(getTaxStatementColumns().getSecurityPaymentAmountPerUnitName(), row, grossValue, metaData);

                // The original-currency base is the per-unit gross times the payment's exchange
                // rate when one is present. For example, 0.025 at rate 1.1 gives 0.0275. Without a
                // rate, the gross value is used as it is.
                Number exchangeRateX = (Number) readValue(source, payment, getSecuritiesListColumns().getSecurityPaymentExchangeKey());
                Number baseOriginalCurr = grossValue;
                if(exchangeRateX != null) {
                    baseOriginalCurr = Numbers.multiply(baseOriginalCurr, exchangeRateX);
                }
                writeValue(securityKeys.getRevenueBaseOriginalCurrencyKey(), row, baseOriginalCurr, metaData);

                // calculate withholding tax
                Number withHoldingTax = (Number) readValue(source, payment, getSecuritiesListColumns().getSecurityWithHoldingValueKey());
                Number withHoldingTaxGross = (Number) readValue(source, payment, getSecuritiesListColumns().getSecurityWithHoldingGrossKey());
                // Any withholding value, even zero, marks the row as withholding and stores the
                // base as its withholding value. Only a missing value writes FALSE.
                if ( withHoldingTax != null) {
                    writeValue(securityKeys.getRevenueIsWithHoldingTaxKey(), row, Boolean.TRUE, metaData);
                    writeValue(securityKeys.getRevenueValueWithHoldingTaxKey(), row, baseOriginalCurr, metaData);
                } else {
                    writeValue(securityKeys.getRevenueIsWithHoldingTaxKey(), row, Boolean.FALSE, metaData);
                }

                // keep track of sums
                withHoldingSum = Numbers.add(withHoldingSum, withHoldingTax);
                // Every payment feeds all four sums, whether or not it carried withholding data.
                withHoldingGrossSum = Numbers.add(withHoldingGrossSum, withHoldingTaxGross);
                kepFromDivSum = Numbers.add(kepFromDivSum, (Number) readValue(source, payment, getSecuritiesListColumns().getSecurityTaxValueFromDivKey()));
                kepFromGrossSum = Numbers.add(kepFromGrossSum, (Number) readValue(source, payment, getSecuritiesListColumns().getSecurityTaxValueBaseKey()));

            }
                } catch (ContextException e) {
            // A failure is logged and the method goes on with the sums gathered up to that point.
            getLogger().error("Couldn't copy payments for the security.", e);
            } catch (GroupException e) {
            getLogger().error("Couldn't copy payments for the security.", e);
                }

        // Withholding applies when the net sum is positive, or when it exists and the gross sum is
        // missing or not positive. For example, a net sum of 0 with no gross sum gives true, and a
        // null net sum gives false whatever the gross sum is.
        boolean includeHoldingTax = false;
        if( withHoldingSum != null && withHoldingSum.doubleValue() > 0
                || withHoldingSum != null && (withHoldingGrossSum == null || !(withHoldingGrossSum.doubleValue() > 0)))
            includeHoldingTax = true;
        // isKEP is true only when the summed KEP-from-dividend values are positive.
        boolean isKEP = false;
        if( kepFromDivSum != null && kepFromDivSum.doubleValue() > 0)
            isKEP = true;
        writeHoldingTax(includeHoldingTax, isKEP, target, metaData);

        // Gross revenue here is the net withholding sum plus the gross withholding sum, written to
        // both gross-revenue keys.
        Number grossRevenueSumSimple = Numbers.add(withHoldingSum, withHoldingGrossSum);

        writeValue(securityKeys.getGrossRevenueKey(), target, grossRevenueSumSimple, metaData);
        writeValue(securityKeys.getGrossRevenueCalculatedKey(), target, grossRevenueSumSimple, metaData);

        // Starts at integer zero, so if no addition row qualifies, the start quantity is
        // numberValue minus zero.
        Number sumAddition = Integer.valueOf(0);
        try {
            // The target addition/divestiture table is cleared and refilled the same way as the
            // payment table.
            TableNode securityAdditionTableTarget = (TableNode) getTargetContext().getNode(getTaxStatementColumns().getAdditionDivestitureDetailName());
            securityAdditionTableTarget.clearAll(getCurrentContext(), target, metaData);

            TableNode securityAdditions = (TableNode) getSourceContext().getNode(getSecuritiesListColumns().getSecurityAdditionListKey());
            List securityAdditionIDxCtxs = securityAdditions.getEntryContexts(source, idxctx);
            Iterator pendingRows = securityAdditionIDxCtxs.iterator();

            while (pendingRows.hasNext()) {
                DataContext securityAddition = (DataContext) pendingRows.next();

                // process only credits and divestiture which can be related to securities within the list.
                Number securityAdditionQuantity = (Number) readValue(source, securityAddition, getSecuritiesListColumns().getSecurityAdditionQuantityKey());
                // A row is kept only when isSecurityIncluded accepts it and it carries a quantity.
                // Skipped rows add nothing to the sum.
                if(isSecurityIncluded(source, securityAddition) && securityAdditionQuantity != null) {
                    DataContext row = securityAdditionTableTarget.appendRow(getCurrentContext(), target, metaData);

                    // The stored quantity is the absolute value, and the sign picks the reason.
                    // +30 is stored as 30 with ADDITION, and -10 as 10 with DIVESTITURE. Zero is
                    // labelled DIVESTITURE, and the signed value goes into the sum.
                    writeValue(getTaxStatementColumns().getAdditionDivestitureDetailQuantityName(), row, Math.abs(securityAdditionQuantity.doubleValue()), metaData);
                    copyValue(getTaxStatementColumns().getAdditionDivestitureDetailDateName(), row, source, securityAddition, getSecuritiesListColumns().getSecurityAdditionDateKey(), metaData);

                    if(securityAdditionQuantity.doubleValue() > 0)
                        writeValue(securityKeys.getAdditionDivestitureDetailReasonKey(), row, ADDITION, metaData);
                    else
                        writeValue(securityKeys.getAdditionDivestitureDetailReasonKey(), row, DIVESTITURE, metaData);

                    // keep track of sums
                    sumAddition = Numbers.add(sumAddition, securityAdditionQuantity);
                }
            }

        } catch (ContextException e) {
            // The failure is logged, and the start quantity below is still computed from the
            // partial sum.
            getLogger().error("Couldn't copy additional data for the security.", e);
        } catch (GroupException e) {
            getLogger().error("Couldn't copy additional data for the security.", e);
        }

        // The start-of-period quantity is the year-end quantity minus net additions, so 100 held
        // after +30 and -10 gives 80. A null or non-positive result, such as 10 held after +30, is
        // written as 0.0.
        Number startPeriodQuantity = Numbers.subtract(numberValue, sumAddition);
        if(startPeriodQuantity != null && startPeriodQuantity.doubleValue() > 0)
            writeValue("securityList_securityAdditionDivestitureDetailStartPeriodQuantity", target, startPeriodQuantity, metaData);
        else
            writeValue("securityList_securityAdditionDivestitureDetailStartPeriodQuantity", target, 0.0, metaData);
    }

    /**
     * Writes the rubric and the calculated rubric depending on whether withholding tax applies.
     *
     * @param hasWithHoldingTax - true if the security is subject to withholding tax, false otherwise.
     */
    private void writeHoldingTax(boolean hasWithHoldingTax, boolean isKEP, DataContext target, UpdateContext metaData) {

        // Only the first flag chooses the output. true writes withHoldingTax with the calculated
        // key "A", and false writes withoutHoldingTax with "B". isKEP does not change the values
        // written.
        if(hasWithHoldingTax) {
            writeValue(securityKeys.getRubricKey(), target, "withHoldingTax", metaData);
            writeValue(securityKeys.getCalculatedRubricFkKey(), target, "A", metaData);
        } else {
            writeValue(securityKeys.getRubricKey(), target, "withoutHoldingTax", metaData);
            writeValue(securityKeys.getCalculatedRubricFkKey(), target, "B", metaData);
        }
    }

    private boolean hasLumpSumTaxCredits() {

        // A null or FALSE global flag both give false.
        Boolean lumpSumTaxCredits = (Boolean) readField(DataScope.GLOBAL, "taxStatementSecuritiesWithLumpSumTaxCredits");

        return Boolean.TRUE.equals(lumpSumTaxCredits);
    }

    /**
     * Converts from the enumerated value supplied by the import to the representation required by the
     * statements page.
     */
    protected String mapValueBaseType(String valueBaseType) {
        // Returns null when the mapper yields no quotation type. FACE_VALUE gives "percent",
        // QUANTITY gives "chf", and any other known type gives "unknown".
        QuotationType quotationType = (QuotationType) securityMapper.getQuotationType(valueBaseType);
        if(quotationType != null) {
            if (QuotationType.FACE_VALUE.equals(quotationType))
                return "percent";
            else if (QuotationType.QUANTITY.equals(quotationType))
                return "chf";
            else
                return "unknown";
        } else {
            return null;
        }
    }

    /**
     * A resolving function for the securityType; it currently always returns null.
     *
     * @param securityType the security type code
     * @return null
     */
    protected String resolveSecurityType(String securityType) {
        if(SecuritiesCatalog.InstrumentKind.parse(securityType) != null) {

        }
        return null;
    }

    /**
     * Parses the code, maps it through findSecurityType and lowercases the resulting type's
     * toString. An unparseable or unmapped code gives null.
     */
    protected String getSecurityTypeName(String securityType) {
        SecuritiesCatalog.InstrumentKind type = SecuritiesCatalog.InstrumentKind.parse(securityType);
        if(type != null) {
            SecurityType mappingResult = findSecurityType(type);
            if (mappingResult != null) {
                return mappingResult.toString().toLowerCase();
            }
        }
        return null;
    }

    /**
     * Goes from the category code to its default InstrumentKind, then to a SecurityCategory, and
     * returns that category's code as a string. It returns null when any step finds nothing.
     */
    protected String getSecurityCategoryName(String securityCategory) {
        SecurityCodes.CategoryCode type = SecurityCodes.CategoryCode.parse(securityCategory);
        if(type != null) {
            SecurityCategory mappingResult = findSecurityCategory(type);
            if (mappingResult != null) {
                return mappingResult.getCode().toString();
            }
        }
        return null;
    }

    /**
     * This is the category fallback in copySecurityDetails. It maps category to default
     * InstrumentKind to instrument type, and lowercases the result like getSecurityTypeName, so
     * both kind paths produce names in the same form.
     */
    protected String getSecurityKindName(String securityCategory) {
        SecurityCodes.CategoryCode type = SecurityCodes.CategoryCode.parse(securityCategory);
        if(type != null) {
            SecurityType mappingResult = findSecurityTypeForCategory(type);
            if (mappingResult != null) {
                return mappingResult.toString().toLowerCase();
            }
        }
        return null;
    }

    /**
     * Looks up the security type for the given type code.
     *
     */
    private SecurityType findSecurityType(SecuritiesCatalog.InstrumentKind type) {
        if(type == null) return null;
        else {
            return securityMapper.getInstrumentType(type);
        }
    }

    /**
     * Looks up the security category for the default type code of the given category code.
     *
     */
    private SecurityCategory findSecurityCategory(SecurityCodes.CategoryCode category) {
        if(category == null) return null;
        else {
            // toSecurityType returns null for unlisted categories, so the mapper may be called
            // with null here.
            SecuritiesCatalog.InstrumentKind type = toSecurityType(category);
            return securityMapper.getSecurityCategory(type);
        }
    }

    /**
     * Looks up the security type for the default type code of the given category code.
     *
     */
    private SecurityType findSecurityTypeForCategory(SecurityCodes.CategoryCode category) {
        if(category == null) return null;
        else {
            // As in findSecurityCategory, an unlisted category reaches the mapper as null.
            SecuritiesCatalog.InstrumentKind type = toSecurityType(category);
            return securityMapper.getInstrumentType(type);
        }
    }

    /**
     * Maps a category code to its default type code.
     */
    private SecuritiesCatalog.InstrumentKind toSecurityType(SecurityCodes.CategoryCode category) {
        // Covers eight category codes, each with one fixed default kind. Any other code falls
        // through to null.
        if(category == null) return null;
        else {
            if(SecurityCodes.CategoryCode.BOND.equals(category))
                return SecuritiesCatalog.InstrumentKind.BOND_BOND;
            else if(SecurityCodes.CategoryCode.COINBULL.equals(category))
                return SecuritiesCatalog.InstrumentKind.COINBULL_COINGOLD;
            else if(SecurityCodes.CategoryCode.CURRNOTE.equals(category))
                return SecuritiesCatalog.InstrumentKind.CURRNOTE_CURRENCY;
            else if(SecurityCodes.CategoryCode.DEVT.equals(category))
                return SecuritiesCatalog.InstrumentKind.DEVT_COMBINEDPRODUCT;
            else if(SecurityCodes.CategoryCode.FUND.equals(category))
                return SecuritiesCatalog.InstrumentKind.FUND_ACCUMULATION;
            else if(SecurityCodes.CategoryCode.SHARE.equals(category))
                return SecuritiesCatalog.InstrumentKind.SHARE_BEARERCERT;
            else if(SecurityCodes.CategoryCode.LIBOSWAP.equals(category))
                return SecuritiesCatalog.InstrumentKind.LIBOSWAP_LIBOR;
            else if(SecurityCodes.CategoryCode.OPTION.equals(category))
                return SecuritiesCatalog.InstrumentKind.OPTION_CALL;
        }
        return null;
    }

    /**
     * Stores the tax statement file path in the root context.
     */
    public void setTaxStatementFilePath(String filePath) {
        // Writes through this class's putSafely override with no update context, tagging the value
        // with the USER change source.
        this.putSafely("taxStatementFilePath", getRootContext(), filePath, null, ValueNode.ChangeSource.USER);
    }

    @Override
    public void putSafely(String domainID, DataContext idxCtx, Object value, UpdateContext metadata, ValueNode.ChangeSource caller) {
        try {
            super.putSafely(domainID, idxCtx, value, metadata, caller);
        }
        catch(Exception e) {
            System.out.println("Uuups...");
        }
    }

}
