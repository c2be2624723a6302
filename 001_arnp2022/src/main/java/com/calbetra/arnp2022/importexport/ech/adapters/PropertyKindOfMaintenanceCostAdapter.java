/*
 * Code table for the kind of maintenance cost; code 00 is aligned with a null label, while 01 and
 * 02 carry flatrate and effective.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class PropertyKindOfMaintenanceCostAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = {  "00", "01", "02" };
    private static final Object[] labels = { null, "flatrate", "effective" };
    
    public PropertyKindOfMaintenanceCostAdapter() {
        super(codes, labels);
    }
}
