/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

import java.util.List;
import java.util.Locale;

/**
 * A security of the securities database. Attributes (getAttribute) follow the price list: VALORNUMBER,
 * ISIN, CURRENCY, COUNTRY, NOMINAL_AMOUNT, YEAR_END_PRICE, QUOTATION_TYPE (PERCENT/PIECE), ISSUE_DATE,
 * REDEMPTION_DATE (java.util.Date), INTEREST_RATE, ISSUE_PRICE, REDEMPTION_PRICE, IUP (Integer 0/1),
 * INSTITUTION_IDENTIFIER, INSTRUMENT_IDENTIFIER, INSTRUMENT_IDENTIFIER_APPENDIX.
 */
public interface Instrument {
    Object getAttribute(String name);

    SecuritiesCatalog.InstrumentKind getKind();

    SecurityCodes.CategoryCode getCategory();

    List<PaymentRecord> getEntries();

    List<SecurityNote> getDetails();

    String getLocalizedText(Locale locale, String key);

    String getDescription(Locale locale);

    String getName(Locale locale);

    SecurityOwner getOwner();

    boolean isFlagC();
    boolean isFlagE();
    boolean isFlagG();
    boolean isFlagH();
    boolean isFlagI();
    boolean isFlagJ();
    boolean isFlagK();
    boolean isFlagL();
    boolean isFlagN();
    boolean isFlagO();

    /** Interest-bearing with predominant single payment (attribute IUP = 1). */
    default boolean isIup() {
        Object v = getAttribute("IUP");
        return v instanceof Number ? ((Number) v).intValue() == 1 : Boolean.TRUE.equals(v);
    }

    /** Convertible that has been converted (attribute CONVERTED). */
    default boolean isConverted() { return Boolean.TRUE.equals(getAttribute("CONVERTED")); }

    /** Whether the year-end price is relevant for the tax value (attribute PRICE_RELEVANT, default true). */
    default boolean isPriceRelevant() { return !Boolean.FALSE.equals(getAttribute("PRICE_RELEVANT")); }
}
