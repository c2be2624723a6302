/*
 * Export code table for religion: four codes aligned with four labels, where 711 is the only code
 * placed beside none.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class ReligionExportAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "111", "121", "122", "711" };
    private static final Object[] labels = { "protestant", "romCath", "christCath", "none" };
    
    public ReligionExportAdapter() {
        super(codes, labels);
    }
}
