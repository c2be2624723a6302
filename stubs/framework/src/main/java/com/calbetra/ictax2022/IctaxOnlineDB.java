/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.ictax2022;

import com.calbetra.securities.DBException;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.SearchDescription;
import com.calbetra.securities.SearchResult;
import com.calbetra.securities.SecurityNote;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.securities.onlinedb.ICTaxConnectionException;
import com.calbetra.securities.rates.ExchangeRate;

import java.util.List;

/**
 * Stand-in for the federal price list's online service (ICTax) of a tax year, which cannot be had:
 * it answers from the same shipped data as the offline database. Without data for the year every
 * request fails with {@link ICTaxConnectionException}.
 */
public class IctaxOnlineDB implements ISecuritiesDB {
    private final int year;

    public IctaxOnlineDB(int year) {
        this.year = year;
    }

    private SecuritiesDB data() throws ICTaxConnectionException {
        SecuritiesDB db = SecuritiesDB.forYear(year);
        if (db == null) {
            throw new ICTaxConnectionException();
        }
        return db;
    }

    @Override
    public ExchangeRate getEndOfYearRate(String currency) throws DBException, ICTaxConnectionException {
        return data().getEndOfYearRate(currency);
    }

    @Override
    public ExchangeRate getMiddleOfYearRate(String currency) throws DBException, ICTaxConnectionException {
        return data().getMiddleOfYearRate(currency);
    }

    @Override
    public Instrument getInstrument(String valor) throws DBException, ICTaxConnectionException {
        return data().getInstrument(valor);
    }

    @Override
    public List<SecurityNote> getSecurityNotes(String valor) {
        SecuritiesDB db = SecuritiesDB.forYear(year);
        return db == null ? new java.util.ArrayList<>() : db.getSecurityNotes(valor);
    }

    @Override
    public SearchResult search(SearchDescription description) throws DBException, ICTaxConnectionException {
        return data().search(description);
    }

    @Override
    public boolean isOnline() {
        return true;
    }
}
