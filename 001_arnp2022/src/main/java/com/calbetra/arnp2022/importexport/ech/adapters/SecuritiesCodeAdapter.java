/*
 * Code table for securities: six upper-case codes aligned by position with six labels, such as
 * DONATION beside gift, passed to the base string adapter.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class SecuritiesCodeAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "BUSINESSASSETS", "USUFRUCT", "HERITAGE", "DONATION", "PARTICIPATION", "PARTICIPATIONBUSINESS" };
    private static final Object[] labels = { "business", "usufruct", "heritage", "gift", "participationp", "participationb" };

    public SecuritiesCodeAdapter() {
        super(codes, labels);
    }
}
