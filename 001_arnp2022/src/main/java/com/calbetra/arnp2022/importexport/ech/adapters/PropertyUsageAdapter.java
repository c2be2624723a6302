/*
 * Code table for property usage, handing the base string adapter codes 01 to 03 aligned with the
 * labels self, external and both.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class PropertyUsageAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "01", "02", "03" };
    private static final Object[] labels = { "self", "external", "both" };
    
    public PropertyUsageAdapter() {
        super(codes, labels);
    }
}
