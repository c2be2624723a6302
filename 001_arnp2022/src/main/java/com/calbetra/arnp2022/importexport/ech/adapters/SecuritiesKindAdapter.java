/*
 * Code table for kinds of securities: eleven upper-case codes and eleven labels, aligned by
 * position, are handed to the base string adapter, so reordering either array changes which label
 * sits beside which code.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class SecuritiesKindAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "ACCOUNT", "SHARE", "TAXSUMMARY", "DEPOSIT", "BOND", "SHARE", "FUND", "OPTION", "LOTTO", "OTHER", "LOAN" };
    private static final Object[] labels = { "otherCredits", "cooperativeShares", "depot", "mediumTermNotes", "bonds", "stocks", "collectiveinvestments", "derivatives", "winnings", "unlistedCompanies", "other" };
    
    public SecuritiesKindAdapter() {
        super(codes, labels);
    }
}
