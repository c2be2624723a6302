/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxcalculation.core;

/**
 * Parameters of the stand-in tax engine (multipliers in units of the simple tax; the municipal ones stand in
 * Municipalities). These are stand-in values, not the official cantonal/church rates of the real engine.
 */
public class CalculationSettings {
    private final double cantonMultiplier;
    private final double churchMultiplier;

    public CalculationSettings(double cantonMultiplier, double churchMultiplier) {
        this.cantonMultiplier = cantonMultiplier;
        this.churchMultiplier = churchMultiplier;
    }

    public double getCantonMultiplier() { return cantonMultiplier; }
    public double getChurchMultiplier() { return churchMultiplier; }

    /** Holder of the default settings. */
    public static class Defaults {
        private static final CalculationSettings DEFAULT = new CalculationSettings(3.3, 0.6);

        private Defaults() { }

        public static CalculationSettings get() { return DEFAULT; }
    }
}
