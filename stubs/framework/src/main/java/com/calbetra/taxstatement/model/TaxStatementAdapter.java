/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxstatement.model;

/**
 * Node names of the model an imported e-tax statement (eCH-0196) is written into; null = the model
 * has no node for that field. Tables: getPrivateLiabilitiesDetailName, getListOfSecuritiesName
 * (securities; bank accounts go to getListOfBankAccountsName, by default the same list), with the
 * sub-tables getSecurityPaymentName and getAdditionDivestitureDetailName.
 */
public interface TaxStatementAdapter {
    String getDocumentIdName();
    String getInstitutionName();
    String getBankAccountNumberName();
    String getBankAccountDescriptionName();
    String getBankAccountCurrencyName();
    String getBankAccountOpeningDateName();
    String getBankAccountClosingDateName();
    String getBankAccountTaxValueName();
    String getBankAccountGrossRevenueAName();
    String getBankAccountGrossRevenueBName();
    String getPrivateLiabilitiesDetailName();
    String getPrivateLiabilitiesDetailIdentificationName();
    String getPrivateLiabilitiesDetailESteuerauszugLiabilityName();
    String getPrivateLiabilitiesDetailESteuerauszugLiabilityInterestName();
    String getListOfSecuritiesName();
    String getSecurityIsinName();
    String getSecurityCurrencyName();
    String getSecurityTypeName();
    String getSecurityQuotationTypeName();
    String getSecurityNominalValueName();
    String getSecuritySearchKindName();
    String getSecurityDescriptionName();
    String getSecurityIssueDateName();
    String getSecurityRedemptionDateName();
    String getSecurityTaxValueQuantityName();
    String getSecurityTaxValueUnitPriceName();
    String getSecurityTaxValueExchangeRateName();
    String getSecurityTaxValueAmountName();
    String getSecurityDbEntryName();
    String getSecurityPaymentName();
    String getSecurityPaymentDateName();
    String getSecurityPaymentExDateName();
    String getSecurityPaymentQuantityName();
    String getSecurityPaymentNumberName();
    String getSecurityPaymentAmountPerUnitName();
    String getSecurityPaymentExchangeRateName();
    String getSecurityPaymentGrossRevenueAName();
    String getSecurityPaymentWithHoldingTaxClaimName();
    String getSecurityPaymentConditionalName();
    String getSecurityPaymentBlockedName();
    String getSecurityStockName();
    String getAdditionDivestitureDetailName();
    String getAdditionDivestitureDetailDateName();
    String getAdditionDivestitureDetailQuantityName();

    default String getOtherCreditsName() { return null; }
    default String getSecurityBalanceName() { return null; }
    default String getSecurityDateName() { return null; }
    default String getSecurityFormName() { return null; }
    default String getSecurityIsFlaggedName() { return null; }
    default String getSecurityLiabilityFlagName() { return null; }
    default String getSecurityPaymentAmountName() { return null; }
    default String getSecurityPaymentCurrencyName() { return null; }
    default String getSecurityPaymentTypeName() { return null; }
    default String getSecurityRevenueName() { return null; }
    default String getSecurityRubricName() { return null; }
    default String getSecurityTaxValueMarketValueName() { return null; }
    default String getTotalTaxValueName() { return null; }
    default String getTotalGrossRevenueAName() { return null; }
    default String getTotalGrossRevenueBName() { return null; }
    default String getTotalWithHoldingTaxClaimName() { return null; }
    default String getListOfBankAccountsName() { return getListOfSecuritiesName(); }
}
