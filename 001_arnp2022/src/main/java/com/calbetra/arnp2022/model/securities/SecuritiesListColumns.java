/*
 * Declares extra field-key getters on top of ISecuritiesListModel. AbstractSecuritiesListBase
 * implements it without defining any of them, so SecuritiesList supplies each, always as a fixed
 * non-null string starting with securityList_.
 */
package com.calbetra.arnp2022.model.securities;

import com.calbetra.securities.model.ISecuritiesListModel;

public interface SecuritiesListColumns extends ISecuritiesListModel {
  /**
   * Each getter takes no argument, so the key it returns cannot depend on the row being processed.
   */
  String getDepositNumberKey();
  String getUidKey();
  String getCalculatedRubricFkKey();
  String getRevenueValueWithHoldingTaxKey();
  String getKindGroupFromDbKey();
  String getKindTypeFromDbKey();
  String getQuotationTypeFromDbKey();
  String getRubricKey();
  String getTaxValueEndOfYearRubricAKey();
  String getTaxValueEndOfYearRubricBKey();
  String getGrossRevenueRubricAKey();
  String getGrossRevenueRubricBKey();
  String getRedemptionFromSearchKey();
  String getAdditionDivestitureTotalPanelKey();
  String getAdditionDivestitureStartQuantityKey();
  String getAdditionDivestitureEndQuantityKey();
  String getRevenueIdKey();
  String getRevenueNumberCalculatedKey();
  String getRevenueBruttoFwKey();
  String getRevenueCurrencyKey();
  String getRevenueCouponKey();
  String getRevenueNotesKey();
  String getRevenueIsUndefinedKey();
  String getRevenueIsCapitalGainKey();
  String getRevenueIsKepKey();
  String getRevenueIsWithHoldingTaxKey();
  String getDefaultKindInternalKey();
  String getFaceValueQuantityTypeKey();
  String getGrossRevenueCalculatedKey();
  String getIsIupWithoutWithholdingTaxKey();
  String getIupAmountWithoutWithholdingTaxKey();
}
