/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** Node ids of the securities search model and its tax year. */
public interface TaxModel {
    String getSecuritiesBranchKey();
    String getSearchBranchKey();
    String getResultBranchKey();
    String getDetailBranchKey();
    int getTaxYear();
    /** Boolean node: search online (ICTax) instead of the offline DB. */
    String getOnlineKey();
    /** Node holding the valor selected in the search result. */
    String getSelectionKey();
    /** Text node collecting remarks on the selected security. */
    String getRemarksKey();
}
