/*
 * Import code table for religion; unlike the export table it lists both 811 and 711 beside the
 * label none, so two codes share one label.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class ReligionImportAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "111", "121", "122", "811", "711" };
    private static final Object[] labels = { "protestant", "romCath", "christCath", "none", "none" };
    
    public ReligionImportAdapter() {
        super(codes, labels);
    }
}
