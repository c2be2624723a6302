/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

/** Catalogue constants of the securities database. */
public class SecuritiesCatalog {
    private SecuritiesCatalog() { }

    /** Security type; the part before the underscore is its category (group). */
    public enum InstrumentKind {
        BOND_BOND, BOND_CONVERTIBLE, BOND_OPTION,
        COINBULL_COINGOLD,
        CURRNOTE_CURRENCY,
        DEVT_COMBINEDPRODUCT, DEVT_FUNDSIMILARASSET, DEVT_INDEXBASKET,
        FUND_ACCUMULATION, FUND_DISTRIBUTION, FUND_REALESTATE,
        LIBOSWAP_LIBOR,
        OPTION_CALL,
        SHARE_BEARERCERT, SHARE_BONUS, SHARE_COMMON, SHARE_NOMINAL, SHARE_PARTCERT, SHARE_PREFERRED,
        SHARE_TRANSFERABLE, SHARE_COOP, SHARE_LIMITED;

        public SecurityCodes.CategoryCode getGroup() {
            return SecurityCodes.CategoryCode.valueOf(name().substring(0, name().indexOf('_')));
        }

        /** Parses "SHARE_COMMON" or the eCH-0196 form "SHARE.COMMON" (any case); null if unknown. */
        public static InstrumentKind parse(String code) {
            if (code == null) {
                return null;
            }
            String c = code.trim().toUpperCase().replace('.', '_');
            for (InstrumentKind v : values()) {
                if (v.name().equals(c)) {
                    return v;
                }
            }
            return null;
        }
    }
}
