/*
 * Maps each tax-statement field to the name of the model node that holds it, for a
 * TaxStatementAdapter; a getter returns either that node name or null. Statement totals, the
 * institution name and the private liability details use fixed string names. Bank-account and
 * security columns are delegated to one SecuritiesList held in a field, so account getters and
 * security getters often resolve to the same securities keys. The getters keep no other state,
 * change nothing and can be called in any order.
 */
package com.calbetra.arnp2022.model.adapters;

import com.calbetra.arnp2022.model.securities.SecuritiesList;
import com.calbetra.taxstatement.model.TaxStatementAdapter;

public class TaxStatementColumns implements TaxStatementAdapter {

	/**
	 * The only source of securities-table keys here; every delegating getter reads from this one
	 * instance, which is created together with the adapter.
	 */
	private SecuritiesList securities = new SecuritiesList();
	/**
	 * The name of the document unique id.
	 * @return The document unique id key.
	 */
	@Override
	public String getDocumentIdName() {
		// A fixed name, not drawn from the securities list, like the statement totals and
		// institution name further down.
		return "taxStatementId";
	}

	/**
	 * Returns null here as it has no TaxStatementItem-ID node at all.
	 */
	public String getItemIdName() {
		// does not have item-ID set
		return null;
	}

	/**
	 * Returns null here as it has no Transaction-ID node at all.
	 */
	public String getTransactionIdName() {
		// does not have transaction-ID set
		return null;
	}

	/**
	 * No node name is given for creation date, tax period or period bounds; each of these getters
	 * returns null.
	 */
	public String getCreationDateName() {
		return null;
	}

	public String getTaxPeriodName() {
		return null;
	}

	public String getPeriodFromName() {
		return null;
	}

	public String getPeriodToName() {
		return null;
	}

	/**
	 * The name of the total tax value on the tax statement.
	 * @return The total tax value on the tax statement.
	 */
	public String getTotalTaxValueName() {
		return "taxStatementTotalTaxValue";
	}

	/**
	 * The name of the total gross revenue A on the tax statement.
	 * @return The total gross revenue A on the tax statement.
	 */
	public String getTotalGrossRevenueAName() {
		return "taxStatementTotalGrossRevenueA";
	}

	/**
	 * Only the gross revenue totals A and B have names; their canton variants return null.
	 */
	public String getTotalGrossRevenueACantonName() {
		return null;
	}

	/**
	 * The name of the total gross revenue B on the tax statement.
	 * @return The total gross revenue B on the tax statement.
	 */
	public String getTotalGrossRevenueBName() {
		return "taxStatementTotalGrossRevenueB";
	}

	public String getTotalGrossRevenueBCantonName() {
		return null;
	}

	/**
	 * The name of the total withholding tax claim on the tax statement.
	 * @return The total withholding tax claim on the tax statement.
	 */
	public String getTotalWithHoldingTaxClaimName() {
		// Withholding tax claim is the last fixed statement total; country, canton and institution
		// UID that follow return null.
		return "taxStatementTotalWithHoldingTaxClaim";
	}

	public String getCountryName() {
		return null;
	}

	public String getCantonName() {
		return null;
	}

	public String getInstitutionUidName() {
		return null;
	}

	@Override
	public String getInstitutionName() {
		// The institution name is the one fixed client-side name; every client field below returns
		// null.
		return "taxStatementInstitutionName";
	}

	public String getClientNumberName() {
		return null;
	}

	public String getClientTinName() {
		return null;
	}

	public String getClientSalutationName() {
		return null;
	}

	public String getClientFirstNameName() {
		return null;
	}

	public String getClientLastNameName() {
		return null;
	}

	public String getAccompanyingLetterName() {
		return null;
	}

	public String getListOfBankAccountsName() {
		// The bank-account list is given the same securities-list key as getListOfSecuritiesName,
		// so both lists resolve to one node.
		return securities.getListOfSecurities();
	}

	@Override
	public String getBankAccountNumberName() {
		// The account number is read from the securities account number key.
		return securities.getAccountNumberKey();
	}

	public String getBankAccountIbanName() {
		return null;
	}

	@Override
	public String getBankAccountDescriptionName() {
		// The account description shares the entered-description key with
		// getSecurityDescriptionName and getSecurityFormName.
		return securities.getEnteredDescriptionKey();
	}

	public String getBankAccountCountryName() {
		return null;
	}

	@Override
	public String getBankAccountCurrencyName() {
		// Three getters share the original-currency key: account currency, security currency and
		// security tax value balance currency.
		return securities.getOriginalCurrencyKey();
	}

	@Override
	public String getBankAccountOpeningDateName() {
		// Opening and closing dates reuse the issue and redemption keys, which the security issue
		// and redemption date getters also return.
		return securities.getIssueKey();
	}

	@Override
	public String getBankAccountClosingDateName() {
		return securities.getRedemptionKey();
	}

	@Override
	public String getBankAccountTaxValueName() {
		// The account tax value and getSecurityTaxValueAmountName both resolve to the end-of-year
		// tax value key.
		return securities.getTaxValueEndOfYearKey();
	}

	@Override
	public String getBankAccountGrossRevenueAName() {
		// The account gross revenues A and B come from the securities gross revenue keys; the
		// account withholding tax claim has no node.
		return securities.getGrossRevenueAKey();
	}

	@Override
	public String getBankAccountGrossRevenueBName() {
		return securities.getGrossRevenueBKey();
	}

	public String getOtherCreditsName() {
		// Other credits are mapped to the securities kind key.
		return securities.getKindKey();
	}

	public String getSecurityBalanceName() {
		// Security balance and getSecurityTaxValueQuantityName both resolve to the face-value
		// quantity key.
		return securities.getFaceValueQuantityKey();
	}

	public String getSecurityIsFlaggedName() {
		// A fixed name in the middle of the delegated securities columns, not read from the
		// securities list.
		return "securityList_eSteuerauszugFlag";
	}

	public String getBankAccountWithHoldingTaxClaimName() {
		// From here to getBankAccountPaymentWithHoldingTaxClaimName, every account detail and
		// payment field returns null.
		return null;
	}

	public String getBankAccountOptionalName() {
		return null;
	}

	public String getBankAccountTaxValueReferenceDateName() {
		return null;
	}

	public String getBankAccountBalanceCurrencyName() {
		return null;
	}

	public String getBankAccountBalanceName() {
		return null;
	}

	public String getBankAccountExchangeRateName() {
		return null;
	}

	public String getBankAccountValueName() {
		return null;
	}

	public String getBankAccountPaymentName() {
		return null;
	}

	public String getBankAccountPaymentDateName() {
		return null;
	}

	public String getBankAccountPaymentCurrencyName() {
		return null;
	}

	public String getBankAccountPaymentAmountName() {
		return null;
	}

	public String getBankAccountPaymentExchangeRateName() {
		return null;
	}

	public String getBankAccountPaymentGrossRevenueAName() {
		return null;
	}

	public String getBankAccountPaymentGrossRevenueBName() {
		return null;
	}

	public String getBankAccountPaymentWithHoldingTaxClaimName() {
		return null;
	}

	public String getListOfLiabilitiesName() {
		// No name for a liabilities list. The private liability detail below names only its node,
		// identification, liability and liability interest; its other fields return null.
		return null;
	}

	@Override
	public String getPrivateLiabilitiesDetailName() {
		// A fixed detail node name, shared by the detail getters through the same prefix string.
		return "privateLiabilitiesDetail";
	}

	public String getPrivateLiabilitiesDetailIbanName() {
		return null;
	}

	public String getPrivateLiabilitiesDetailAccountNumberName() {
		return null;
	}

	@Override
	public String getPrivateLiabilitiesDetailIdentificationName() {
		return "privateLiabilitiesDetailIdentification";
	}

	public String getPrivateLiabilitiesDetailCountryName() {
		return null;
	}

	public String getPrivateLiabilitiesDetailCurrencyName() {
		return null;
	}

	public String getPrivateLiabilitiesDetailOpeningDateName() {
		return null;
	}

	public String getPrivateLiabilitiesDetailClosingDateName() {
		return null;
	}

	@Override
	public String getPrivateLiabilitiesDetailESteuerauszugLiabilityName() {
		// The liability amount and its interest are the only liability values with names; the
		// liability balance and payment fields after them return null.
		return "privateLiabilitiesDetailESteuerauszugLiability";
	}

	@Override
	public String getPrivateLiabilitiesDetailESteuerauszugLiabilityInterestName() {
		return "privateLiabilitiesDetailESteuerauszugLiabilityInterest";
	}

	public String getLiabilityReferenceDateName() {
		return null;
	}

	public String getLiabilityBalanceCurrencyName() {
		return null;
	}

	public String getLiabilityBalanceName() {
		return null;
	}

	public String getLiabilityExchangeRateName() {
		return null;
	}

	public String getLiabilityPaymentName() {
		return null;
	}

	public String getLiabilityPaymentDateName() {
		return null;
	}

	public String getLiabilityPaymentCurrencyName() {
		return null;
	}

	public String getLiabilityPaymentAmountName() {
		return null;
	}

	public String getLiabilityPaymentExchangeRateName() {
		return null;
	}

	public String getLiabilityPaymentValueName() {
		return null;
	}

	/**
	 * No expense fields: each getter from here through getTotalExpensesDeductibleCantonName
	 * returns null, as do the depot name and number.
	 */
	public String getListOfExpensesName() {
		return null;
	}

	public String getExpenseName() {
		return null;
	}

	public String getExpenseDescriptionName() {
		return null;
	}

	public String getExpenseTypeName() {
		return null;
	}

	public String getExpenseReferenceDateName() {
		return null;
	}

	public String getExpenseCurrencyName() {
		return null;
	}

	public String getExpenseAmountName() {
		return null;
	}

	public String getExpenseExchangeRateName() {
		return null;
	}

	public String getExpenseValueName() {
		return null;
	}

	public String getExpenseDeductibleName() {
		return null;
	}

	public String getExpenseDeductibleCantonName() {
		return null;
	}

	public String getTotalExpensesName() {
		return null;
	}

	public String getTotalExpensesDeductibleName() {
		return null;
	}

	public String getTotalExpensesDeductibleCantonName() {
		return null;
	}

	public String getDepotName() {
		return null;
	}

	public String getDepotNumberName() {
		return null;
	}

	@Override
	public String getListOfSecuritiesName() {
		// Same key as getListOfBankAccountsName, so the securities list and the bank-account list
		// resolve to one node.
		return securities.getListOfSecurities();
	}

	public String getSecurityPositionIdName() {
		return null;
	}

	public String getSecurityValorNumberName() {
		return null;
	}

	@Override
	public String getSecurityIsinName() {
		// ISIN and title are delegated, while position ID, valor number, country and category
		// return null.
		return securities.getIsinKey();
	}

	public String getSecurityCountryName() {
		return null;
	}

	public String getSecurityTitleName() {
		return securities.getSecurityTitleKey();
	}

	public String getSecurityCategoryName() {
		return null;
	}

	@Override
	public String getSecurityCurrencyName() {
		return securities.getOriginalCurrencyKey();
	}

	@Override
	public String getSecurityTypeName() {
		// Type and quotation type both come from the securities list; the quotation type uses the
		// key whose value is taken from the database.
		return securities.getSecurityTypeKey();
	}

	@Override
	public String getSecurityQuotationTypeName() {
		return securities.getQuotationTypeFromDbKey();
	}

	@Override
	public String getSecurityNominalValueName() {
		// Overridden, but nominal value has no node and returns null.
		return null;
	}

	@Override
	public String getSecuritySearchKindName() {
		// The search kind is read from the internal search-kind key.
		return securities.getInternalSecuritySearchKindKey();
	}

	@Override
	public String getSecurityDescriptionName() {
		return securities.getEnteredDescriptionKey();
	}

	@Override
	public String getSecurityIssueDateName() {
		return securities.getIssueKey();
	}

	@Override
	public String getSecurityRedemptionDateName() {
		return securities.getRedemptionKey();
	}

	public String getSecurityRedemptionDateEarlyName() {
		return null;
	}

	public String getSecurityIssuePriceName() {
		return null;
	}

	public String getSecurityRedemptionPriceName() {
		return null;
	}

	public String getSecurityRedemptionPriceEarlyName() {
		return null;
	}

	public String getSecurityInterestRateName() {
		return null;
	}

	public String getSecurityVariableInterestName() {
		return null;
	}

	public String getSecurityIupName() {
		// IUP flag and bond floor are delegated, while the issue and redemption prices and
		// interest fields before them return null.
		return securities.getIsIupKey();
	}

	public String getSecurityBondFloorName() {
		return securities.getBondFloorKey();
	}

	public String getSecurityTaxValueName() {
		return null;
	}

	public String getSecurityTaxValueReferenceDateName() {
		return null;
	}

	public String getSecurityTaxValueQuotationTypeName() {
		// The tax value quotation type is delegated, while the tax value itself and its reference
		// date above return null.
		return securities.getTaxValueQuotationTypeKey();
	}

	@Override
	public String getSecurityTaxValueQuantityName() {
		return securities.getFaceValueQuantityKey();
	}

	public String getSecurityTaxValueBalanceCurrencyName() {
		return securities.getOriginalCurrencyKey();
	}

	@Override
	public String getSecurityTaxValueUnitPriceName() {
		// The unit price is read from the tax value base key, and the exchange rate and amount
		// follow from their own securities keys.
		return securities.getTaxValueBaseKey();
	}

	public String getSecurityTaxValueBalanceName() {
		return null;
	}

	@Override
	public String getSecurityTaxValueExchangeRateName() {
		return securities.getExchangeRateKey();
	}

	@Override
	public String getSecurityTaxValueAmountName() {
		return securities.getTaxValueEndOfYearKey();
	}

	public String getSecurityTaxValueBlockedName() {
		return null;
	}

	public String getSecurityTaxValueBlockingToName() {
		return null;
	}

	public String getSecurityTaxValueMarketValueName() {
		// The market value is delegated, while the blocked and blocking-to fields around it return
		// null.
		return securities.getMarketValueKey();
	}

	@Override
	public String getSecurityDbEntryName() {
		// The database-entry flag and the rubric are both delegated.
		return securities.getIsDbEntryKey();
	}

	public String getSecurityRubricName() {
		return securities.getRubricKey();
	}

	public String getSecurityLiabilityFlagName() {
		return null;
	}

	public String getSecurityFormName() {
		// The form uses the entered-description key, the same node as the security and account
		// descriptions.
		return securities.getEnteredDescriptionKey();
	}

	public String getSecurityDateName() {
		return null;
	}

	public String getSecurityRevenueName() {
		// The revenue uses the gross revenue key, unlike the payment fields below, which use
		// revenue-detail keys.
		return securities.getGrossRevenueKey();
	}

	@Override
	public String getSecurityPaymentName() {
		// The payment node and its due date, ex-date, number, payment type and amount per unit all
		// come from the revenue-detail keys.
		return securities.getRevenueDetailKey();
	}

	@Override
	public String getSecurityPaymentDateName() {
		return securities.getRevenueDetailDueDateKey();
	}

	@Override
	public String getSecurityPaymentExDateName() {
		return securities.getRevenueDetailExDateKey();
	}

	public String getSecurityPaymentQuotationTypeName() {
		return null;
	}

	@Override
	public String getSecurityPaymentQuantityName() {
		return null;
	}

	@Override
	public String getSecurityPaymentNumberName() {
		return securities.getRevenueDetailNumberKey();
	}

	public String getSecurityPaymentTypeName() {
		return securities.getRevenueDetailPaymentTypeKey();
	}

	public String getSecurityPaymentCurrencyName() {
		// The payment currency comes from the revenue currency key, not a revenue-detail key.
		return securities.getRevenueCurrencyKey();
	}

	@Override
	public String getSecurityPaymentAmountPerUnitName() {
		return securities.getRevenueDetailAmountPerUnitKey();
	}

	public String getSecurityPaymentAmountName() {
		// From here, payment amount, exchange rate, gross revenues, withholding tax claim and
		// every further payment attribute return null.
		return null;
	}

	@Override
	public String getSecurityPaymentExchangeRateName() {
		return null;
	}

	@Override
	public String getSecurityPaymentGrossRevenueAName() {
		return null;
	}

	public String getSecurityPaymentGrossRevenueBName() {
		return null;
	}

	@Override
	public String getSecurityPaymentWithHoldingTaxClaimName() {
		return null;
	}

	public String getSecurityPaymentLumpSumTaxCreditName() {
		return null;
	}

	public String getSecurityPaymentAdditionalWithHoldingTaxUsaName() {
		return null;
	}

	public String getSecurityPaymentNonRecoverableTaxName() {
		return null;
	}

	public String getSecurityPaymentSignName() {
		return null;
	}

	public String getSecurityPaymentAbsoluteName() {
		return null;
	}

	public String getSecurityPaymentKindName() {
		return null;
	}

	@Override
	public String getSecurityPaymentConditionalName() {
		return null;
	}

	@Override
	public String getSecurityPaymentBlockedName() {
		return null;
	}

	public String getSecurityPaymentBlockingToName() {
		return null;
	}

	public String getSecurityPaymentVariantName() {
		return null;
	}

	public String getSecurityPaymentDescriptionName() {
		return null;
	}

	public String getSecurityPaymentReferenceDateName() {
		return null;
	}

	public String getSecurityPaymentPercentageName() {
		return null;
	}

	public String getSecurityPaymentIncomeTypeName() {
		return null;
	}

	public String getSecurityPaymentTaxableName() {
		return null;
	}

	public String getSecurityPaymentCapitalGainName() {
		return null;
	}

	@Override
	public String getSecurityStockName() {
		// Only the stock node itself is named; each stock sub-field from reference date through
		// comment returns null.
		return securities.getStockKey();
	}

	public String getSecurityStockReferenceDateName() {
		return null;
	}

	public String getSecurityStockMutationName() {
		return null;
	}

	public String getSecurityStockQuotationTypeName() {
		return null;
	}

	public String getSecurityStockQuantityName() {
		return null;
	}

	public String getSecurityStockBalanceCurrencyName() {
		return null;
	}

	public String getSecurityStockUnitPriceName() {
		return null;
	}

	public String getSecurityStockBalanceName() {
		return null;
	}

	public String getSecurityStockReductionCostName() {
		return null;
	}

	public String getSecurityStockExchangeRateName() {
		return null;
	}

	public String getSecurityStockValueName() {
		return null;
	}

	public String getSecurityStockBlockedName() {
		return null;
	}

	public String getSecurityStockBlockingToName() {
		return null;
	}

	public String getSecurityStockDescriptionName() {
		return null;
	}

	public String getSecurityStockOpeningName() {
		return null;
	}

	public String getSecurityStockClosingName() {
		return null;
	}

	public String getSecurityStockDateName() {
		return null;
	}

	public String getSecurityStockOrderName() {
		return null;
	}

	public String getSecurityStockTypeName() {
		return null;
	}

	public String getSecurityStockSignName() {
		return null;
	}

	public String getSecurityStockAbsoluteName() {
		return null;
	}

	public String getSecurityStockCommentName() {
		return null;
	}

	@Override
	public String getAdditionDivestitureDetailName() {
		// Addition and divestiture details name only the detail node, its date and its quantity;
		// every other detail field returns null.
		return securities.getAdditionDivestitureDetailKey();
	}

	@Override
	public String getAdditionDivestitureDetailDateName() {
		return securities.getAdditionDivestitureDetailDateKey();
	}

	public String getAdditionDivestitureDetailTypeName() {
		return null;
	}

	public String getAdditionDivestitureDetailDescriptionName() {
		return null;
	}

	public String getAdditionDivestitureDetailCurrencyName() {
		return null;
	}

	@Override
	public String getAdditionDivestitureDetailQuantityName() {
		// The quantity is delegated to the securities list, while unit price, amount, exchange
		// rate and value after it return null.
		return securities.getAdditionDivestitureDetailQuantityKey();
	}

	public String getAdditionDivestitureDetailUnitPriceName() {
		return null;
	}

	public String getAdditionDivestitureDetailAmountName() {
		return null;
	}

	public String getAdditionDivestitureDetailExchangeRateName() {
		return null;
	}

	public String getAdditionDivestitureDetailValueName() {
		return null;
	}

	public String getAdditionDivestitureDetailSignName() {
		return null;
	}

	public String getAdditionDivestitureDetailAbsoluteName() {
		return null;
	}

	public String getAdditionDivestitureDetailBlockedName() {
		return null;
	}

	public String getAdditionDivestitureDetailBlockingToName() {
		return null;
	}

	public String getAdditionDivestitureDetailCommentName() {
		return null;
	}

	public String getAdditionDivestitureDetailOrderName() {
		// The ordering field, like the remaining detail fields, has no node name.
		return null;
	}

}
