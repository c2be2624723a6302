/*
 * Code table for marital separation data: the base string adapter receives codes 1 and 2, each
 * aligned with the label at the same position.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class MaritalStatusSeparationDataAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "1", "2" };
    private static final Object[] labels = { "separated", "separated" };
    
    public MaritalStatusSeparationDataAdapter() {
        super(codes, labels);
    }
}
