/*
 * Fetches one exchange rate for a currency code from a securities database selected for the
 * configured tax year. fetchRate first locates the database through findSecuritiesDB and throws
 * GroupException when none is found, then asks it for the end-of-year or middle-of-year rate
 * according to the rate type fixed at construction. Because useOnlineDb returns false, the lookup
 * goes to the year's offline database.
 */
package com.calbetra.arnp2022.model.exchangerate;

import com.calbetra.arnp2022.config.TaxYear;
import com.calbetra.core.versions.SecuritiesVersionDescriptor;
import com.calbetra.core.versions.Versions;
import com.calbetra.data.GroupException;
import com.calbetra.logging.Loggable;
import com.calbetra.securities.rates.ExchangeRate;
import com.calbetra.securities.DBException;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.onlinedb.ICTaxConnectionException;

public class ExchangeRateLookup implements Loggable {

    private String currencyCode;
    private ExchangeRateType rateType;

    /**
     * @param currencyCode e.g "USD"
     * @param rateType     year exhange or middle of year exchange rate
     */
    public ExchangeRateLookup(String currencyCode, ExchangeRateType rateType) {
        this.currencyCode = currencyCode;
        this.rateType = rateType;
    }

    public ExchangeRate fetchRate() throws GroupException, ICTaxConnectionException, DBException {
        ExchangeRate result = null;
        ISecuritiesDB securitiesDB = findSecuritiesDB();
        if (securitiesDB == null) {
            throw new GroupException("getSecuritiesDB - does not provide an " + ISecuritiesDB.class);
        }

        // A rate type without a case here is logged, and fetchRate returns null instead of
        // throwing.
        switch (rateType) {
            case END_YEAR:
                result = securitiesDB.getEndOfYearRate(currencyCode);
                break;
            case MIDDLE_YEAR:
                result = securitiesDB.getMiddleOfYearRate(currencyCode);
                break;
            default:
                getLogger().error("Unhandled ExchangeRateType:{}", rateType);
        }
        return result;
    }

    protected String getCurrencyCode() {
        return currencyCode;
    }

    protected ExchangeRateType getRateType() {
        return rateType;
    }

    private ISecuritiesDB findSecuritiesDB() {
        // No descriptor for the year means no database, which fetchRate turns into a
        // GroupException.
        SecuritiesVersionDescriptor forYear = Versions.forYear(getTaxYear());
        if (forYear == null) {
            return null;
        }
        ISecuritiesDB dbSource = null;
        // If the online branch is taken, a missing online database returns null without falling
        // back to the offline one.
        if (useOnlineDb()) {
            dbSource = forYear.getOnlineDB();
            if (dbSource != null) {
                return dbSource;
            } else {
                getLogger().error("No online db available for year:{}", getTaxYear());
                return null;
            }
        }

        // The offline source is used whenever the online one is not; if the year has no offline
        // database, null is returned.
        if (forYear.hasOfflineDB()) {
            return forYear.getOfflineDB();
        } else {
            getLogger().error("Mo offline db available for year:{}", getTaxYear());
            return null;
        }
    }

    private int getTaxYear() {
        return TaxYear.TAX_YEAR;
    }

    private boolean useOnlineDb() {
        return false;
    }

}
