/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

import java.util.EnumSet;
import java.util.Set;

/** A query against the securities database. */
public class SearchDescription {
    /** BY_VALOR / BY_ISIN match the search value exactly; BY_FILTER uses name, currency and categories. */
    public enum SearchType { BY_VALOR, BY_ISIN, BY_FILTER }

    private SearchType searchType = SearchType.BY_FILTER;
    private String searchValue;
    private String currency;
    private Set<SecurityCodes.CategoryCode> categories = EnumSet.allOf(SecurityCodes.CategoryCode.class);
    private boolean includeDetails;
    private boolean includePrices;
    private boolean includeRatings;
    private boolean includeHistory;
    private int maxResults = 500;

    public SearchType getSearchType() { return searchType; }
    public void setSearchType(SearchType searchType) { this.searchType = searchType; }
    /** Valor, ISIN, or (BY_FILTER) a case-insensitive part of the name/description. */
    public String getSearchValue() { return searchValue; }
    public void setSearchValue(String searchValue) { this.searchValue = searchValue; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public Set<SecurityCodes.CategoryCode> getCategories() { return categories; }
    public void setCategories(Set<SecurityCodes.CategoryCode> categories) { this.categories = categories; }
    public void setIncludeDetails(boolean v) { includeDetails = v; }
    public void setIncludePrices(boolean v) { includePrices = v; }
    public void setIncludeRatings(boolean v) { includeRatings = v; }
    public void setIncludeHistory(boolean v) { includeHistory = v; }
    public int getMaxResults() { return maxResults; }
}
