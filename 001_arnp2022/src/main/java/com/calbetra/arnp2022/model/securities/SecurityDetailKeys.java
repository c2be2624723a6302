/*
 * Maps each security-detail field to the string key it is stored under, mostly as fixed
 * "securityDetail_..." constants, while the @Override getters fill in key names declared by
 * RevenueDetailKeys or its supertypes. The class has no fields, so each getter's result is fixed
 * unless a subclass overrides it. getCollectionKeys and getSecuritiesDb are the only methods that
 * call other methods of the class: the first assembles three addition/divestiture key getters, the
 * second forwards to getSecuritiesDbInternal.
 */
package com.calbetra.arnp2022.model.securities;

import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.model.ISecuritiesListModel;
import com.calbetra.securities.pasta.PastaDefinition;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.securities.model.ModelDescriptor;
import com.calbetra.securities.model.ModelSettings;

public class SecurityDetailKeys extends RevenueDetailKeys{

	/**
	 * Returns the same string as getSecuritiesNumberAltKey, so both names reach one stored value;
	 * editing only one of them would split it into two keys.
	 */
	public String getSecuritiesNumberKey() {
		return "securityDetail_SecuritiesNumber";		
	}

	public String slot1() {
		return null;
	}

	public ISecuritiesListModel.SearchResultType slot2(Object o) {
		return null;
	}

	/**
	 * getSecuritiesDb forwards to this method, so its null here is also what getSecuritiesDb
	 * returns unless a subclass overrides it.
	 */
	public SecuritiesDB getSecuritiesDbInternal() {
		return null;
	}

	public boolean slot3(Object o) {
		return false;
	}

	public boolean slot4(Object o) {
		return false;
	}

	public Object slot5() {
		return null;
	}

	public Object slot6() {
		return null;
	}

	public Object slot7() {
		return null;
	}

	public boolean slot8(Object o) {
		return false;
	}

	public boolean slot9(Object o) {
		return false;
	}

	public boolean slot10(Object o) {
		return false;
	}

	public boolean slot11(Object o) {
		return false;
	}

	public Object slot12() {
		return null;
	}

	public Object slot13() {
		return null;
	}

	public boolean slot14(String a) {
		return false;
	}

	/**
	 * Returns the same string as getKindAltKey; keep the two in step when renaming.
	 */
	public String getKindKey() {
		return "securityDetail_Kind";	
	}

	public boolean slot15(String a) {
		return false;
	}

	public boolean slot16(String a) {
		return false;
	}

	public Object slot17() {
		return null;
	}

	public Object slot18() {
		return null;
	}

	public boolean slot19(Object o) {
		return false;
	}

	public boolean slot20(Object o) {
		return false;
	}

	public boolean slot21(Object o) {
		return false;
	}

	public boolean slot22(Object o) {
		return false;
	}

	public boolean slot23(Object o) {
		return false;
	}

	public boolean slot24(Object o) {
		return false;
	}

	public Object slot25() {
		return null;
	}

	public Object slot26() {
		return null;
	}

	/**
	 * Only three keys lack the "securityDetail_" prefix: this one, which starts with
	 * "securityDetails" without an underscore, plus getDetailedKindFromDbKey and
	 * getNotifySearchResultKey.
	 */
	public String getWizardRunningKey() {
		return "securityDetailsWizardRunning";
	}

	public String slot27() {
		return null;
	}

	public String slot28() {
		return null;
	}

	public PastaDefinition.PastaType slot29(Object o) {
		return null;
	}

	public boolean slot30(Object o) {
		return false;
	}

	public Number slot31() {
		return null;
	}

	public boolean slot32(String a) {
		return false;
	}

	public String slot33() {
		return null;
	}

	public String slot34() {
		return null;
	}

	public String slot35() {
		return null;
	}

	/**
	 * One of six keys ending in "_Internal", along with the short-description, default-kind,
	 * kind-group, quotation-type and kind-type keys.
	 */
	public String getIsSoldInternalKey() {
		return "securityDetail_IsSold_Internal";
	}

	public String slot36() {
		return null;
	}

	public String slot37() {
		return null;
	}

	public String slot38() {
		return null;
	}

	public String slot39() {
		return null;
	}

	public boolean slot40(Object o) {
		return false;
	}

	public boolean slot41(Object o) {
		return false;
	}

	public String slot42() {
		return null;
	}

	public String slot43() {
		return null;
	}

	public String slot44() {
		return null;
	}

	public String slot45() {
		return null;
	}

	public String slot46() {
		return null;
	}

	public String slot47() {
		return null;
	}

	public String slot48() {
		return null;
	}

	public String slot49() {
		return null;
	}

	public String slot50() {
		return null;
	}

	public String slot51() {
		return null;
	}

	public String slot52() {
		return null;
	}

	public String slot53() {
		return null;
	}

	public String slot54() {
		return null;
	}

	public String slot55() {
		return null;
	}

	public String slot56() {
		return null;
	}

	public String slot57() {
		return null;
	}

	public String slot58() {
		return null;
	}

	public String slot59() {
		return null;
	}

	public String slot60() {
		return null;
	}

	public String slot61() {
		return null;
	}

	@Override
	public String getShortDescriptionInternalKey() {
		return "securityDetail_shortDescription_Internal";
	}

	public String slot62() {
		return null;
	}

	public String slot63() {
		return null;
	}

	public String slot64() {
		return null;
	}

	public String slot65() {
		return null;
	}

	public String slot66() {
		return null;
	}

	public ModelDescriptor slot67() {
		return null;
	}

	public ModelSettings slot68() {
		return null;
	}

	public int slot69() {
		return 0;
	}

	public String slot70() {
		return null;
	}

	public String slot71() {
		return null;
	}

	/**
	 * Duplicates getSecuritiesNumberKey's string.
	 */
	public String getSecuritiesNumberAltKey() {
		return "securityDetail_SecuritiesNumber";
	}

	public String slot72() {
		return null;
	}

	public String slot73() {
		return null;
	}

	@Override
	public String getEnteredDescriptionKey() {
		return "securityDetail_EnteredDescription";
	}

	public String slot74() {
		return null;
	}

	/**
	 * Duplicates getKindKey's string.
	 */
	public String getKindAltKey() {
		return "securityDetail_Kind";
	}

	public String slot75() {
		return null;
	}

	public String getDetailedKindFromDbKey() {
		return "internalSecuritySearchKindDetailedFromDB";	
	}

	public String slot76() {
		return null;
	}

	public String slot77() {
		return null;
	}

	public String getAccountNumberKey() {
		return "securityDetail_AccountNumber";
	}

	public String slot78() {
		return null;
	}

	@Override
	public String getDepositNumberKey() {
		return "securityDetail_DepositNumber";
	}

	@Override
	public String getUidKey() {
		return "securityDetail_UID";
	}

	public String slot79() {
		return null;
	}

	public String slot80() {
		return null;
	}

	public String slot81() {
		return null;
	}

	public String getIssueKey() {
		return "securityDetail_Issue";
	}

	public String getRedemptionKey() {
		return "securityDetail_Redemption";
	}

	@Override
	public String getRedemptionFromSearchKey() {
		// Distinct from getRedemptionKey's string, so the two redemption values never share a key.
		return "securityDetail_RedemptionFromSearch";
	}

	public String slot82() {
		return null;
	}
	
	public String slot83() {
		return null;
	}

	public String slot84() {
		return null;
	}

	public String slot85() {
		return null;
	}

	public String slot86() {
		return null;
	}

	public String slot87() {
		return null;
	}

	public String slot88() {
		return null;
	}

	public String getCodeKey() {
		return "securityDetail_Code";
	}

	public String slot89() {
		return null;
	}

	public String getAdditionalDetailsKey() {
		return "securityDetail_AdditionalDetails";
	}

	public String slot90() {
		return null;
	}

	public String slot91() {
		return null;
	}

	/**
	 * The strings "FaceValueOrQuantity" and "FaceValueQuantity" differ only by "Or", and
	 * getFaceValueQuantityTypeKey adds a third close variant, so call the getter rather than
	 * retyping the literal.
	 */
	public String getFaceValueOrQuantityKey() {
		return "securityDetail_FaceValueOrQuantity";
	}

	public String getFaceValueQuantityKey() {
		return "securityDetail_FaceValueQuantity";
	}

	public String getNominalAmountKey() {
		return "securityDetail_NominalAmount";
	}

	/**
	 * Separate from getCurrencyKey and from the revenue-level getRevenueCurrencyKey; the three
	 * keys address different values.
	 */
	public String getOriginalCurrencyKey() {
		return "securityDetail_OriginalCurrency";
	}

	public String getCurrencyKey() {
		return "securityDetail_Currency";
	}

	public String getTaxValueBaseTypeKey() {
		return "securityDetail_TaxValueBaseType";
	}

	public String getTaxValueKey() {
		return "securityDetail_TaxValue";
	}

	/**
	 * getTaxValueEndOfYearRubricAKey and getTaxValueEndOfYearRubricBKey append "RubricA" and
	 * "RubricB" to this string, and the gross-revenue rubric keys do the same to
	 * getGrossRevenueKey.
	 */
	public String getTaxValueEndOfYearKey() {
		return "securityDetail_TaxValueEndOfYear";
	}

	public String getTaxValueBaseKey() {
		return "securityDetail_TaxValueBase";
	}

	public String getTaxValueOriginalCurrencyKey() {
		return "securityDetail_TaxValueOriginalCurrency";
	}

	/**
	 * Keys for revenue-detail entries use "securityDetail_securitiesRevenueDetail" plus a field
	 * name, but this container key is the shorter "securityDetail_RevenueDetail".
	 */
	@Override
	public String getRevenueDetailKey() {
		return "securityDetail_RevenueDetail";
	}

	public String slot94() {
		return null;
	}

	@Override
	public String getRevenueDetailIsDbEntryKey() {
		return "securityDetail_securitiesRevenueDetailIsDBEntry";
	}

	public String slot95() {
		return null;
	}

	@Override
	public String getRevenueExchangeRateKey() {
		return "securityDetail_securitiesRevenueDetailExchangeRate";
	}

	@Override
	public String getRevenueExDateKey() {
		return "securityDetail_securitiesRevenueDetailExDate";
	}

	@Override
	public String getRevenueDueDateKey() {
		return "securityDetail_securitiesRevenueDetailDueDate";
	}

	@Override
	public String getRevenueNumberKey() {
		return "securityDetail_securitiesRevenueDetailNumber";
	}

	@Override
	public String getRevenueBaseOriginalCurrencyKey() {
		// The stored key carries a "FullPrecision" suffix that the getter name omits, so a search
		// for the literal must include it.
		return "securityDetail_securitiesRevenueDetailBaseOriginalCurrencyFullPrecision";
	}

	@Override
	public String getRevenueWithHoldingTaxKey() {
		return "securityDetail_securitiesRevenueDetailWithHoldingTax";
	}

	public String slot96() {
		return null;
	}

	public String slot97() {
		return null;
	}

	public String slot98() {
		return null;
	}

	@Override
	public String getRevenuePaymentTypeKey() {
		return "securityDetail_securitiesRevenueDetailPaymentType";
	}

	@Override
	public String getRevenueSignTypeKey() {
		return "securityDetail_securitiesRevenueDetailSignType";
	}

	@Override
	public String getRevenueStockDividendKey() {
		return "securityDetail_securitiesRevenueDetailStockDividend";
	}

	public String slot99() {
		return null;
	}

	public String slot100() {
		return null;
	}

	@Override
	public String slot101() {
		return null;
	}

	public String[] slot102() {
		return null;
	}

	public String[] slot103() {
		return null;
	}

	public String[] slot104() {
		return null;
	}

	public String slot105() {
		return null;
	}

	public String slot106() {
		return null;
	}

	public String slot107() {
		return null;
	}

	public String slot108() {
		return null;
	}

	public String slot109() {
		return null;
	}

	public String slot110() {
		return null;
	}

	public String slot111() {
		return null;
	}

	public String slot112() {
		return null;
	}

	public String slot113() {
		return null;
	}

	public String slot114() {
		return null;
	}

	public String slot115() {
		return null;
	}

	@Override
	public String getAdditionDivestitureDetailKey() {
		return "securityDetail_AdditionDivestitureDetail";
	}

	public String slot116() {
		return null;
	}

	public String[] getCollectionKeys() {		
		// Builds a new array on each call, in the order quantity, date, reason: here
		// "...DetailQuantity", "...DetailDate", "...DetailReason". The three getters can be
		// overridden, so a subclass override of any of them also changes this array.
		return new String[] {getAdditionDivestitureQuantityKey(), getAdditionDivestitureDateKey(), getAdditionDivestitureReasonKey()};
	}

	public String slot117() {
		return null;
	}

	@Override
	public String getAdditionDivestitureDateKey() {
		return "securityDetail_securityAdditionDivestitureDetailDate";
	}

	@Override
	public String getAdditionDivestitureQuantityKey() {
		return "securityDetail_securityAdditionDivestitureDetailQuantity";
	}

	@Override
	public String getAdditionDivestitureReasonKey() {
		return "securityDetail_securityAdditionDivestitureDetailReason";
	}

	public String slot118() {
		return null;
	}

	/**
	 * This item-level key, the revenue-level getRevenueDetailIsDbEntryKey and
	 * getIsOnlineDbEntryKey are three distinct strings.
	 */
	public String getIsDbEntryKey() {
		return "securityDetail_IsDBEntry";
	}

	public String slot119() {
		return null;
	}

	public String getIsOnlineDbEntryKey() {
		return "securityDetail_IsOnlineDBEntry";
	}

	public String getIsUndefinedOrProvisionalKey() {
		return "securityDetail_IsUndefinedOrProvisional";
	}

	public String slot120() {
		return null;
	}

	public String getIsIupKey() {
		return "securityDetail_IsIUP";
	}

	public String getIsBfpKey() {
		return "securityDetail_IsBFP";
	}

	public String getNotifySearchResultKey() {
		return "notifySearchResult";
	}

	public String slot121() {
		return null;
	}

	@Override
	public String slot122() {
		return null;
	}

	@Override
	public String slot123() {
		return null;
	}

	@Override
	public String slot124() {
		return null;
	}

	@Override
	public String slot125() {
		return null;
	}

	@Override
	public String slot126() {
		return null;
	}

	@Override
	public String slot127() {
		return null;
	}

	@Override
	public String slot128() {
		return null;
	}

	@Override
	public String slot129() {
		return null;
	}

	@Override
	public String slot130() {
		return null;
	}

	@Override
	public String getGrossRevenueKey() {
		return "securityDetail_GrossRevenue";
	}

	@Override
	public String slot131() {
		return null;
	}

	public String slot132() {
		return null;
	}

	public String slot133() {
		return null;
	}

	public String slot134() {
		return null;
	}

	public String slot135() {
		return null;
	}

	public String slot136() {
		return null;
	}

	public String slot137() {
		return null;
	}

	public boolean slot138(Object o) {
		return false;
	}

	public boolean slot139(Object o) {
		return false;
	}

	public boolean slot140(Object o) {
		return false;
	}

	public boolean slot141(Object o) {
		return false;
	}

	public boolean slot142() {
		return false;
	}

	@Override
	public String getRevenueIsCapitalGainKey() {
		return "securityDetail_securitiesRevenueDetailIsCapitalGain";
	}

	@Override
	public String getCalculatedRubricFkKey() {
		// The string contains "FromJavaFK1", which the getter name does not, so match on the
		// returned value rather than the method name.
		return "securityDetail_CalculatedRubricFromJavaFK1";
	}

	@Override
	public String getRevenueValueWithHoldingTaxKey() {
		return "securityDetail_securitiesRevenueDetailValueWithHoldingTax";
	}

	@Override
	public String getDefaultKindInternalKey() {
		return "securityDetail_DefaultKind_Internal";
	}

	@Override
	public String getKindGroupFromDbKey() {
		return "securityDetail_KindGroupFromDB_Internal";
	}

	@Override
	public String getQuotationTypeFromDbKey() {
		return "securityDetail_QuotationTypeFromDB_Internal";
	}

	@Override
	public String getKindTypeFromDbKey() {
		return "securityDetail_KindTypeFromDB_Internal";
	}

	@Override
	public String getRevenueIdKey() {
		return "securityDetail_securitiesRevenueDetailId";
	}

	@Override
	public String getRevenueNotesKey() {
		return "securityDetail_securitiesRevenueDetailNotes";
	}

	@Override
	public String getRubricKey() {
		return "securityDetail_Rubric";
	}

	@Override
	public String getTaxValueEndOfYearRubricAKey() {
		return "securityDetail_TaxValueEndOfYearRubricA";
	}

	@Override
	public String getTaxValueEndOfYearRubricBKey() {
		return "securityDetail_TaxValueEndOfYearRubricB";
	}

	@Override
	public String getGrossRevenueRubricAKey() {
		return "securityDetail_GrossRevenueRubricA";
	}

	@Override
	public String getGrossRevenueRubricBKey() {
		return "securityDetail_GrossRevenueRubricB";
	}

	@Override
	public String getAdditionDivestitureTotalPanelKey() {
		return "securityDetail_securityAdditionDivestitureDetailTotalPanel";
	}

	@Override
	public String getAdditionDivestitureStartQuantityKey() {
		// The stored keys read "StartPeriodQuantity" and "EndPeriodQuantity" while the getters say
		// only Start and End; both share the addition/divestiture prefix used by the keys in
		// getCollectionKeys.
		return "securityDetail_securityAdditionDivestitureDetailStartPeriodQuantity";
	}

	@Override
	public String getAdditionDivestitureEndQuantityKey() {
		return "securityDetail_securityAdditionDivestitureDetailEndPeriodQuantity";
	}

	@Override
	public String getRevenueNumberCalculatedKey() {
		// A "_Calculated" variant that is distinct from getRevenueNumberKey's string;
		// getGrossRevenueCalculatedKey pairs with getGrossRevenueKey in the same way.
		return "securityDetail_securitiesRevenueDetailNumber_Calculated";
	}

	@Override
	public String getRevenueBruttoFwKey() {
		return "securityDetail_securitiesRevenueDetailBruttoFW";
	}

	@Override
	public String getRevenueCurrencyKey() {
		return "securityDetail_securitiesRevenueDetailCurrency";
	}

	@Override
	public String getRevenueCouponKey() {
		return "securityDetail_securitiesRevenueDetailCoupon";
	}

	@Override
	public String getRevenueIsUndefinedKey() {
		return "securityDetail_securitiesRevenueDetailIsUndefined";
	}

	@Override
	public String getRevenueIsKepKey() {
		return "securityDetail_securitiesRevenueDetailIsKEP";
	}

	@Override
	public String getRevenueIsWithHoldingTaxKey() {
		return "securityDetail_securitiesRevenueDetailIsWithHoldingTax";
	}

	@Override
	public String getFaceValueQuantityTypeKey() {
		return "securityDetail_FaceValueQuantityType";
	}

	@Override
	public String getGrossRevenueCalculatedKey() {
		return "securityDetail_GrossRevenue_Calculated";
	}

	public String slot143() {
		return null;
	}

	public String slot144() {
		return null;
	}

	public String slot145() {
		return null;
	}

	public String slot146() {
		return null;
	}

	@Override
	public String getIsIupWithoutWithholdingTaxKey() {
		// Distinct from getIsIupKey's string, so the two values are stored apart.
		return "securityDetail_IsIUPWithoutWithholdingTax";
	}

	@Override
	public String getIupAmountWithoutWithholdingTaxKey() {
		return "securityDetail_IUPAmountWithoutWithholdingTax";
	}

	public String slot147() {
		return null;
	}

	public String slot148() {
		return null;
	}

	public String slot149() {
		return null;
	}

	@Override
	public String slot150() {
		return null;
	}

	@Override
	public String slot151() {
		return null;
	}

	@Override
	public String slot152() {
		return null;
	}

	@Override
	public String slot153() {
		return null;
	}

	@Override
	public String slot154() {
		return null;
	}

	/**
	 * Returns getSecuritiesDbInternal's SecuritiesDB as an ISecuritiesDB; given the null above,
	 * this is null unless getSecuritiesDbInternal is overridden.
	 */
	public ISecuritiesDB getSecuritiesDb() {		
		return getSecuritiesDbInternal();
	}

	
	
}
