package com.calbetra.arnp2022.model.securities;

/**
 * The revenue (payment row) keys of the working area, as the search adapter writes them.
 */
public abstract class RevenueDetailKeys extends AbstractSecuritiesListBase {
	/**
	 * Subclasses supply the key strings; each getter names one value of a revenue row in the
	 * working area.
	 */
	public abstract String getRevenueDetailIsDbEntryKey();
	public abstract String getRevenueExDateKey();
	public abstract String getRevenueDueDateKey();
	public abstract String getRevenuePaymentTypeKey();
	public abstract String getRevenueExchangeRateKey();
	public abstract String getRevenueBaseOriginalCurrencyKey();
	public abstract String getRevenueStockDividendKey();
	public abstract String getRevenueSignTypeKey();
	public abstract String getRevenueWithHoldingTaxKey();
}
