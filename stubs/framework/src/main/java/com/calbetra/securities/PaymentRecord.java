/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

/**
 * A payment of an instrument. Attributes: PAYMENT_ID, EX_DATE, PAYMENT_DATE, PAYMENT_TYPE, VALUE_CHF,
 * VALUE_CURRENCY, CURRENCY, COUPON, SIGN, WITH_HOLDING_TAX, WITH_HOLDING_TAX_VALUE and the boolean flags
 * UNDEFINED, KEP, STOCK_DIVIDEND, CAPITAL_GAIN.
 */
public interface PaymentRecord {
    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    default boolean isUndefined() { return flag(this, "UNDEFINED"); }

    default boolean isKep() { return flag(this, "KEP") || "KEP".equals(getAttribute("PAYMENT_TYPE")); }

    default boolean isWithholdingTax() {
        Object v = getAttribute("WITH_HOLDING_TAX");
        return Boolean.TRUE.equals(v) || (v instanceof Number && ((Number) v).intValue() == 1);
    }

    default boolean isStockDividend() { return flag(this, "STOCK_DIVIDEND"); }

    default boolean isCapitalGain() { return flag(this, "CAPITAL_GAIN"); }

    /** Amount in CHF (VALUE_CHF). */
    default Number getAmount() { return number(getAttribute("VALUE_CHF")); }

    /** Withholding tax amount in CHF; 35 % of the amount if the record holds no explicit value. */
    default Number getWithholdingTaxValue() {
        Number explicit = number(getAttribute("WITH_HOLDING_TAX_VALUE"));
        if (explicit != null || !isWithholdingTax()) {
            return explicit;
        }
        Number amount = getAmount();
        return amount == null ? null : amount.doubleValue() * 0.35;
    }

    private static boolean flag(PaymentRecord r, String name) {
        Object v = r.getAttribute(name);
        return Boolean.TRUE.equals(v) || "true".equalsIgnoreCase(String.valueOf(v));
    }

    private static Number number(Object v) {
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof String && !((String) v).isBlank()) {
            return Double.valueOf((String) v);
        }
        return null;
    }
}
