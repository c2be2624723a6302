/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.ictax2022;

import com.calbetra.securities.model.TaxModel;

/** Securities search model ids of tax year 2022 (dialog SecuritySearchDialog, table searchResult). */
public class IctaxModel implements TaxModel {
    public IctaxModel() { }

    public String getSecuritiesBranchKey() { return "listOfSecurities"; }
    public String getSearchBranchKey() { return "securitySearch"; }
    public String getResultBranchKey() { return "searchResult"; }
    public String getDetailBranchKey() { return "securityDetail"; }
    public int getTaxYear() { return 2022; }
    public String getOnlineKey() { return "isOnline"; }
    public String getSelectionKey() { return "selectedValor"; }
    public String getRemarksKey() { return "securityDetail_Remarks"; }
}
