package com.calbetra.arnp2022.model.taxcalculation;

import com.calbetra.taxcalculation.common.config.MunicipalityConfig;

public class MunicipalityLookup {

	/**
	 * retrieves the name of a municipality from its id
	 * 
	 * @return name of municipality or null if not available
	 */
	public static String getMunicipalityName(String municipality, int taxYear) {
		String result = null;
		
		// Looks up the municipality for canton "AR" in the given year with default settings; yields
		// null when no municipality is found.
		MunicipalityConfig config = com.calbetra.taxcalculation.ar.municipalities.Municipalities.find(municipality, "AR", taxYear,
				com.calbetra.taxcalculation.core.CalculationSettings.Defaults.get()).orElse(null);
		if (config != null) {
			result = config.getName();
		}
		
		return result;
	}

}
