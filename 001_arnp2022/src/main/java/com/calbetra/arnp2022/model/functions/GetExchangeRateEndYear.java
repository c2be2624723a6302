/*
 * Fixes the rate lookup to ExchangeRateType.END_YEAR; everything else is inherited.
 */
package com.calbetra.arnp2022.model.functions;

import com.calbetra.arnp2022.model.exchangerate.ExchangeRateType;

public class GetExchangeRateEndYear extends GetExchangeRate {

	@Override
	public ExchangeRateType getPeriod() {
		return ExchangeRateType.END_YEAR;
	}


}
