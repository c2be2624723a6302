/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core.versions;

import com.calbetra.core.VersionInfo;
import com.calbetra.securities.ISecuritiesDB;

import java.util.ArrayList;
import java.util.List;

/** Securities data of a tax year: offline DB, online DB (both may be null) and version entries. */
public class SecuritiesVersionDescriptor implements VersionInfo {
    private final int year;
    private final ISecuritiesDB offlineDB;
    private final ISecuritiesDB onlineDB;
    private final List<Object> versionEntries = new ArrayList<>();

    public SecuritiesVersionDescriptor(int year, ISecuritiesDB offlineDB, ISecuritiesDB onlineDB) {
        this.year = year;
        this.offlineDB = offlineDB;
        this.onlineDB = onlineDB;
    }

    public boolean hasOfflineDB() {
        return offlineDB != null;
    }

    public ISecuritiesDB getOfflineDB() {
        return offlineDB;
    }

    public ISecuritiesDB getOnlineDB() {
        return onlineDB;
    }

    /** Entries describing the data set (e.g. the DB version), written into the model by the securities adapter. */
    public List<Object> getVersionEntries() {
        return versionEntries;
    }
}
