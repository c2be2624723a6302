/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxcalculation.ar.calculators;

import com.calbetra.taxcalculation.ar.municipalities.Municipalities;
import com.calbetra.taxcalculation.common.config.MunicipalityConfig;
import com.calbetra.taxcalculation.core.CalculationSettings;
import com.calbetra.taxcalculation.core.TaxAmount;
import com.calbetra.taxcalculation.core.TaxCalculator;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

/**
 * STAND-IN for the outside AR tax engine: computes income/assets taxes from its inputs with simple
 * tables. Cantonal and church tax = simple tax x multiplier (CalculationSettings), municipal tax = simple
 * tax x the municipality's multiplier (Municipalities); the simple tax uses a stand-in bracket table
 * (married tariff: rate of income / 1.9). Federal income tax uses the DBG art. 36 bracket table as valid
 * for 2022. The tariff is the chosen tax scale (single parents: married tariff), else the marital status.
 * Nothing is computed for an unknown municipality; amounts stay null when their inputs are missing. Not
 * the official tariff: results are for testing the program flow only.
 */
public class ARIncomeAssetsCalculator extends TaxCalculator<ARIncomeAssetsCalculator.Builder> {
    private static final double MAX = Double.MAX_VALUE;
    /** Stand-in simple-tax brackets on income: {upper limit, marginal rate}. */
    private static final double[][] SIMPLE_INCOME = {
        {10_000, 0}, {20_000, 0.01}, {40_000, 0.015}, {80_000, 0.02}, {150_000, 0.025}, {MAX, 0.026}};
    /** Stand-in simple tax on assets above the allowance, per franc. */
    private static final double SIMPLE_ASSETS_RATE = 0.0006;
    private static final double FEDERAL_SINGLE[][] = {
        {14_500, 0}, {31_600, 0.0077}, {41_400, 0.0088}, {55_200, 0.0264}, {72_500, 0.0297}, {78_100, 0.0594},
        {103_600, 0.066}, {134_600, 0.088}, {176_000, 0.11}, {755_200, 0.132}};
    private static final double FEDERAL_MARRIED[][] = {
        {28_300, 0}, {50_900, 0.01}, {58_400, 0.02}, {75_300, 0.03}, {90_300, 0.04}, {103_400, 0.05},
        {114_700, 0.06}, {124_200, 0.07}, {131_700, 0.08}, {137_300, 0.09}, {141_200, 0.10}, {143_100, 0.11},
        {145_000, 0.12}, {895_900, 0.13}};

    private TaxAmount cantonTax;
    private TaxAmount residentTax;
    private TaxAmount religionTax;
    private TaxAmount incomeTaxFederation;

    private ARIncomeAssetsCalculator(Builder input) { super(input); }

    @Override
    @SuppressWarnings("rawtypes")
    public Set calculateTax() {
        Builder in = input;
        CalculationSettings settings = CalculationSettings.Defaults.get();
        MunicipalityConfig municipality = Municipalities.find(in.municipality, "AR", in.taxYear, settings).orElse(null);
        if (municipality == null) {
            return Collections.emptySet();
        }
        boolean couple = isMarried(in.taxScale != null ? in.taxScale : in.maritalStatus);
        boolean married = couple || isSingleParent(in.taxScale);
        if (in.taxableIncomeFederation != null) {
            double income = Math.max(0, Math.floor(in.taxableIncomeFederation / 100) * 100);
            double max = married ? 895_900 : 755_200;
            double tax = income > max ? income * 0.115 : progressive(income, married ? FEDERAL_MARRIED : FEDERAL_SINGLE);
            tax = round5(tax);
            incomeTaxFederation = new TaxAmount(tax < 25 ? 0 : tax);
        }
        Double simple = simpleTax(in, married, couple);
        if (simple != null) {
            cantonTax = new TaxAmount(round5(simple * settings.getCantonMultiplier()));
            residentTax = new TaxAmount(round5(simple * municipality.getTaxMultiplier()));
            double share = churchShare(in, couple);
            religionTax = new TaxAmount(round5(simple * settings.getChurchMultiplier() * share));
        }
        return Collections.emptySet();
    }

    private static Double simpleTax(Builder in, boolean married, boolean couple) {
        if (in.taxableIncomeCanton == null && in.taxableAssetsCanton == null) {
            return null;
        }
        double tax = 0;
        if (in.taxableIncomeCanton != null && in.taxableIncomeCanton > 0) {
            double income = in.taxableIncomeCanton;
            if (married) {
                double rateIncome = income / 1.9;
                tax += rateIncome <= 0 ? 0 : progressive(rateIncome, SIMPLE_INCOME) / rateIncome * income;
            } else {
                tax += progressive(income, SIMPLE_INCOME);
            }
        }
        if (in.taxableAssetsCanton != null) {
            double allowance = couple ? 200_000 : 100_000;
            tax += Math.max(0, in.taxableAssetsCanton - allowance) * SIMPLE_ASSETS_RATE;
        }
        return tax;
    }

    /** Share of the church tax: members among the taxed persons (recognized churches 111/121/122). */
    private static double churchShare(Builder in, boolean couple) {
        int members = (isChurch(in.religionP1) ? 1 : 0) + (couple && isChurch(in.religionP2) ? 1 : 0);
        return couple ? members / 2.0 : members;
    }

    private static boolean isChurch(String religion) {
        if (religion == null) {
            return false;
        }
        String r = religion.trim().toLowerCase(Locale.ROOT);
        return r.equals("111") || r.equals("121") || r.equals("122") || r.equals("protestant") || r.startsWith("reform") || r.startsWith("evang")
                || r.contains("kath") || r.contains("cath");
    }

    private static boolean isSingleParent(String scale) {
        return scale != null && (scale.trim().equalsIgnoreCase("singleParent") || scale.toLowerCase(Locale.ROOT).contains("alleinerz"));
    }

    private static boolean isMarried(String status) {
        if (status == null) {
            return false;
        }
        String s = status.trim().toLowerCase(Locale.ROOT);
        return s.equals("2") || s.equals("6") || s.contains("married") || s.contains("verheiratet") || s.contains("partnership");
    }

    public TaxAmount getCantonTax() { return cantonTax; }
    public TaxAmount getResidentTax() { return residentTax; }
    public TaxAmount getReligionTax() { return religionTax; }
    public TaxAmount getIncomeTaxFederation() { return incomeTaxFederation; }

    /** Inputs of the calculator. */
    public static class Builder {
        private int taxYear;
        private String municipality;
        private String maritalStatus;
        private String religionP1;
        private String parishP1;
        private String religionP2;
        private String parishP2;
        private String taxScale;
        private Double taxableIncomeCanton;
        private Double taxableAssetsCanton;
        private Double taxableIncomeFederation;

        public Builder() { }

        public Builder setTaxYear(int taxYear) { this.taxYear = taxYear; return this; }
        public Builder setMunicipality(String v) { municipality = v; return this; }
        public Builder setMaritalStatus(String v) { maritalStatus = v; return this; }
        public Builder setReligionP1(String v) { religionP1 = v; return this; }
        public Builder setParishP1(String v) { parishP1 = v; return this; }
        public Builder setReligionP2(String v) { religionP2 = v; return this; }
        public Builder setParishP2(String v) { parishP2 = v; return this; }
        public Builder setTaxScale(String v) { taxScale = v; return this; }
        public Builder setTaxableIncomeCanton(Double v) { taxableIncomeCanton = v; return this; }
        public Builder setTaxableAssetsCanton(Double v) { taxableAssetsCanton = v; return this; }
        public Builder setTaxableIncomeFederation(Double v) { taxableIncomeFederation = v; return this; }

        public ARIncomeAssetsCalculator build() { return new ARIncomeAssetsCalculator(this); }
    }
}
