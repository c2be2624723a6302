/*
 * The same exchange-rate function, except that lookups use ExchangeRateType.MIDDLE_YEAR.
 */
package com.calbetra.arnp2022.model.functions;

import com.calbetra.arnp2022.model.exchangerate.ExchangeRateType;

public class GetExchangeRateMiddleYear extends GetExchangeRate {

	@Override
	public ExchangeRateType getPeriod() {
		return ExchangeRateType.MIDDLE_YEAR;
	}


}
