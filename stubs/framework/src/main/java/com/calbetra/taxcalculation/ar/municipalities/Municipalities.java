/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxcalculation.ar.municipalities;

import com.calbetra.taxcalculation.common.config.MunicipalityConfig;
import com.calbetra.taxcalculation.core.CalculationSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The 20 municipalities of canton Appenzell Ausserrhoden (BFS numbers). All use the default municipal
 * multiplier of the settings: the real per-municipality rates belong to the outside tax engine.
 */
public final class Municipalities {
    private static final Object[][] AR = {
        {3001, "Herisau"}, {3002, "Hundwil"}, {3003, "Schönengrund"}, {3004, "Schwellbrunn"}, {3005, "Stein (AR)"},
        {3006, "Urnäsch"}, {3007, "Waldstatt"}, {3021, "Bühler"}, {3022, "Gais"}, {3023, "Speicher"},
        {3024, "Teufen (AR)"}, {3025, "Trogen"}, {3031, "Grub (AR)"}, {3032, "Heiden"}, {3033, "Lutzenberg"},
        {3034, "Rehetobel"}, {3035, "Reute (AR)"}, {3036, "Wald (AR)"}, {3037, "Walzenhausen"}, {3038, "Wolfhalden"},
    };

    private Municipalities() { }

    /** All municipalities of a canton (only "AR" is known). */
    public static List<MunicipalityConfig> list(String canton, int year, CalculationSettings settings) {
        List<MunicipalityConfig> result = new ArrayList<>();
        if ("AR".equalsIgnoreCase(canton)) {
            for (Object[] m : AR) {
                result.add(new MunicipalityConfig((Integer) m[0], (String) m[1], "AR", settings.getDefaultMunicipalMultiplier()));
            }
        }
        return result;
    }

    /** A municipality by BFS number or name (case-insensitive); empty if unknown. */
    public static Optional<MunicipalityConfig> find(String municipality, String canton, int year, CalculationSettings settings) {
        if (municipality == null) {
            return Optional.empty();
        }
        String key = municipality.trim();
        for (MunicipalityConfig m : list(canton, year, settings)) {
            if (key.equals(String.valueOf(m.getBfsNumber())) || key.equalsIgnoreCase(m.getName())
                    || key.equalsIgnoreCase(m.getName().replaceAll(" \\(AR\\)$", ""))) {
                return Optional.of(m);
            }
        }
        return Optional.empty();
    }
}
