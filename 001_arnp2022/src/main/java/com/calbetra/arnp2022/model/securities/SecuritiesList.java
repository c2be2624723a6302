/*
 * Completes the securities-list model: most getters return either a fixed field key, nearly all
 * prefixed "securityList_", or null, false or zero. Each key is a literal written inside its own
 * getter, so pairs that return the same text, such as the two securities-number keys or the two
 * kind keys, do not change together when one is edited. Every boolean method returns false
 * whatever argument it gets, and every row-context parameter goes unread. The database accessor
 * returns null and getSecuritiesDbInterface only forwards to it, so no database is reached unless
 * a subclass overrides getSecuritiesDb. Conversion tables and defaults come from
 * AbstractSecuritiesListBase.
 */
package com.calbetra.arnp2022.model.securities;

import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.securities.model.ISecuritiesListModel;
import com.calbetra.securities.model.ModelDescriptor;
import com.calbetra.securities.model.ModelSettings;
import com.calbetra.securities.pasta.PastaDefinition;

public class SecuritiesList extends AbstractSecuritiesListBase {

    /**
     * Holds the same text that getIsDbEntryKey returns; that getter returns its own literal rather
     * than this constant, so editing one leaves the other as it was.
     */
    private static final String DB_ENTRY_KEY = "securityList_isDBEntry";

    public ISecuritiesDB getSecuritiesDbInterface() {
        // Forwards to getSecuritiesDb, which returns null here, so this also returns null unless a
        // subclass overrides getSecuritiesDb; the SecuritiesDB result passes as ISecuritiesDB
        // because the compiler accepts it as assignable.
        return getSecuritiesDb();
    }

    public String getSecuritiesNumberKey() {
        // Same text as getSecuritiesNumberAltKey; the two literals are separate, so editing one
        // does not change the other.
        return "securityList_SecuritiesNumber";
    }

    public String getKindKey() {
        // Same text as getKindAltKey, again as a separate literal.
        return "securityList_Kind";
    }

    public String getSecondaryKey() {
        // Null rather than a key, for every instance; a caller must test for null before using it
        // to look up a field.
        return null;
    }

    /**
     * Returns null for any row context, including null, so this class never reports a search
     * result type.
     */
    public ISecuritiesListModel.SearchResultType getSearchResultType(Object rowContext) {
        return null;
    }

    public SecuritiesDB getSecuritiesDb() {
        // Always null in this class; getSecuritiesDbInterface passes this result on unchanged.
        return null;
    }

    /**
     * The row context is never read, so the answer is false even for a null context; the same
     * holds for every predicate below that takes one.
     */
    public boolean isDefaultValue(Object rowContext) {
        return false;
    }

    public boolean isDetailDateSet(Object rowContext) {
        return false;
    }

    /**
     * The primary, secondary and tertiary values are all null, so none of them can be compared or
     * unboxed without a null check.
     */
    public Object getPrimaryValue() {
        return null;
    }

    public Object getSecondaryValue() {
        return null;
    }

    public Object getTertiaryValue() {
        return null;
    }

    public boolean isKindSet(Object rowContext) {
        return false;
    }

    public boolean isAdditionDivestitureDetailSet(Object rowContext) {
        return false;
    }

    public boolean isGroupSet(Object rowContext) {
        return false;
    }

    public boolean isNumberSet(Object rowContext) {
        return false;
    }

    public Object getOptionalValueA() {
        return null;
    }

    public Object getOptionalValueB() {
        return null;
    }

    /**
     * The string argument is never read, so no name, null included, is reported as a match by
     * isNameA, isNameB, isNameC or isNamedA.
     */
    public boolean isNameA(String s) {
        return false;
    }

    public boolean isNameB(String s) {
        return false;
    }

    public boolean isNameC(String s) {
        return false;
    }

    public Object getExtraValueA() {
        return null;
    }

    public Object getExtraValueB() {
        return null;
    }

    public boolean isMatched(Object rowContext) {
        return false;
    }

    /**
     * isEnabled, isVisible, isIncluded, isRequired and isEditable all return false for every row,
     * and isHidden further down does too, so one row reads as both not visible and not hidden.
     */
    public boolean isEnabled(Object rowContext) {
        return false;
    }

    public boolean isVisible(Object rowContext) {
        return false;
    }

    public boolean isIncluded(Object rowContext) {
        return false;
    }

    public boolean isRequired(Object rowContext) {
        return false;
    }

    public boolean isEditable(Object rowContext) {
        return false;
    }

    public Object getExtraValueC() {
        return null;
    }

    public Object getExtraValueD() {
        return null;
    }

    public String getMiscKeyA() {
        return null;
    }

    public String getMiscKeyB() {
        return null;
    }

    public String getMiscKeyC() {
        return null;
    }

    /**
     * Null for any row, so a caller that switches on the returned PastaType must handle null
     * first, or the switch throws a NullPointerException.
     */
    public PastaDefinition.PastaType getPastaType(Object rowContext) {
        return null;
    }

    public boolean isHidden(Object rowContext) {
        return false;
    }

    /**
     * Null rather than zero: unboxing the result into a primitive number throws a
     * NullPointerException.
     */
    public Number getNumericValue() {
        return null;
    }

    public boolean isNamedA(String s) {
        return false;
    }

    public String getMiscKeyD() {
        return null;
    }

    public String getMiscKeyE() {
        return null;
    }

    public String getMiscKeyF() {
        return null;
    }

    public String getIsSoldInternalKey() {
        // The "_Internal" suffix is part of the literal, as in the short-description, kind-group,
        // kind-type, quotation-type and default-kind keys, so lookups must use the full text.
        return "securityList_IsSold_Internal";
    }

    public String getMiscKeyG() {
        return null;
    }

    public String getMiscKeyH() {
        return null;
    }

    public String getMiscKeyI() {
        return null;
    }

    public String getMiscKeyJ() {
        return null;
    }

    public boolean isFlagF(Object rowContext) {
        return false;
    }

    public boolean isFlagJ(Object rowContext) {
        return false;
    }

    public String getMiscKeyK() {
        return null;
    }

    public String getMiscKeyL() {
        return null;
    }

    public String getMiscKeyM() {
        return null;
    }

    public String getMiscKeyN() {
        return null;
    }

    public String getMiscKeyO() {
        return null;
    }

    public String getMiscKeyP() {
        return null;
    }

    public String getMiscKeyQ() {
        return null;
    }

    public String getMiscKeyR() {
        return null;
    }

    public String getMiscKeyS() {
        return null;
    }

    public String getMiscKeyT() {
        return null;
    }

    public String getMiscKeyU() {
        return null;
    }

    public String getMiscKeyV() {
        return null;
    }

    public String getMiscKeyW() {
        return null;
    }

    public String getMiscKeyX() {
        return null;
    }

    public String getMiscKeyY() {
        return null;
    }

    public String getMiscKeyZ() {
        return null;
    }

    public String getMiscKeyAA() {
        return null;
    }

    public String getMiscKeyAB() {
        return null;
    }

    public String getMiscKeyAC() {
        return null;
    }

    public String getMiscKeyAD() {
        return null;
    }

    @Override
    public String getShortDescriptionInternalKey() {
        // Overrides a supertype's declaration with a fixed key; like every key getter here it is a
        // constant, not computed from the row.
        return "securityList_shortDescription_Internal";
    }

    public String getMiscKeyAE() {
        return null;
    }

    public String getMiscKeyAF() {
        return null;
    }

    public String getMiscKeyAG() {
        return null;
    }

    public String getMiscKeyAH() {
        return null;
    }

    public String getMiscKeyAI() {
        return null;
    }

    public ModelDescriptor getModelDescriptor() {
        return null;
    }

    public ModelSettings getModelSettings() {
        return null;
    }

    public int getCountValue() {
        // Zero for every instance; nothing is counted here.
        return 0;
    }

    public String getListOfSecurities() {
        // Unlike the field keys, this literal carries no securityList_ prefix.
        return "listOfSecurities";
    }

    public String getMiscKeyAJ() {
        return null;
    }

    public String getSecuritiesNumberAltKey() {
        // Returns exactly the text of getSecuritiesNumberKey, so both getters address the same
        // field.
        return "securityList_SecuritiesNumber";
    }

    public String getMiscKeyAK() {
        return null;
    }

    public String getMiscKeyAL() {
        return null;
    }

    @Override
    public String getEnteredDescriptionKey() {
        return "securityList_EnteredDescription";
    }

    public String getMiscKeyAM() {
        return null;
    }

    public String getKindAltKey() {
        // Returns exactly the text of getKindKey, so both getters address the same field.
        return "securityList_Kind";
    }

    public String getMiscKeyAN() {
        return null;
    }

    public String getInternalSecuritySearchKindKey() {
        // The literal ends in DetailedFromDB, differing from the kind keys above, so it names a
        // separate field.
        return "securityList_internalSecuritySearchKindDetailedFromDB";
    }

    public String getMiscKeyAO() {
        return null;
    }

    public String getMiscKeyAP() {
        return null;
    }

    public String getAccountNumberKey() {
        // The account number, deposit number and UID keys that follow are plain literals with the
        // securityList_ prefix.
        return "securityList_AccountNumber";
    }

    public String getMiscKeyAQ() {
        return null;
    }

    @Override
    public String getDepositNumberKey() {
        return "securityList_DepositNumber";
    }

    @Override
    public String getUidKey() {
        return "securityList_UID";
    }

    public String getMiscKeyAR() {
        return null;
    }

    public String getMiscKeyAS() {
        return null;
    }

    public String getMiscKeyAT() {
        return null;
    }

    public String getIssueKey() {
        // Issue and redemption keys are distinct from getRedemptionFromSearchKey just below; each
        // names its own field.
        return "securityList_Issue";
    }

    public String getRedemptionKey() {
        return "securityList_Redemption";
    }

    @Override
    public String getRedemptionFromSearchKey() {
        return "securityList_RedemptionFromSearch";
    }

    public String getMiscKeyAU() {
        return null;
    }

    public String getMiscKeyAV() {
        return null;
    }

    public String getMiscKeyAW() {
        return null;
    }

    public String getMiscKeyAX() {
        return null;
    }

    public String getMiscKeyAY() {
        return null;
    }

    public String getMiscKeyAZ() {
        return null;
    }

    public String getMiscKeyBA() {
        return null;
    }

    public String getCodeKey() {
        return "securityList_Code";
    }

    public String getMiscKeyBB() {
        return null;
    }

    public String getAdditionalDetailsKey() {
        return "securityList_AdditionalDetails";
    }

    public String getMiscKeyBC() {
        return null;
    }

    public String getMiscKeyBD() {
        return null;
    }

    public String getFaceValueOrQuantityKey() {
        // Returns null, whereas getFaceValueQuantityKey just below returns a real key; the names
        // differ only by "Or", so calling the wrong one yields null.
        return null;
    }

    public String getFaceValueQuantityKey() {
        return "securityList_FaceValueQuantity";
    }

    public String getNominalAmountKey() {
        return "securityList_NominalAmount";
    }

    public String getOriginalCurrencyKey() {
        return "securityList_OriginalCurrency";
    }

    public String getCurrencyKey() {
        return "securityList_Currency";
    }

    public String getTaxValueBaseTypeDetailKey() {
        // The five tax-value keys share the securityList_TaxValue start and differ only in their
        // endings, so each ending must be matched exactly.
        return "securityList_TaxValueBaseType";
    }

    public String getTaxValueDetailKey() {
        return "securityList_TaxValue";
    }

    public String getTaxValueEndOfYearKey() {
        return "securityList_TaxValueEndOfYear";
    }

    public String getTaxValueBaseKey() {
        return "securityList_TaxValueBase";
    }

    public String getTaxValueOriginalCurrencyKey() {
        return "securityList_TaxValueOriginalCurrency";
    }

    @Override
    public String getRevenueDetailKey() {
        // The detail as a whole uses the short form securityList_RevenueDetail, while the
        // per-field keys that follow all start with securityList_securitiesRevenueDetail and end
        // with the field name.
        return "securityList_RevenueDetail";
    }

    @Override
    public String getRevenueDetailExDateKey() {
        return "securityList_securitiesRevenueDetailExDate";
    }

    @Override
    public String getRevenueDetailIsDbEntryKey() {
        return "securityList_securitiesRevenueDetailIsDBEntry";
    }

    public String getRevenueDetailAmountPerUnitKey() {
        return "securityList_securitiesRevenueDetailAmountPerUnit";
    }

    @Override
    public String getRevenueDetailExchangeRateKey() {
        return "securityList_securitiesRevenueDetailExchangeRate";
    }

    @Override
    public String getRevenueDetailDueDateKey() {
        return "securityList_securitiesRevenueDetailDueDate";
    }

    @Override
    public String getRevenueDetailNumberKey() {
        return "securityList_securitiesRevenueDetailNumber";
    }

    @Override
    public String getRevenueBaseOriginalCurrencyKey() {
        // This literal alone ends in FullPrecision among the revenue detail keys, so the full text
        // is needed to address the field.
        return "securityList_securitiesRevenueDetailBaseOriginalCurrencyFullPrecision";
    }

    public String getMiscKeyBI() {
        return null;
    }

    @Override
    public String getRevenueDetailWithHoldingTaxKey() {
        return "securityList_securitiesRevenueDetailWithHoldingTax";
    }

    public String getMiscKeyBJ() {
        return null;
    }

    public String getMiscKeyBK() {
        return null;
    }

    @Override
    public String getRevenueDetailPaymentTypeKey() {
        return "securityList_securitiesRevenueDetailPaymentType";
    }

    @Override
    public String getRevenueDetailSignTypeKey() {
        return "securityList_securitiesRevenueDetailSignType";
    }

    @Override
    public String getRevenueDetailStockDividendKey() {
        return "securityList_securitiesRevenueDetailStockDividend";
    }

    public String getMiscKeyBL() {
        return null;
    }

    public String getMiscKeyBM() {
        return null;
    }

    @Override
    public String getMiscKeyBN() {
        return null;
    }

    /**
     * getMiscKeysA, B and C return null rather than an empty array, so a caller must test for null
     * before iterating or reading a length; getAdditionDivestitureDetailKeys is the only array
     * getter here that yields content.
     */
    public String[] getMiscKeysA() {
        return null;
    }

    public String[] getMiscKeysB() {
        return null;
    }

    public String[] getMiscKeysC() {
        return null;
    }

    public String getMiscKeyBO() {
        return null;
    }

    public String getMiscKeyBP() {
        return null;
    }

    public String getMiscKeyBQ() {
        return null;
    }

    public String getMiscKeyBR() {
        return null;
    }

    public String getMiscKeyBS() {
        return null;
    }

    public String getMiscKeyBT() {
        return null;
    }

    public String getMiscKeyBU() {
        return null;
    }

    public String getMiscKeyBV() {
        return null;
    }

    public String getMiscKeyBW() {
        return null;
    }

    public String getMiscKeyBX() {
        return null;
    }

    public String getMiscKeyBY() {
        return null;
    }

    @Override
    public String getAdditionDivestitureDetailKey() {
        return "securityList_AdditionDivestitureDetail";
    }

    public String getMiscKeyBZ() {
        return null;
    }

    public String[] getAdditionDivestitureDetailKeys() {
        // Builds a new three-element array on each call, ordered quantity, date, reason, which
        // differs from the order in which the three getters are declared below; reordering the
        // elements changes what positional readers see. As the array is new each time, a caller
        // may modify it without affecting later calls.
        return new String[] {getAdditionDivestitureDetailQuantityKey(), getAdditionDivestitureDetailDateKey(),
                getAdditionDivestitureDetailReasonKey()};
    }

    public String getMiscKeyCA() {
        return null;
    }

    @Override
    public String getAdditionDivestitureDetailDateKey() {
        // These three keys, like the total-panel and period-quantity keys further down, share the
        // prefix securityList_securityAdditionDivestitureDetail, with "security" in the singular,
        // unlike the revenue keys.
        return "securityList_securityAdditionDivestitureDetailDate";
    }

    @Override
    public String getAdditionDivestitureDetailQuantityKey() {
        return "securityList_securityAdditionDivestitureDetailQuantity";
    }

    @Override
    public String getAdditionDivestitureDetailReasonKey() {
        return "securityList_securityAdditionDivestitureDetailReason";
    }

    public String getMiscKeyCB() {
        return null;
    }

    public String getIsDbEntryKey() {
        // Same text as DB_ENTRY_KEY, returned as its own literal.
        return "securityList_isDBEntry";
    }

    public String getMiscKeyCC() {
        return null;
    }

    public String getIsOnlineDbEntryKey() {
        // A separate field from the isDBEntry key above; the names differ by "Online" and in
        // capitalisation.
        return "securityList_IsOnlineDBEntry";
    }

    public String getMiscKeyCD() {
        return null;
    }

    public String getMiscKeyCE() {
        return null;
    }

    public String getIsIupKey() {
        // getIsIupKey returns a key, while getIsBfpKey just below returns null.
        return "securityList_IsIUP";
    }

    public String getIsBfpKey() {
        return null;
    }

    public String getNotifySearchResultKey() {
        return "securityList_notifySearchResult";
    }

    public String getMiscKeyCF() {
        return null;
    }

    @Override
    public String getMiscKeyCG() {
        return null;
    }

    @Override
    public String getMiscKeyCH() {
        return null;
    }

    @Override
    public String getMiscKeyCI() {
        return null;
    }

    @Override
    public String getMiscKeyCJ() {
        return null;
    }

    @Override
    public String getMiscKeyCK() {
        return null;
    }

    @Override
    public String getMiscKeyCL() {
        return null;
    }

    @Override
    public String getMiscKeyCM() {
        return null;
    }

    @Override
    public String getMiscKeyCN() {
        return null;
    }

    @Override
    public String getMiscKeyCO() {
        return null;
    }

    @Override
    public String getGrossRevenueKey() {
        // The gross revenue keys here and below (A, B, RubricA, RubricB and _Calculated) each add
        // a suffix to securityList_GrossRevenue.
        return "securityList_GrossRevenue";
    }

    @Override
    public String getMiscKeyCP() {
        return null;
    }

    public String getGrossRevenueAKey() {
        return "securityList_GrossRevenueA";
    }

    public String getGrossRevenueBKey() {
        return "securityList_GrossRevenueB";
    }

    public String getSaldoKey() {
        return "securityList_Saldo";
    }

    public String getIsinKey() {
        // ISIN, security title and security type keys are plain literals without @Override.
        return "securityList_ISIN";
    }

    public String getSecurityTitleKey() {
        return "securityList_SecurityTitle";
    }

    public String getSecurityTypeKey() {
        return "securityList_SecurityType";
    }

    /**
     * isFlagD, isFlagA, isFlagC and isFlagB ignore their row context, and isFlagE takes none; all
     * five return false.
     */
    public boolean isFlagD(Object rowContext) {
        return false;
    }

    public boolean isFlagA(Object rowContext) {
        return false;
    }

    public boolean isFlagC(Object rowContext) {
        return false;
    }

    public boolean isFlagB(Object rowContext) {
        return false;
    }

    public boolean isFlagE() {
        return false;
    }

    @Override
    public String getCalculatedRubricFkKey() {
        // The literal ends in FromJavaFK1, not in the getter's name, so it cannot be rebuilt from
        // the method name.
        return "securityList_CalculatedRubricFromJavaFK1";
    }

    @Override
    public String getRevenueValueWithHoldingTaxKey() {
        return "securityList_securitiesRevenueDetailValueWithHoldingTax";
    }

    @Override
    public String getKindGroupFromDbKey() {
        // Three _Internal keys declared by SecuritiesListColumns; each literal repeats the getter
        // name between the securityList_ prefix and the _Internal suffix.
        return "securityList_KindGroupFromDB_Internal";
    }

    @Override
    public String getKindTypeFromDbKey() {
        return "securityList_KindTypeFromDB_Internal";
    }

    @Override
    public String getQuotationTypeFromDbKey() {
        return "securityList_QuotationTypeFromDB_Internal";
    }

    @Override
    public String getRubricKey() {
        // The rubric keys follow one pattern: a base field name with RubricA or RubricB appended.
        return "securityList_Rubric";
    }

    @Override
    public String getTaxValueEndOfYearRubricAKey() {
        return "securityList_TaxValueEndOfYearRubricA";
    }

    @Override
    public String getTaxValueEndOfYearRubricBKey() {
        return "securityList_TaxValueEndOfYearRubricB";
    }

    @Override
    public String getGrossRevenueRubricAKey() {
        return "securityList_GrossRevenueRubricA";
    }

    @Override
    public String getGrossRevenueRubricBKey() {
        return "securityList_GrossRevenueRubricB";
    }

    @Override
    public String getAdditionDivestitureTotalPanelKey() {
        // The total panel and the start and end quantities use the same singular-security prefix
        // as the three detail field keys above.
        return "securityList_securityAdditionDivestitureDetailTotalPanel";
    }

    @Override
    public String getAdditionDivestitureStartQuantityKey() {
        return "securityList_securityAdditionDivestitureDetailStartPeriodQuantity";
    }

    @Override
    public String getAdditionDivestitureEndQuantityKey() {
        return "securityList_securityAdditionDivestitureDetailEndPeriodQuantity";
    }

    @Override
    public String getRevenueIdKey() {
        // The revenue keys from here to IsWithHoldingTax all start with
        // securityList_securitiesRevenueDetail, matching the detail field keys above.
        return "securityList_securitiesRevenueDetailId";
    }

    @Override
    public String getRevenueNumberCalculatedKey() {
        return "securityList_securitiesRevenueDetailNumber_Calculated";
    }

    @Override
    public String getRevenueBruttoFwKey() {
        return "securityList_securitiesRevenueDetailBruttoFW";
    }

    @Override
    public String getRevenueCurrencyKey() {
        return "securityList_securitiesRevenueDetailCurrency";
    }

    @Override
    public String getRevenueCouponKey() {
        return "securityList_securitiesRevenueDetailCoupon";
    }

    @Override
    public String getRevenueNotesKey() {
        return "securityList_securitiesRevenueDetailNotes";
    }

    @Override
    public String getRevenueIsUndefinedKey() {
        return "securityList_securitiesRevenueDetailIsUndefined";
    }

    @Override
    public String getRevenueIsCapitalGainKey() {
        return "securityList_securitiesRevenueDetailIsCapitalGain";
    }

    @Override
    public String getRevenueIsKepKey() {
        return "securityList_securitiesRevenueDetailIsKEP";
    }

    @Override
    public String getRevenueIsWithHoldingTaxKey() {
        return "securityList_securitiesRevenueDetailIsWithHoldingTax";
    }

    @Override
    public String getDefaultKindInternalKey() {
        // Another _Internal key; the suffix is part of the literal.
        return "securityList_DefaultKind_Internal";
    }

    @Override
    public String getFaceValueQuantityTypeKey() {
        return "securityList_FaceValueQuantityType";
    }

    @Override
    public String getGrossRevenueCalculatedKey() {
        return "securityList_GrossRevenue_Calculated";
    }

    public String getBondFloorKey() {
        // These four keys lack @Override, so no supertype is shown requiring them.
        return "securityList_BondFloor";
    }

    public String getTaxValueQuotationTypeKey() {
        return "securityList_TaxValueQuotationType";
    }

    public String getExchangeRateKey() {
        return "securityList_ExchangeRate";
    }

    public String getMarketValueKey() {
        return "securityList_MarketValue";
    }

    @Override
    public String getIsIupWithoutWithholdingTaxKey() {
        // Both IUP keys contain "WithoutWithholdingTax" in full; the amount key starts with
        // IUPAmount, not IsIUP.
        return "securityList_IsIUPWithoutWithholdingTax";
    }

    @Override
    public String getIupAmountWithoutWithholdingTaxKey() {
        return "securityList_IUPAmountWithoutWithholdingTax";
    }

    public String getStockKey() {
        return "securityList_Stock";
    }

    public String getMiscKeyDB() {
        return null;
    }

    public String getMiscKeyDC() {
        return null;
    }

    @Override
    public String getAdditionalKeyA() {
        return null;
    }

    @Override
    public String getAdditionalKeyB() {
        return null;
    }

    @Override
    public String getAdditionalKeyC() {
        return null;
    }

    @Override
    public String getAdditionalKeyD() {
        return null;
    }

    @Override
    public String getAdditionalKeyF() {
        return null;
    }
}
