/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/**
 * Node ids of one side of the securities wizard: the list table (listOfSecurities rows) or the working
 * area (securityDetail_*). Every getter returns a node id, null = the side has no such node (copies
 * and resets skip null ids). The list and the working-area classes name the same slot differently
 * (e.g. getRevenueDetailNumberKey / getRevenueNumberKey); the short name defaults to the long one.
 */
public interface ISecuritiesListModel {
    /** Result of a securities lookup for a row. */
    enum SearchResultType { }

    /** Node holding the JSON row context of the list row being edited. */
    default String getRowContextName() { return "RowContext"; }

    /** Maps a stored withholding-tax value to its mode; null if unknown. */
    default IWithholdingTaxMode toWithholdingTaxMode(Object value) { return null; }

    default String getSecuritiesNumberKey() { return null; }
    default String getFaceValueQuantityKey() { return null; }
    default String getKindKey() { return null; }
    default String getCodeKey() { return null; }
    default String getIssueKey() { return null; }
    default String getRedemptionKey() { return null; }
    default String getOriginalCurrencyKey() { return null; }
    default String getNominalAmountKey() { return null; }
    default String getTaxValueBaseKey() { return null; }
    default String getAccountNumberKey() { return null; }
    default String getAdditionalDetailsKey() { return null; }
    default String getIsIupKey() { return null; }
    default String getIsOnlineDbEntryKey() { return null; }

    /**
     * The single values every securities model names, copied between a list row and the working area by
     * {@code TableToWorkingAreaAction} / {@code WorkingAreaToTableAction} before their hooks (same order on
     * both sides; null ids are skipped).
     */
    default String[] getCommonKeys() {
        return new String[] { getSecuritiesNumberKey(), getFaceValueQuantityKey(), getEnteredDescriptionKey(), getKindKey(),
            getCodeKey(), getIssueKey(), getRedemptionKey(), getOriginalCurrencyKey(), getNominalAmountKey(),
            getTaxValueBaseKey(), getAccountNumberKey(), getAdditionalDetailsKey(), getCurrencyKey(), getIsIupKey(),
            getIsOnlineDbEntryKey() };
    }

    default String getNameKey() { return null; }
    default String getSecurityIdKey() { return null; }
    default String getValorKey() { return null; }
    default String getIsinKey() { return null; }
    default String getQuantityKey() { return null; }
    default String getCountryKey() { return null; }
    default String getCurrencyKey() { return null; }
    default String getSecurityTypeKey() { return null; }
    default String getSecurityCategoryKey() { return null; }
    default String getInterestRateKey() { return null; }
    default String getMaturityDateKey() { return null; }
    default String getGrossRevenueKey() { return null; }
    default String getTaxValueDetailKey() { return null; }
    default String getTaxValueBaseTypeDetailKey() { return null; }
    default String getTaxValueBaseTypeKey() { return null; }
    default String getShortDescriptionInternalKey() { return null; }
    default String getEnteredDescriptionKey() { return null; }
    default String getListOfSecurities() { return null; }
    default String getRevenueDetailKey() { return null; }
    default String getRevenueDetailIsDbEntryKey() { return null; }
    default String getRevenueDetailExchangeRateKey() { return null; }
    default String getRevenueDetailExDateKey() { return null; }
    default String getRevenueDetailDueDateKey() { return null; }
    default String getRevenueDetailNumberKey() { return null; }
    default String getRevenueBaseOriginalCurrencyKey() { return null; }
    default String getRevenueDetailWithHoldingTaxKey() { return null; }
    default String getRevenueDetailPaymentTypeKey() { return null; }
    default String getRevenueDetailSignTypeKey() { return null; }
    default String getRevenueDetailStockDividendKey() { return null; }
    default String getRevenueDateKey() { return getRevenueExDateKey(); }
    default String getRevenueTypeKey() { return getRevenuePaymentTypeKey(); }
    default String getRevenueAmountKey() { return getRevenueBaseOriginalCurrencyKey(); }
    default String getRevenueAmountChfKey() { return null; }
    default String getRevenueQuantityKey() { return null; }
    default String getRevenueRubricKey() { return null; }
    default String getRevenuePaymentDateKey() { return getRevenueDueDateKey(); }
    default String getRevenueSourceKey() { return null; }
    default String getAdditionDivestitureDetailKey() { return null; }
    default String getAdditionDivestitureDetailDateKey() { return null; }
    default String getAdditionDivestitureDetailQuantityKey() { return null; }
    default String getAdditionDivestitureDetailReasonKey() { return null; }
    default String getMiscKeyBN() { return null; }
    default String getMiscKeyCG() { return null; }
    default String getMiscKeyCH() { return null; }
    default String getMiscKeyCI() { return null; }
    default String getMiscKeyCJ() { return null; }
    default String getMiscKeyCK() { return null; }
    default String getMiscKeyCL() { return null; }
    default String getMiscKeyCM() { return null; }
    default String getMiscKeyCN() { return null; }
    default String getMiscKeyCO() { return null; }
    default String getMiscKeyCP() { return null; }
    default String slot101() { return null; }
    default String slot122() { return null; }
    default String slot123() { return null; }
    default String slot124() { return null; }
    default String slot125() { return null; }
    default String slot126() { return null; }
    default String slot127() { return null; }
    default String slot128() { return null; }
    default String slot129() { return null; }
    default String slot130() { return null; }
    default String slot131() { return null; }
    default String slot150() { return null; }
    default String slot151() { return null; }
    default String slot152() { return null; }
    default String slot153() { return null; }
    default String slot154() { return null; }

    default String getTaxValueKey() { return getTaxValueDetailKey(); }
    default String getRevenueTableKey() { return getRevenueDetailKey(); }
    default String getRevenueExchangeRateKey() { return getRevenueDetailExchangeRateKey(); }
    default String getRevenueExDateKey() { return getRevenueDetailExDateKey(); }
    default String getRevenueDueDateKey() { return getRevenueDetailDueDateKey(); }
    default String getRevenueNumberKey() { return getRevenueDetailNumberKey(); }
    default String getRevenueWithHoldingTaxKey() { return getRevenueDetailWithHoldingTaxKey(); }
    default String getRevenuePaymentTypeKey() { return getRevenueDetailPaymentTypeKey(); }
    default String getRevenueSignTypeKey() { return getRevenueDetailSignTypeKey(); }
    default String getRevenueStockDividendKey() { return getRevenueDetailStockDividendKey(); }
    default String getAdditionDivestitureTableKey() { return getAdditionDivestitureDetailKey(); }
    default String getAdditionDivestitureDateKey() { return getAdditionDivestitureDetailDateKey(); }
    default String getAdditionDivestitureQuantityKey() { return getAdditionDivestitureDetailQuantityKey(); }
    default String getAdditionDivestitureReasonKey() { return getAdditionDivestitureDetailReasonKey(); }
    default String getAdditionDivestitureTypeKey() { return getAdditionDivestitureReasonKey(); }
}
