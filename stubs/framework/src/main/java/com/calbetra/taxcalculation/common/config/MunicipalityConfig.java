/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxcalculation.common.config;

/** A municipality known to the tax engine. */
public class MunicipalityConfig {
    private final int bfsNumber;
    private final String name;
    private final String canton;
    private final double taxMultiplier;

    public MunicipalityConfig(int bfsNumber, String name, String canton, double taxMultiplier) {
        this.bfsNumber = bfsNumber;
        this.name = name;
        this.canton = canton;
        this.taxMultiplier = taxMultiplier;
    }

    public int getBfsNumber() { return bfsNumber; }
    public String getName() { return name; }
    /** Municipal multiplier (units of the simple tax). */
    public double getTaxMultiplier() { return taxMultiplier; }

    @Override
    public String toString() { return bfsNumber + " " + name; }
}
