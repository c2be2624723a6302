/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

import com.calbetra.securities.onlinedb.ICTaxConnectionException;
import com.calbetra.securities.rates.ExchangeRate;

import java.util.List;

/** Securities database of one tax year (offline copy or the online ICTax service). */
public interface ISecuritiesDB {
    /** Year-end rate of a currency; null if the currency is unknown. */
    ExchangeRate getEndOfYearRate(String currency) throws DBException, ICTaxConnectionException;

    /** Mid-year (average) rate of a currency; null if the currency is unknown. */
    ExchangeRate getMiddleOfYearRate(String currency) throws DBException, ICTaxConnectionException;

    /** Instrument by valor number; null if not found. */
    Instrument getInstrument(String valor) throws DBException, ICTaxConnectionException;

    /** Notes of an instrument; empty if none or on failure (failures are logged, not thrown). */
    List<SecurityNote> getSecurityNotes(String valor);

    SearchResult search(SearchDescription description) throws DBException, ICTaxConnectionException;

    boolean isOnline();
}
