/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxcalculation.ar.municipalities;

import com.calbetra.taxcalculation.common.config.MunicipalityConfig;
import com.calbetra.taxcalculation.core.CalculationSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The 20 municipalities of canton Appenzell Ausserrhoden (BFS numbers), each with its municipal multiplier
 * (units of the simple tax). The multipliers are stand-in values, not the official rates of the outside tax
 * engine.
 */
public final class Municipalities {
    private static final Object[][] AR = {
        {3001, "Herisau", 4.1}, {3002, "Hundwil", 4.4}, {3003, "Schönengrund", 4.2}, {3004, "Schwellbrunn", 4.3},
        {3005, "Stein (AR)", 4.0}, {3006, "Urnäsch", 4.5}, {3007, "Waldstatt", 4.2}, {3021, "Bühler", 4.1},
        {3022, "Gais", 3.8}, {3023, "Speicher", 3.4}, {3024, "Teufen (AR)", 2.9}, {3025, "Trogen", 4.0},
        {3031, "Grub (AR)", 4.3}, {3032, "Heiden", 3.9}, {3033, "Lutzenberg", 3.7}, {3034, "Rehetobel", 4.2},
        {3035, "Reute (AR)", 4.4}, {3036, "Wald (AR)", 4.6}, {3037, "Walzenhausen", 4.5}, {3038, "Wolfhalden", 4.3},
    };

    private Municipalities() { }

    /** All municipalities of a canton (only "AR" is known). */
    public static List<MunicipalityConfig> list(String canton, int year, CalculationSettings settings) {
        List<MunicipalityConfig> result = new ArrayList<>();
        if ("AR".equalsIgnoreCase(canton)) {
            for (Object[] m : AR) {
                result.add(new MunicipalityConfig((Integer) m[0], (String) m[1], "AR", (Double) m[2]));
            }
        }
        return result;
    }

    /**
     * A municipality by BFS number, name or code (case-insensitive; code = name without umlauts, "Stein_AR"
     * or without " (AR)"); empty if unknown.
     */
    public static Optional<MunicipalityConfig> find(String municipality, String canton, int year, CalculationSettings settings) {
        if (municipality == null) {
            return Optional.empty();
        }
        String key = municipality.trim();
        for (MunicipalityConfig m : list(canton, year, settings)) {
            String code = m.getName().replace("ä", "ae").replace("ö", "oe").replace("ü", "ue");
            if (key.equals(String.valueOf(m.getBfsNumber())) || key.equalsIgnoreCase(m.getName())
                    || key.equalsIgnoreCase(m.getName().replaceAll(" \\(AR\\)$", ""))
                    || key.equalsIgnoreCase(code.replaceAll(" \\(AR\\)$", "")) || key.equalsIgnoreCase(code.replace(" (AR)", "_AR"))) {
                return Optional.of(m);
            }
        }
        return Optional.empty();
    }
}
