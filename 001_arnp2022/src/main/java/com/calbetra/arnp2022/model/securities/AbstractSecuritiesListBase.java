/*
 * Translates instrument kinds and quotation codes from the securities catalogue into this model's
 * instrument types, security categories and quotation types, and supplies fixed defaults shared by
 * every securities list. Three static tables are filled once, when the class is first initialised.
 * The lookup methods read them with a plain map get, so an unknown or null key yields null rather
 * than an exception. The withholding-tax conversion works on the raw value alone and reads none of
 * the tables. The getters for additional keys, currency, country and row context return constants
 * that a subclass can override, as SecuritiesList does for some additional keys.
 */
package com.calbetra.arnp2022.model.securities;

import com.calbetra.arnp2022.model.securities.SecuritiesModelTypes.InstrumentType;
import com.calbetra.arnp2022.model.securities.SecuritiesModelTypes.QuotationType;
import com.calbetra.arnp2022.model.securities.SecuritiesModelTypes.SecurityCategory;
import com.calbetra.arnp2022.model.securities.SecuritiesModelTypes.WithholdingTaxMode;
import com.calbetra.securities.SecuritiesCatalog;
import com.calbetra.securities.model.SecurityType;
import com.calbetra.securities.model.IQuotationType;
import com.calbetra.securities.model.IWithholdingTaxMode;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSecuritiesListBase implements SecuritiesListColumns {
  /**
   * Groups the eighteen catalogue kinds by prefix: the three BOND kinds become BONDS, the three
   * DEVT kinds DERIVATIVES, the three FUND kinds COLLECTIVEINVESTMENTS and the nine SHARE kinds
   * STOCKS. All three tables are public, static and mutable, so a put made anywhere at runtime
   * changes the lookups of every instance.
   */
  public static final Map<SecuritiesCatalog.InstrumentKind, InstrumentType> DB_INSTRUMENT_TYPE_MAP = new HashMap<>();
  /**
   * This table has an entry for every kind in the type table. A kind with no entry here makes
   * getSecurityCategory return null.
   */
  public static final Map<SecuritiesCatalog.InstrumentKind, SecurityCategory> DB_INSTRUMENT_CATEGORY_MAP = new HashMap<>();
  /**
   * Keyed by the raw text from the database rather than by an enum, so matching is exact and
   * case-sensitive: "PERCENT" gives FACE_VALUE, while "percent" or " PERCENT" finds nothing.
   */
  public static final Map<String, QuotationType> DB_QUOTATION_TYPE_MAP = new HashMap<>();

  // Maps the instrument kinds and quotation types delivered by the securities database to the local model values
  static {
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.BOND_BOND, InstrumentType.BONDS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.BOND_CONVERTIBLE, InstrumentType.BONDS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.BOND_OPTION, InstrumentType.BONDS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.DEVT_COMBINEDPRODUCT, InstrumentType.DERIVATIVES);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.DEVT_FUNDSIMILARASSET, InstrumentType.DERIVATIVES);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.DEVT_INDEXBASKET, InstrumentType.DERIVATIVES);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.FUND_ACCUMULATION, InstrumentType.COLLECTIVEINVESTMENTS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.FUND_DISTRIBUTION, InstrumentType.COLLECTIVEINVESTMENTS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.FUND_REALESTATE, InstrumentType.COLLECTIVEINVESTMENTS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_BEARERCERT, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_BONUS, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_COMMON, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_NOMINAL, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_PARTCERT, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_PREFERRED, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_TRANSFERABLE, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_COOP, InstrumentType.STOCKS);
    DB_INSTRUMENT_TYPE_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_LIMITED, InstrumentType.STOCKS);

    // Lists the same eighteen kinds in the same order as the type table, so each instrument type
    // pairs with exactly one category here: BONDS with OBLIGATION, DERIVATIVES with DERIVAT,
    // COLLECTIVEINVESTMENTS with ANLAGEFONDS and STOCKS with AKTIE.
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.BOND_BOND, SecurityCategory.OBLIGATION);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.BOND_CONVERTIBLE, SecurityCategory.OBLIGATION);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.BOND_OPTION, SecurityCategory.OBLIGATION);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.DEVT_COMBINEDPRODUCT, SecurityCategory.DERIVAT);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.DEVT_FUNDSIMILARASSET, SecurityCategory.DERIVAT);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.DEVT_INDEXBASKET, SecurityCategory.DERIVAT);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.FUND_ACCUMULATION, SecurityCategory.ANLAGEFONDS);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.FUND_DISTRIBUTION, SecurityCategory.ANLAGEFONDS);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.FUND_REALESTATE, SecurityCategory.ANLAGEFONDS);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_BEARERCERT, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_BONUS, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_COMMON, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_NOMINAL, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_PARTCERT, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_PREFERRED, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_TRANSFERABLE, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_COOP, SecurityCategory.AKTIE);
    DB_INSTRUMENT_CATEGORY_MAP.put(SecuritiesCatalog.InstrumentKind.SHARE_LIMITED, SecurityCategory.AKTIE);


    // Only these two codes are known; any other quotation code makes getQuotationType return null.
    DB_QUOTATION_TYPE_MAP.put("PERCENT", QuotationType.FACE_VALUE);
    DB_QUOTATION_TYPE_MAP.put("PIECE", QuotationType.QUANTITY);
  }


  @Override
  public String getRowContextName() {
    // The same literal for every instance and every row; SecuritiesList does not override it.
    return "RowContext";
  }

  /**
   * Each additional-key getter from A to N returns null here. SecuritiesList overrides A, B, C, D
   * and F, also with null, and inherits the rest, so none of them yields a key in either class.
   */
  public String getAdditionalKeyA() {
    return null;
  }

  public String getAdditionalKeyB() {
    return null;
  }

  public String getAdditionalKeyC() {
    return null;
  }

  public String getAdditionalKeyD() {
    return null;
  }

  public String getAdditionalKeyE() {
    return null;
  }

  public String getAdditionalKeyF() {
    return null;
  }

  public String getAdditionalKeyG() {
    return null;
  }

  public String getAdditionalKeyH() {
    return null;
  }

  public String getAdditionalKeyI() {
    return null;
  }

  public String getAdditionalKeyJ() {
    return null;
  }

  public String getAdditionalKeyK() {
    return null;
  }

  public String getAdditionalKeyL() {
    return null;
  }

  public String getAdditionalKeyM() {
    return null;
  }

  public String getAdditionalKeyN() {
    return null;
  }

  /**
   * Constant defaults, identical for every instance; a subclass that needs other values must
   * override these two getters.
   */
  public String getDefaultCurrency() {
    return "CHF";
  }

  public String getDefaultCountry() {
    return "CH";
  }

  // Only the numeric value 1 means "with withholding tax"
  @Override
  public IWithholdingTaxMode toWithholdingTaxMode(final Object value) {
    // intValue truncates, so Integer 1, Long 1 and Double 1.0 all give WITH. A value of 0 or 2, a
    // String such as "1", or null fails one of the two tests and falls through to WITHOUT, so this
    // method never returns null.
    if (value instanceof Number && ((Number)value).intValue() == 1) {
      return WithholdingTaxMode.WITH;
    }

    return WithholdingTaxMode.WITHOUT;
  }

  public SecurityType getInstrumentType(final SecuritiesCatalog.InstrumentKind securityType) {
    // The InstrumentType found is returned through its SecurityType supertype; a kind missing from
    // the table, or a null kind, gives null, which callers must handle.
    return DB_INSTRUMENT_TYPE_MAP.get(securityType);
  }

  public SecurityCategory getSecurityCategory(final SecuritiesCatalog.InstrumentKind securityType) {
    // Reads the category table with the same kind that getInstrumentType uses; for SHARE_COMMON
    // the two results are STOCKS and AKTIE.
    return DB_INSTRUMENT_CATEGORY_MAP.get(securityType);
  }

  public IQuotationType getQuotationType(Object keyFromDB) {
    // The parameter is an Object, so a key of another type, such as an Integer, compiles but finds
    // nothing; a String gives FACE_VALUE for "PERCENT", QUANTITY for "PIECE" and null otherwise.
    return DB_QUOTATION_TYPE_MAP.get(keyFromDB);
  }
}
